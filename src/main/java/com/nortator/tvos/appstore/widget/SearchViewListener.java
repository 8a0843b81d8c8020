package com.nortator.tvos.appstore.widget;

/**
 * 搜索视图监听
 */
public interface SearchViewListener {
}
