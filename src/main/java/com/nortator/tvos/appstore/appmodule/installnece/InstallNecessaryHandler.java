/*
 * Runs activity updates on the handler's thread, keyed by message code. One code builds the three
 * adapters once the request callback has filled the model lists. Another removes a single package
 * and refreshes, and a third switches every existing adapter to hidden icons.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.os.Handler;
import android.os.Message;

final class InstallNecessaryHandler extends Handler {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary handler.
     * 
     * @param a
     *            the activity
     */
    InstallNecessaryHandler(final InstallNecessaryAssortActivity a) {
        this.activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 112233:
                InstallNecessaryAssortActivity.initAdapters(activity);
                break;

            case 334455:
                // msg.obj must hold the package name as a String, or the cast throws.
                String fPack = (String) msg.obj;
                InstallNecessaryAssortActivity.removePackage(activity, fPack);
                InstallNecessaryAssortActivity.refreshAdapters(activity);
                break;

            case 556677:
                // Each adapter is null-checked, so any adapter not yet created is skipped rather
                // than causing a failure.
                if (activity.funAdapter != null) {
                    activity.funAdapter.setHideIcons(true);
                    activity.funAdapter.notifyDataSetChanged();
                }
                if (activity.appAdapter != null) {
                    activity.appAdapter.setHideIcons(true);
                    activity.appAdapter.notifyDataSetChanged();
                }
                if (activity.gameAdapter != null) {
                    activity.gameAdapter.setHideIcons(true);
                    activity.gameAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
