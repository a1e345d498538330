/*
 * Binds a JSONArray of station objects to item_row rows showing "radio_name", with no click
 * handling and no paging. A missing key gives an empty string from optString, so that row shows no
 * text.
 */
package com.galdevio.saabtv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevio.saabtv.R;

import org.json.JSONArray;

/**
 * Radio station rows by name.
 */
public class AdapterRadio extends RecyclerView.Adapter<AdapterRadio.ViewHolder> {
    JSONArray mList;

    public AdapterRadio(JSONArray list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no activity reference.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mList.optJSONObject(position).optString("radio_name"));
    }

    @Override
    public int getItemCount() {
        // The count follows the live array length, so appended objects count once the adapter is
        // notified.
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
