/*
 * Immutable value for one drawer menu entry: an id, a label, a service string and a selected flag.
 * AdapterLeftMenu reads the label as row text and the id to choose which tab to open.
 */
package com.galdevio.saabtv.bean;

/**
 * One entry of the drawer's left menu, as getLiveTv's "left_menu" gives it.
 */
public class LeftMenu {
    private String left_menu_id, left_menu_name, left_menu_service;
    private boolean selected;

    public LeftMenu(String left_menu_id, String left_menu_name, String left_menu_service, boolean selected) {
        this.left_menu_id = left_menu_id;
        this.left_menu_name = left_menu_name;
        this.left_menu_service = left_menu_service;
        this.selected = selected;
    }

    public String getLeft_menu_id() {
        return left_menu_id;
    }

    public String getLeft_menu_name() {
        return left_menu_name;
    }
}
