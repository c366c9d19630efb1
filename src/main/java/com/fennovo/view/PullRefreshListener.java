package com.fennovo.view;

/**
 * Called by XListView: onRefresh when the header is pulled down and let go, onLoadMore when the
 * footer is tapped.
 */
public interface PullRefreshListener {

	public void onRefresh();

	public void onLoadMore();
}
