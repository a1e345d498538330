/*
 * Binds LeftMenu entries to item_row rows and colours the selected one. The selection lives in
 * static fields, so every instance of this adapter and its subclass shares one selection, and it
 * outlives any single adapter. A click records the row, rebinds all rows, then routes by the
 * entry's id to one of MainActivity's static tab views through performClick, or closes the drawer.
 */
package com.galdevio.saabtv.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevio.saabtv.R;
import com.galdevio.saabtv.bean.LeftMenu;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;

import java.util.ArrayList;

/**
 * The drawer's left menu. When hasSelection is true the row at selectedPosition is drawn as
 * selected; a click selects a row and opens its screen through the matching bottom tab.
 */
public class AdapterLeftMenu extends RecyclerView.Adapter<AdapterLeftMenu.ViewHolder> {
    /**
     * Means nothing until hasSelection is true; both defaults leave every row grey, including row
     * 0.
     */
    public static int selectedPosition;
    public static boolean hasSelection;
    Activity mActivity;
    ArrayList<LeftMenu> mList;

    public AdapterLeftMenu(Activity activity, ArrayList<LeftMenu> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getLeft_menu_name());
        // With hasSelection true and selectedPosition 3, row 3 is white and rows 0, 1, 2 and 4 are
        // textgrey.
        holder.tvName.setTextColor(mActivity.getResources().getColor(hasSelection && selectedPosition == position ? R.color.white : R.color.textgrey));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = holder.getAdapterPosition();
                hasSelection = true;
                // Rebinds every row so the previously white row turns grey again, not only the
                // clicked one.
                notifyDataSetChanged();
                // Ids "1", "3", "6" and "21" go to the Home, Shows, Radio and Channels tabs; the
                // screen opens as if the tab itself were tapped.
                switch (mList.get(selectedPosition).getLeft_menu_id()) {
                    case "1":
                        MainActivity.llHome.performClick();
                        break;
                    case "3":
                        MainActivity.llShows.performClick();
                        break;
                    case "6":
                        MainActivity.llRadio.performClick();
                        break;
                    case "21":
                        MainActivity.llChannels.performClick();
                        break;
                    // Any other id still marks the row as selected but opens no screen; only the
                    // drawer closes.
                    default:
                        ((MainActivity) mActivity).closeDrawer();
                }
            }
        });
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
