/*
 * Binds a JSONArray of channel objects to item_row rows and shows each "channel_name". The array
 * is held by reference, so objects the owner appends appear after it notifies the adapter. A click
 * builds a FragmentShows whose "channelId" argument is that row's "channel_id" and hands it to
 * MainActivity.loadFragment.
 */
package com.galdevio.saabtv.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevio.saabtv.R;
import com.galdevio.saabtv.fragment.FragmentShows;
import com.galdevio.saabtv.intrface.OnLoadMoreListener;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;

import org.json.JSONArray;

/**
 * Channel rows by name; a click opens the channel's shows. Binding the last row asks the
 * listener, if any, for more.
 */
public class AdapterChannels extends RecyclerView.Adapter<AdapterChannels.ViewHolder> {
    MainActivity mActivity;
    JSONArray mList;
    OnLoadMoreListener mLoadMore;

    public AdapterChannels(MainActivity activity, JSONArray list, OnLoadMoreListener loadMore) {
        mActivity = activity;
        mList = list;
        mLoadMore = loadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // optString gives an empty string when the key is absent, so such a row shows blank text.
        holder.tvName.setText(mList.optJSONObject(position).optString("channel_name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentShows fragmentShows = new FragmentShows();
                Bundle b = new Bundle();
                // The position is read at click time rather than taken from the bind, so it
                // matches the row's current place after rows were inserted above it.
                b.putString("channelId", mList.optJSONObject(holder.getAdapterPosition()).optString("channel_id"));
                fragmentShows.setArguments(b);
                mActivity.loadFragment(fragmentShows);
            }
        });
        // With 10 channels, binding index 9 calls onLoadMore. Rebinding that row calls it again,
        // and FragmentPaged drops calls while a request is pending. A null listener, as
        // HomeFragment passes, turns paging off.
        if (mLoadMore != null && position == mList.length() - 1) {
            mLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mList.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
