/*
 * Fresco controller listener that posts message 4 to its LoadingActivity once the final image is
 * set on a view, which starts the ad countdown and shows the OK button.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

final class FinalImageListener extends BaseControllerListener {
	final LoadingActivity activity;

	FinalImageListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		super.onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
		activity.sendMessage(4);
	}

}
