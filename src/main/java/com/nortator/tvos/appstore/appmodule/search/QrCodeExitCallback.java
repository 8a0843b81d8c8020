/*
 * Receives a QrCodeExitModel for SearchFragment and stores it in the fragment's qrCodeModel while
 * the fragment is added. The showDialog flag is passed straight to RequestHttpCallback.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;

import java.lang.reflect.Type;

final class QrCodeExitCallback extends RequestHttpCallback<QrCodeExitModel> {
final SearchFragment activity;
QrCodeExitCallback(SearchFragment activity, Context context, Boolean showDialog, Type typeOfT) {
  super(context, showDialog, typeOfT);
  this.activity = activity;
}

/**
 * Failures are ignored, so qrCodeModel keeps whatever value it held before.
 */
@Override
public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
}

@Override  
public final void responseSuccess(IResponse<QrCodeExitModel> t) {  
  if (activity != null && activity.isAdded()) {  
    if (t != null) {  
      QrCodeExitModel qrcodeExit = t.getEntity();  
      // No handler message follows, so this reply does not redraw anything.
      activity.qrCodeModel = qrcodeExit;  
    }  
  }  
}  
}
