/*
 * Receives the result of the store update check and reflects it on MyFragment. Failure shows a
 * long toast and sets updateStatus to "failure". Success unwraps the UpdateInfo entity and shows
 * storeUpdateNewBadge with status "hasnew" when the entity is present and marked success;
 * otherwise it hides the badge with "nonnew". Both paths do nothing once the activity is gone or
 * finishing.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.content.Context;
import android.widget.Toast;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;

import java.lang.reflect.Type;

final class UpdateCheckCallback extends RequestHttpCallback<UpdateInfo> {
    final MyFragment fragment;

    UpdateCheckCallback(MyFragment myFragment, Context context, Type type) {
        super(context, type);
        this.fragment = myFragment;
    }

    @Override
    public final void onFailure(String str, int i, String str2) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // The literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.store_findupdate_failure), 1).show();
            this.fragment.updateStatus = "failure";
        }
    }

    @Override
    public final void responseSuccess(IResponse<UpdateInfo> iResponse) {
        // A null response leaves the badge, updateInfo and updateStatus unchanged.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && iResponse != null) {
            this.fragment.updateInfo = iResponse.getEntity();
            // A null entity and a false success flag both count as no update. The entity is stored
            // on the fragment before this test, so updateInfo can be left null.
            if (this.fragment.updateInfo == null || !this.fragment.updateInfo.success) {
                // 8 is View.GONE, and the 0 below is View.VISIBLE.
                this.fragment.storeUpdateNewBadge.setVisibility(8);
                this.fragment.updateStatus = "nonnew";
                return;
            }
            this.fragment.storeUpdateNewBadge.setVisibility(0);
            this.fragment.updateStatus = "hasnew";
        }
    }
}
