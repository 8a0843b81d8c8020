package com.nortator.tvos.appstore.widget;

/**
 * 监听视图刷新
 */
public interface PagerAdapterListener {
}
