/*
 * Pairs a banner's child view with the adapter position it shows and a flag marking it for
 * refresh.
 */
package com.nortator.tvos.appstore.widget;

import android.view.View;

final class BannerItem {
	
	final BannerView banner;
	
	public View view;
	public int position; // view所对应的索引 
	public boolean needRefresh; // 是否需要刷新状态

	BannerItem(BannerView banner) {
		this.banner = banner;
		this.needRefresh = false;
	}

	@Override
	public final String toString() {
		return "BannerItem [item=" + view + ", poisition=" + position
				+ ", needRefresh=" + needRefresh + "]";
	}

}
