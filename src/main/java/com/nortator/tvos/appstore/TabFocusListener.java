/*
 * Moves focus to the tab matching a selected page and records that page as the activity's
 * currentIndex, but only when the callback reports scrolling; other calls change nothing.
 */
package com.nortator.tvos.appstore;

import com.nortator.tvos.appstore.widget.OnPageSelectedListener;

@SuppressWarnings("unused")
final class TabFocusListener implements OnPageSelectedListener {

    final MainActivity activity;

    TabFocusListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onPageSelected(int index, boolean bIsScrolling) {
        if (bIsScrolling) {
            // Indices 0 to 5 follow the pager order. An index outside that range moves no focus
            // but is still stored in currentIndex.
            switch (index) {
                case 0:
                    activity.goodTab.requestFocus();
                    break;
                case 1:
                    activity.rankTab.requestFocus();
                    break;
                case 2:
                    activity.videoTab.requestFocus();
                    break;
                case 3:
                    activity.appTab.requestFocus();
                    break;
                case 4:
                    activity.gameTab.requestFocus();
                    break;
                case 5:
                    activity.settingTab.requestFocus();
                    break;
            }
            activity.currentIndex = index;
        }
    }
}
