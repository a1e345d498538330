package com.galdevio.saabtv.adapter;

import android.app.Activity;

import com.galdevio.saabtv.bean.LeftMenu;

import java.util.ArrayList;

/**
 * The left-menu adapter under the name MainActivity.adapterHome is typed with.
 */
public class AdapterHomeLeftMenu extends AdapterLeftMenu {
    public AdapterHomeLeftMenu(Activity activity, ArrayList<LeftMenu> list) {
        super(activity, list);
    }
}
