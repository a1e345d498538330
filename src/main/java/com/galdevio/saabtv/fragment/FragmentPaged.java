/*
 * Base for list screens that fetch rows a page at a time from the API. onCreate creates the
 * service and asks for offset 0, onCreateView attaches the subclass's adapter, and the adapter
 * calls onLoadMore when it binds its last row. The offset is always the adapter's current count,
 * so pages follow on without gaps. A subclass must have mAdapter set before onCreate runs, because
 * onLoadMore reads its item count.
 */
package com.galdevio.saabtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdevio.saabtv.R;
import com.galdevio.saabtv.helper.DialogBox;
import com.galdevio.saabtv.intrface.APIService;
import com.galdevio.saabtv.intrface.OnLoadMoreListener;
import com.galdevio.saabtv.rest.ApiClient;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A list screen that asks its rows PAGE at a time: the first page on creation, the next one when
 * the adapter shows its last row, until a page comes back shorter than PAGE.
 */
public abstract class FragmentPaged extends Fragment implements OnLoadMoreListener {
    /**
     * Used both as the count asked for and as the size of a full page when testing for more rows.
     */
    public static final int PAGE = 10;
    APIService apiInterface;
    RecyclerView.Adapter mAdapter;
    /**
     * loading marks a request in flight. hasMore turns false after a short page and, since no
     * later request can then start, stays false for this instance.
     */
    boolean loading, hasMore = true;

    /** The request for the page that starts at offset. */
    abstract Call<ResponseBody> getPage(int offset);

    /** Appends a reply's rows to the adapter's list. */
    abstract void addRows(JSONArray rows);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = ApiClient.getClient().create(APIService.class);
        // Runs before any view exists; rows that arrive first only fill the list and appear once
        // onCreateView attaches the adapter.
        onLoadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
        return rv;
    }

    @Override
    public void onLoadMore() {
        // Drops calls made while the last row is rebound during a pending request, and every call
        // after the final page.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Goes through the single shared loader, which closes any loader already showing.
        DialogBox.showLoader(getActivity(), false);
        // With 10 rows held the offset is 10, so the next page starts right after them.
        getPage(mAdapter.getItemCount()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Cleared before parsing, so a reply that fails to parse still lets a later call
                // ask again.
                loading = false;
                DialogBox.hide();
                try {
                    String body = response.body().string();
                    Log.e("getPageResponse", body);
                    JSONObject jsonObject = new JSONObject(body);
                    // Only a reply with error_type "200" and status "true", compared without case,
                    // adds rows; any other reply leaves the list and hasMore unchanged.
                    if (jsonObject.optString("error_type").equalsIgnoreCase("200") && jsonObject.optString("status").equalsIgnoreCase("true")) {
                        JSONArray rows = jsonObject.optJSONArray("response");
                        // A page of 10 keeps paging on and a page of 1 ends it. If "response" is
                        // not an array, rows is null and the exception is caught below.
                        hasMore = rows.length() == PAGE;
                        // Taken before addRows so the inserted range begins at the old count; for
                        // example 10 old rows plus 1 new row gives the range (10, 1).
                        int start = mAdapter.getItemCount();
                        addRows(rows);
                        mAdapter.notifyItemRangeInserted(start, rows.length());
                    }
                } catch (Exception e) {
                    // Catches a null body on an HTTP error status, unparsable JSON and a missing
                    // list. Nothing is added and hasMore is unchanged, so a later bind of the last
                    // row asks again.
                    Log.e("Ex", e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Clears the flag so that a later call can retry after a network failure.
                loading = false;
                Log.e("OnFailure", ">>>" + t.getMessage());
                DialogBox.hide();
            }
        });
    }
}
