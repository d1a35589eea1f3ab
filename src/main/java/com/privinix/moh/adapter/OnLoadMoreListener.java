/*
 * Invoked when scrolling nears the list's end so more rows load.
 */
package com.privinix.moh.adapter;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
