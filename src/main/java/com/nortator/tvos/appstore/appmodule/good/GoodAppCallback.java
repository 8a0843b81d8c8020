/*
 * Handles the good-app response for FineFragment. Success stores the entity in goodAppModel and
 * sends 4001, the code FineFragmentHandler routes to bindGoodData. Failure keeps a ReloadDialog in
 * loadingDialog2 with GoodAppErrorListener behind its buttons.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class GoodAppCallback extends RequestHttpCallback<GoodAppModel> {
  final FineFragment fragment;

  GoodAppCallback(FineFragment fineFragment, Context context, Type type) {
    super(context, type);
    fragment = fineFragment;
  }

  @Override
  public final void onFailure(String message, int code, String description) {
    // getActivity() is null once the fragment is detached, and a finishing activity gets no
    // dialog.
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {

      fragment.loadingDialog2 = ReloadDialog.create(
          fragment.getActivity(), message,
          new GoodAppErrorListener(this));
      try {
        fragment.loadingDialog2.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void responseSuccess(IResponse<GoodAppModel> response) {
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && response != null) {
      fragment.goodAppModel = response.getEntity();
      fragment.mainHandler.sendEmptyMessage(4001);
    }
  }
}
