/*
 * Sets where each wheel lands when its scroll ends and closes the spin after the third wheel.
 * onScrollingStarted sets wheelScrolled, which makes WheelChangeListener ignore item changes.
 * onScrollingFinished clears the flag only for wheelview_3.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.lottery.view.OnWheelScrollListener;
import com.nortator.tvos.appstore.appmodule.lottery.view.WheelView;

class WheelScrollListener implements OnWheelScrollListener {

    final LotteryCenterActivity activity;

    WheelScrollListener(LotteryCenterActivity lotteryCenterActivity) {
        activity = lotteryCenterActivity;
    }

    public void onScrollingFinished(WheelView wheel) {
        // For type 5 each wheel lands on a random award index. Any other type lands every wheel on
        // index currentType, so a level of 2 shows item 2 on all three wheels.
        if (activity.currentType == 5) {
            switch (wheel.getId()) {
                case R.id.wheelview_1:
                    activity.index1 = (int) (Math.random() * activity.mAwardList.size());
                    wheel.setCurrentItem(activity.index1);
                    break;
                case R.id.wheelview_2:
                    activity.index2 = (int) (Math.random() * activity.mAwardList.size());
                    // Draws again until the second wheel differs from the first, so type 5 never
                    // shows three equal items.
                    for (; activity.index2 == activity.index1; activity.index2 =
                            (int) (Math.random() * activity.mAwardList.size())) {}
                    wheel.setCurrentItem(activity.index2);
                    break;
                case R.id.wheelview_3:
                    activity.index3 = (int) (Math.random() * activity.mAwardList.size());
                    wheel.setCurrentItem(activity.index3);
                    break;
            }
        } else {
            wheel.setCurrentItem(activity.currentType);
        }
        if (activity == null || activity.isFinishing()
                || wheel.getId() != R.id.wheelview_3) {
            return;
        }
        // Only the third wheel's finish ends the spin. The scroll flag is cleared, the second
        // rotation player is paused and rewound, and the status is refreshed.
        activity.wheelScrolled = false;
        try {
            activity.rotatePlayer2.pause();
            activity.rotatePlayer2.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.updateStatus();
    }

    public void onScrollingStarted(WheelView wheel) {
        activity.wheelScrolled = true;
    }
}
