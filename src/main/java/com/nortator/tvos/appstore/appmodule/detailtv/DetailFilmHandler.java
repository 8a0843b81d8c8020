/*
 * Runs the delayed work that DetailFilmActivity posts to its handler, reading and writing the
 * activity's package-private fields directly. Code 334455 ends the status update started by
 * updateDownloadStatus and redraws the matching player rows. Code 112233 rebinds the detail views
 * and 556677 resets the adapters. Codes 11223301 and 11223302 switch the visible tab, first
 * showing one list and hiding the other and the performer list, then moving focus into the list;
 * 11223303 only refocuses the first related item.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.application.util.LogUtil;

/**
 * Holds a strong reference to the activity, so messages still queued after destroy would act on it
 * unless onDestroy removes them.
 */
final class DetailFilmHandler extends Handler {

    final DetailFilmActivity activity;

    DetailFilmHandler(DetailFilmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 334455: {
                // The package name travels in msg.obj, as set by updateDownloadStatus.
                String pkgName = (String) msg.obj;
                //从下载记录中移除
                if (!TextUtils.isEmpty(pkgName) && activity.downloadedMap.containsKey(pkgName)) {
                    // The package's entry leaves downloadedMap, so the following updateDownloads
                    // call draws that row without its download entry.
                    activity.downloadedMap.remove(pkgName);
                }

                if (!TextUtils.isEmpty(pkgName) && activity.downloadingIds != null && activity.downloadingIds.contains(pkgName)) {
                    activity.downloadingIds.remove(pkgName);
                }

                // Removing and then re-adding moves the package to the end of pendingPkgs and
                // keeps exactly one copy of it.
                if (!TextUtils.isEmpty(pkgName) && activity.pendingPkgs != null && activity.pendingPkgs.contains(pkgName)) {
                    activity.pendingPkgs.remove(pkgName);
                }

                // Runs even when pkgName is empty, so an empty name is also added to the list; the
                // row loop below never matches an empty name.
                if (!activity.pendingPkgs.contains(pkgName)) {
                    activity.pendingPkgs.add(pkgName);
                }

                // For each pending package, relatedIndex ends at the last player index whose
                // package matches. With no match updateDownloads is not called for that package.
                for (int i = 0; i < activity.pendingPkgs.size(); i++) {
                    String pkg = activity.pendingPkgs.get(i);
                    int position = -1;
                    for (int index = 0; index < activity.players.size(); index++) {
                        if (!TextUtils.isEmpty(pkg) && pkg.equals(activity.players.get(index).getPkg())) {
                            activity.relatedIndex = index;
                            position = index;
                        }
                    }
                    // Nothing is redrawn when fillDetail has not built the adapter yet or when no
                    // player row matches.
                    if (position >= 0 && activity.playerAdapter != null) {
                        LogUtil.debug("hhh", "position:" + position);
                        activity.playerAdapter.updateDownloads(position, activity.downloadedMap);
                    }
                }
                break;
            }
            // Posted by loadDetail when a cached film exists, so that its views are rebound before
            // the new response arrives.
            case 112233: {
                activity.fillDetail();
                break;
            }
            case 556677: {
                activity.refreshAdapters();
                break;
            }
            case 11223301: {
                // Selects the related tab, giving the same layout, enabled and arrow state as
                // RelatedTabFocusListener gaining focus; the tab's selected flag is not touched.
                activity.selectedTab = 1;
                if (activity.selectedTab == 0) {
                    activity.playerLayout.setVisibility(View.VISIBLE);
                    activity.relatedLayout.setVisibility(View.GONE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(false);
                    activity.playerTab.setEnabled(true);
                    activity.playerArrow.setVisibility(View.VISIBLE);
                    activity.relatedArrow.setVisibility(View.INVISIBLE);
                } else if (activity.selectedTab == 1) {
                    activity.playerLayout.setVisibility(View.GONE);
                    activity.relatedLayout.setVisibility(View.VISIBLE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(true);
                    activity.playerTab.setEnabled(false);
                    activity.playerArrow.setVisibility(View.INVISIBLE);
                    activity.relatedArrow.setVisibility(View.VISIBLE);
                }
                if (activity.selectedTab == 0) {
                    activity.playerLayout.setVisibility(View.VISIBLE);
                    activity.relatedLayout.setVisibility(View.GONE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(false);
                    activity.playerTab.setEnabled(true);
                    activity.playerArrow.setVisibility(View.VISIBLE);
                    activity.relatedArrow.setVisibility(View.INVISIBLE);
                } else if (activity.selectedTab == 1) {
                    activity.playerLayout.setVisibility(View.GONE);
                    activity.relatedLayout.setVisibility(View.VISIBLE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(true);
                    activity.playerTab.setEnabled(false);
                    activity.playerArrow.setVisibility(View.INVISIBLE);
                    activity.relatedArrow.setVisibility(View.VISIBLE);
                }
                // Sent 100 ms after scheduleRelatedFocus parks focus on hideView; this call makes
                // hideView unfocusable and focuses the first related child, or the related tab
                // when the list is empty.
                activity.focusFirstRelated();
                break;
            }
            case 11223302: {
                // Selects the player tab, mirroring PlayerTabFocusListener's layout changes
                // without its setSelected call.
                activity.selectedTab = 0;
                if (activity.selectedTab == 0) {
                    activity.playerLayout.setVisibility(View.VISIBLE);
                    activity.relatedLayout.setVisibility(View.GONE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(false);
                    activity.playerTab.setEnabled(true);
                    activity.playerArrow.setVisibility(View.VISIBLE);
                    activity.relatedArrow.setVisibility(View.INVISIBLE);
                } else if (activity.selectedTab == 1) {
                    activity.playerLayout.setVisibility(View.GONE);
                    activity.relatedLayout.setVisibility(View.VISIBLE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(true);
                    activity.playerTab.setEnabled(false);
                    activity.playerArrow.setVisibility(View.INVISIBLE);
                    activity.relatedArrow.setVisibility(View.VISIBLE);
                }
                if (activity.selectedTab == 0) {
                    activity.playerLayout.setVisibility(View.VISIBLE);
                    activity.relatedLayout.setVisibility(View.GONE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(false);
                    activity.playerTab.setEnabled(true);
                    activity.playerArrow.setVisibility(View.VISIBLE);
                    activity.relatedArrow.setVisibility(View.INVISIBLE);
                } else if (activity.selectedTab == 1) {
                    activity.playerLayout.setVisibility(View.GONE);
                    activity.relatedLayout.setVisibility(View.VISIBLE);
                    activity.performerLayout.setVisibility(View.GONE);
                    activity.relatedTab.setEnabled(true);
                    activity.playerTab.setEnabled(false);
                    activity.playerArrow.setVisibility(View.INVISIBLE);
                    activity.relatedArrow.setVisibility(View.VISIBLE);
                }
                // Focus goes to the last visible player row, or to the player tab when no rows are
                // laid out.
                activity.focusLastPlayer();
                break;
            }
            // Sent only once per activity, by the first scheduleRelatedFocus call, 50 ms after
            // 11223301.
            case 11223303: {
                activity.focusFirstRelated();
                break;
            }
            default:
                break;
        }


    }
}
