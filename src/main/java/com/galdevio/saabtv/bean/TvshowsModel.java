/*
 * Immutable value for one show, built from six string fields of a reply object. The show name, the
 * one value with a getter, is the row text in AdapterShows.
 */
package com.galdevio.saabtv.bean;

/**
 * One TV show, as getLiveTv's "tv_shows" and getChannelShows give it.
 */
public class TvshowsModel {
    private String show_id, show_name, show_logo, show_logo_type, show_order, channel_id;

    public TvshowsModel(String show_id, String show_name, String show_logo, String show_logo_type, String show_order, String channel_id) {
        this.show_id = show_id;
        this.show_name = show_name;
        this.show_logo = show_logo;
        this.show_logo_type = show_logo_type;
        this.show_order = show_order;
        this.channel_id = channel_id;
    }

    public String getShow_name() {
        return show_name;
    }
}
