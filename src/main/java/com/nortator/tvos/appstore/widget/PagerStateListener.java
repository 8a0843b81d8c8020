package com.nortator.tvos.appstore.widget;

/**
 * 状态变化监听
 */
public interface PagerStateListener {
}
