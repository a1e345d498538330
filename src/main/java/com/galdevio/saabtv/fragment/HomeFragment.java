/*
 * Home screen built from two MainActivity statics: arrChannels in one list and mShowList in the
 * other. Both adapters get a null listener, so neither list pages. A channel click still opens
 * that channel's shows. Nothing is requested here.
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
import com.galdevio.saabtv.adapter.AdapterChannels;
import com.galdevio.saabtv.adapter.AdapterShows;
import com.galdevio.saabtv.helper.DialogBox;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;

import org.json.JSONArray;

/**
 * The channels and TV shows of the last launch response. Hides the launch loader.
 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dismisses the shared loader, whoever opened it, each time this view is built.
        DialogBox.hide();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView rvChannels = view.findViewById(R.id.rvChannels);
        rvChannels.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null arrChannels gives an empty list instead of a crash, and the cast needs a
        // MainActivity host.
        rvChannels.setAdapter(new AdapterChannels((MainActivity) getActivity(), MainActivity.arrChannels == null ? new JSONArray() : MainActivity.arrChannels, null));
        RecyclerView rvShows = view.findViewById(R.id.rvShows);
        rvShows.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvShows.setAdapter(new AdapterShows(MainActivity.mShowList, null));
        return view;
    }
}
