/*
 * Starts an animated image playing once the image pipeline delivers its final image, so animated
 * formats play without a separate start call.
 */
package com.nortator.tvos.appstore.widget;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

final class AnimatedImageListener extends BaseControllerListener{

	final AsyncImageView view;
	
	AnimatedImageListener(AsyncImageView view) {
		this.view = view;
	}

	@Override
	public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
		// Static images arrive with a null Animatable, so only animated ones are started.
		if(anim != null)
			anim.start();
	}

}
