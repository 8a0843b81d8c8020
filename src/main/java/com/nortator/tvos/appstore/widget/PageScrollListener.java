package com.nortator.tvos.appstore.widget;

/**
 * 滚动监听
 */
interface PageScrollListener {
}
