/*
 * Subclassing Gson's TypeToken keeps the full IResponse<QrCodeExitModel> type at run time for use
 * as typeOfT.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.google.gson.reflect.TypeToken;

final class QrCodeExitTypeToken extends TypeToken<IResponse<QrCodeExitModel>> {
final SearchFragment activity;
QrCodeExitTypeToken(SearchFragment activity) {
  this.activity = activity;
}
}
