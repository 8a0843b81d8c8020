/*
 * Handles the reload dialog after a failed good-app request: back finishes the host activity, and
 * the left button retries with loadHomeData. Both do nothing once the fragment has no activity.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class GoodAppErrorListener implements BackPressListener {
  final GoodAppCallback callback;

  GoodAppErrorListener(GoodAppCallback goodAppCallback ) {
    callback = goodAppCallback;
  }

  @Override
  public final void onBackPress() {
    if (callback.fragment.getActivity() != null) {
      callback.fragment.getActivity().finish();
    }
  }

  @Override
  public final void onLeftClickListenEvent() {
    if (callback.fragment.getActivity() != null) {
      callback.fragment.loadHomeData();
    }
  }
}
