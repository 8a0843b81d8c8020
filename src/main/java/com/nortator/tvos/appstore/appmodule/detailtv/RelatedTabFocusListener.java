/*
 * Makes the related-films tab the active one whenever its MetroView gains focus, and keeps the tab
 * label's selected state in step with that focus.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.view.View;

final class RelatedTabFocusListener implements View.OnFocusChangeListener {

    final DetailFilmActivity activity;

    RelatedTabFocusListener(DetailFilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus it shows only the related list, hides the player and performer lists,
        // enables relatedTab while disabling playerTab, and shows only the related arrow; losing
        // focus only clears selected.
        if (hasFocus) {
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
            activity.relatedTab.setSelected(true);
        } else {
            activity.relatedTab.setSelected(false);
        }
    }
}
