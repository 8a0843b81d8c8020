/*
 * Shows the event popup once its image has loaded. When the drawee reports the final image, the
 * image view is hidden and an EventDialog is built from the activity's stored eventModel and
 * shown. The event's flag is then cleared in preferences by its id, and a show event is logged to
 * both analytics services. Any exception in this sequence is printed, and the steps after it are
 * skipped.
 */
package com.nortator.tvos.appstore;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.popwindow.EventDialog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("unused")
final class PopWindowImageListener extends BaseControllerListener {

    final MainActivity activity;
    final SimpleDraweeView imageView;

    PopWindowImageListener(MainActivity act, SimpleDraweeView imageView) {
        this.activity = act;
        this.imageView = imageView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        super.onFinalImageSet(id, (ImageInfo) imageInfo, anim);
        imageView.setVisibility(View.GONE);
        LogUtil.log("hhh", "load finish");
        try {
            EventDialog eventDialog = new EventDialog(activity.context, R.style.PushDialog,
                    activity.eventModel);
            eventDialog.show();
            // This runs only after show() has returned, so the flag is cleared only for a dialog
            // that was displayed; the second argument passed is false.
            AppPreferences.getInstance().clearEventFlag(
                    activity.eventModel.getId(), false);

            MobclickAgent.onEvent(activity.context, "u_event_popwindow_show");
            try {
                Statis.onEvent("u_event_popwindow_show");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
