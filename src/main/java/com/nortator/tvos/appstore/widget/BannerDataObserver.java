/*
 * Rebuilds a banner's items from position 0 whenever its adapter reports changed data.
 */
package com.nortator.tvos.appstore.widget;

import android.database.DataSetObserver;

final class BannerDataObserver extends DataSetObserver{

	final BannerView banner;
	
	BannerDataObserver(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public final void onChanged() {
		super.onChanged();
		banner.refreshItems(0);
	}

}
