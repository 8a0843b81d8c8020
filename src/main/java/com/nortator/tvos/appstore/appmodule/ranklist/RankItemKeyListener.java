/*
 * Overrides D-pad navigation at the two ends of a rank list. Up on the first item broadcasts a
 * local skip-up intent tagged with tab_type 107 and a line_type picked from the rank type, and
 * down on the last item moves focus to that rank's "more" layout. Both cases consume the key; any
 * other key, action or position returns false so normal focus search runs.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

final class RankItemKeyListener implements View.OnKeyListener {
    final RankListAdapter adapter;
    final int position;

    RankItemKeyListener(RankListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handle = false;
        if (position == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            Intent upIntent = new Intent("com.nortator.tvos.appstore.skip.up");
            upIntent.putExtra("tab_type", 107);
            // Rank types 1, 2 and 3 map to line_type 302, 303 and 304; any other type sends the
            // intent without that extra.
            switch (adapter.rankType) {
                case 1:
                    upIntent.putExtra("line_type", 302);
                    break;
                case 2:
                    upIntent.putExtra("line_type", 303);
                    break;
                case 3:
                    upIntent.putExtra("line_type", 304);
                    break;
            }
            LocalBroadcastManager.getInstance(adapter.fragment.getActivity()).sendBroadcast(upIntent);
            handle = true;
        } else if (position == adapter.getCount() - 1
                && event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switch (adapter.rankType) {
                case 1:
                    adapter.fragment.moreOne.requestFocus();
                    break;
                case 2:
                    adapter.fragment.moreTwo.requestFocus();
                    break;
                case 3:
                    adapter.fragment.moreThree.requestFocus();
                    break;
            }
            handle = true;
        }
        return handle;
    }
}
