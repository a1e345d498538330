/*
 * A paged screen of TV shows. getPage asks getChannelShows for the "channelId" argument at the
 * given offset and count, and addRows turns each reply object into a TvshowsModel added to mList.
 * The adapter holds mList, so FragmentPaged's range notify reveals the new rows.
 */
package com.galdevio.saabtv.fragment;

import com.galdevio.saabtv.adapter.AdapterShows;
import com.galdevio.saabtv.bean.TvshowsModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The TV shows of the channel in the "channelId" argument, of all channels when it is "".
 */
public class FragmentShows extends FragmentPaged {
    ArrayList<TvshowsModel> mList = new ArrayList<>();

    public FragmentShows() {
        // Built in the constructor because FragmentPaged.onCreate reads the adapter's count for
        // the first offset.
        mAdapter = new AdapterShows(mList, this);
    }

    @Override
    Call<ResponseBody> getPage(int offset) {
        // Needs arguments set before the first page is asked for; getArguments() returns null when
        // none were set.
        return apiInterface.getChannelShows(getArguments().getString("channelId"), offset, PAGE);
    }

    @Override
    void addRows(JSONArray rows) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jobInner = rows.optJSONObject(i);
            // Missing keys become empty strings through optString.
            mList.add(new TvshowsModel(jobInner.optString("show_id"), jobInner.optString("show_name"), jobInner.optString("show_logo"),
                    jobInner.optString("show_logo_type"), jobInner.optString("show_order"), jobInner.optString("channel_id")));
        }
    }
}
