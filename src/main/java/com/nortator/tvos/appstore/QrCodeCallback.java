/*
 * Request callback that stores the parsed exit QR code model in a static MainActivity field on
 * success and ignores failures.
 */
package com.nortator.tvos.appstore;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;

import java.lang.reflect.Type;

final class QrCodeCallback extends
        RequestHttpCallback<QrCodeExitModel> {
    final MainActivity activity;

    QrCodeCallback(MainActivity parent, Context context,
                   Boolean showDialog, Type type) {
        // The three-argument base constructor keeps state-code checking on, so responses reaching
        // responseSuccess had code 200.
        super(context, showDialog, type);
        activity = parent;
    }

    @Override
    public final void responseSuccess(final IResponse<QrCodeExitModel> response) {
        // Nothing is stored when the activity is gone or finishing, or when the response is null.
        // The target field is static, so the value outlives this activity.
        if (this.activity != null && !this.activity.isFinishing() && response != null) {
            MainActivity.qrCodeExitModel = response.getEntity();
        }
    }

    /**
     * Failures are ignored, leaving any earlier qrCodeExitModel in place.
     */
    @Override
    public void onFailure(String s, int errorNo, String strMsg) {

    }
}
