/*
 * Makes the player tab the active one whenever its MetroView gains focus, and keeps the tab
 * label's selected state in step with that focus.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.view.View;

final class PlayerTabFocusListener implements View.OnFocusChangeListener {

    final DetailFilmActivity activity;

    PlayerTabFocusListener(DetailFilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus it shows only the player list, hides the related and performer lists,
        // enables playerTab while disabling relatedTab, and shows only the player arrow; losing
        // focus only clears selected.
        if (hasFocus) {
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
            activity.playerTab.setSelected(true);
        } else {
            activity.playerTab.setSelected(false);
        }
    }
}
