package com.nortator.tvos.appstore.widget;

/**
 * 页面变化监听
 */
interface PageChangeListener {
}
