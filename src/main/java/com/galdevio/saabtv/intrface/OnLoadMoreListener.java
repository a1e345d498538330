/*
 * Callback a list invokes when more items should be loaded.
 */
package com.galdevio.saabtv.intrface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
