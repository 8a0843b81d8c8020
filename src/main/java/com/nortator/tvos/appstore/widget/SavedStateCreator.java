/*
 * Creator callbacks for the Parcelable framework. They rebuild ScrollUpDownViewPager.SavedState
 * from a Parcel using the supplied class loader, and allocate typed arrays of it.
 */
package com.nortator.tvos.appstore.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ScrollUpDownViewPager.SavedState> {
	@Override
	public final ScrollUpDownViewPager.SavedState createFromParcel(
			Parcel source, ClassLoader loader) {
		// The loader goes to SavedState's constructor, which reads the parcel with it.
		return new ScrollUpDownViewPager.SavedState(source, loader);
	}

	@Override
	public final ScrollUpDownViewPager.SavedState[] newArray(int size) {
		return new ScrollUpDownViewPager.SavedState[size];
	}
	
}
