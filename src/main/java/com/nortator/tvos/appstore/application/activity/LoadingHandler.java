/*
 * Handler that starts or stops the owning dialog's loading animation when its message 0 arrives,
 * depending on the dialog's running flag. It reads and writes the dialog's fields directly, and
 * does nothing once the dialog has no activity.
 */
package com.nortator.tvos.appstore.application.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.R;

final class LoadingHandler extends Handler {
	LoadingHandler(final LoadingDialogFragment fragment) {
		owner = fragment;
	}

	final LoadingDialogFragment owner;

	public final void handleMessage(final Message msg) {
		// A detached fragment has no activity, so a message arriving after dismissal is ignored.
		if (msg.what == 0 && owner.getActivity() != null) {
			if (this.owner.running) {
				this.owner.loadingImage.setImageResource(R.drawable.loading_animation);

				try {
					// The cast fails if the resource is not an AnimationDrawable; the error is
					// only logged and the dialog stays up.
					this.owner.animation = (AnimationDrawable) this.owner.loadingImage
							.getDrawable();
					this.owner.animation.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				if ((this.owner.animation != null)
						&& (this.owner.animation.isRunning())) {
					this.owner.animation.stop();
				}
			}

		}

	}
}
