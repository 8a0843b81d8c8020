/*
 * Gson TypeToken subclass that captures IResponse<QrCodeExitModel> for parsing, holding its
 * MainActivity.
 */
package com.nortator.tvos.appstore;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.google.gson.reflect.TypeToken;

final class QrCodeTypeToken extends TypeToken<IResponse<QrCodeExitModel>> {
  final MainActivity activity;

  QrCodeTypeToken(MainActivity parent) {
    super();
    activity = parent;
  }
}
