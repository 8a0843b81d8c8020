/*
 * Gson TypeToken subclass that captures the generic type IResponse<QrCodeExitModel>;
 * UpdateInforFragment passes its getType() to QrCodeCallback as the response type.
 */
package com.nortator.tvos.appstore.appmodule.update;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.google.gson.reflect.TypeToken;

final class QrCodeTypeToken extends TypeToken<IResponse<QrCodeExitModel>> {
    final UpdateInforFragment fragment;

    QrCodeTypeToken(final UpdateInforFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
