/*
 * Binds a TvshowsModel list to item_row rows showing each show's name. The list is the caller's
 * own reference, which FragmentShows appends to before notifying an inserted range.
 */
package com.galdevio.saabtv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevio.saabtv.R;
import com.galdevio.saabtv.bean.TvshowsModel;
import com.galdevio.saabtv.intrface.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * TV show rows by name. Binding the last row asks the listener, if any, for more.
 */
public class AdapterShows extends RecyclerView.Adapter<AdapterShows.ViewHolder> {
    ArrayList<TvshowsModel> mList;
    OnLoadMoreListener mLoadMore;

    public AdapterShows(ArrayList<TvshowsModel> list, OnLoadMoreListener loadMore) {
        mList = list;
        mLoadMore = loadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getShow_name());
        // After a first page of 10, binding index 9 asks for more. After a page of 1 the size is
        // 11, so binding index 10 asks again, and FragmentPaged ignores that call once hasMore is
        // false.
        if (mLoadMore != null && position == mList.size() - 1) {
            mLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
