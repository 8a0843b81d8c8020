/*
 * Network callback that fills the QR code image on the update information screen. On success it
 * stores the response entity in the fragment's qrCodeModel and shows either the remote image or
 * the bundled qr_qq drawable. onFailure changes nothing.
 */
package com.nortator.tvos.appstore.appmodule.update;

import android.content.Context;
import android.text.TextUtils;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;

import java.lang.reflect.Type;

final class QrCodeCallback extends RequestHttpCallback<QrCodeExitModel> {
    final UpdateInforFragment fragment;

    QrCodeCallback(final UpdateInforFragment fragment, final Context context, final Boolean showLoading, final Type type) {
        super(context, showLoading, type);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(final String e, final int errno, final String message) {
    }

    @Override
    public final void responseSuccess(final IResponse<QrCodeExitModel> qrCodeModel) {
        // Responses that arrive after the fragment lost its activity or the activity began
        // finishing are dropped, as is a null response.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || qrCodeModel == null) {
            return;
        }
        fragment.qrCodeModel = qrCodeModel.getEntity();
        // A null entity or blank image URL falls back to the bundled qr_qq image; a URL is loaded
        // as WebP with the same image as placeholder. qrCodeView stays null until onCreateView has
        // run, which is why it is checked.
        if (fragment.qrCodeModel == null || TextUtils.isEmpty(fragment.qrCodeModel.getImgUrl())) {
            if (fragment.qrCodeView != null) {
                fragment.qrCodeView.setImageResource(R.drawable.qr_qq);
            }
        } else {
            if (fragment.qrCodeView != null) {
                fragment.qrCodeView.showWebpImageWithPlaceholder(fragment.qrCodeModel.getImgUrl(), R.drawable.qr_qq);
            }
        }
    }
}
