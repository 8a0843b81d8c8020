package com.nortator.tvos.appstore.listener;

/**
 * Asked by a paged list when its last loaded row is reached.
 */
public interface LoadMoreListener {
	void onLoadMoreMedia();
}
