package com.nortator.tvos.appstore.widget;

/**
 * Callback for the newly selected page position, together with an isScroll flag.
 */
public interface OnPageSelectedListener
{
	/**
	 * 页面选中
	 */
    void onPageSelected(int position,boolean isScroll);
   
}
