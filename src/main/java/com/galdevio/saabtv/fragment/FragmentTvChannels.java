/*
 * A paged list of every channel. Each page comes from getChannelList and is appended object by
 * object to mList, which AdapterChannels reads.
 */
package com.galdevio.saabtv.fragment;

import android.content.Context;

import com.galdevio.saabtv.adapter.AdapterChannels;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;

/**
 * All channels; a channel opens its TV shows.
 */
public class FragmentTvChannels extends FragmentPaged {
    JSONArray mList = new JSONArray();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here because the adapter needs the MainActivity host, and the cast fails for any
        // other host. onAttach runs before onCreate, so mAdapter exists for the first onLoadMore.
        mAdapter = new AdapterChannels((MainActivity) context, mList, this);
    }

    @Override
    Call<ResponseBody> getPage(int offset) {
        return apiInterface.getChannelList(offset, PAGE);
    }

    @Override
    void addRows(JSONArray rows) {
        for (int i = 0; i < rows.length(); i++) {
            mList.put(rows.optJSONObject(i));
        }
    }
}
