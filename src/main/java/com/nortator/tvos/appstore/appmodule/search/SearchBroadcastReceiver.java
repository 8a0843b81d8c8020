/*
 * Reacts to two broadcasts for SearchActivity and ignores all others. A connect action dismisses
 * the QR-code dialog if it is showing, and a keywords action copies the keyWords extra into the
 * activity and its input box.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SearchBroadcastReceiver extends BroadcastReceiver {
final SearchActivity activity;
SearchBroadcastReceiver(SearchActivity activity) {
  this.activity = activity;
}

@Override
public final void onReceive(Context context, Intent intent) {
  if ("com.nortator.tvos.appstore.phone.search.connect".equals(intent.getAction())) {
    if (activity.qrCodeDialog != null && activity.qrCodeDialog.isShowing()) {
      activity.qrCodeDialog.dismiss();
    }
  }   
  else if ("com.nortator.tvos.appstore.phone.search.keywords".equals(intent.getAction())) {
    // keyWords is overwritten even when the extra is missing or empty, but only a non-empty value
    // reaches the input box.
    activity.keyWords = intent.getStringExtra("keyWords");
    if (!TextUtils.isEmpty(activity.keyWords)) {
      activity.keywordInput.setText(activity.keyWords);
    }
  }
}
}
