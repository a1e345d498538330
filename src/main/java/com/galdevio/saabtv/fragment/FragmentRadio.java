/*
 * Lists MainActivity.arrRadios, a static array it does not fill, through AdapterRadio, and sends
 * no request of its own. The array is read when the view is built; while it is still null, for
 * example offline, a new empty JSONArray is passed so the list shows no rows.
 */
package com.galdevio.saabtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdevio.saabtv.R;
import com.galdevio.saabtv.adapter.AdapterRadio;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;

import org.json.JSONArray;

/**
 * The radio stations of the last launch response.
 */
public class FragmentRadio extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(new AdapterRadio(MainActivity.arrRadios == null ? new JSONArray() : MainActivity.arrRadios));
        return rv;
    }
}
