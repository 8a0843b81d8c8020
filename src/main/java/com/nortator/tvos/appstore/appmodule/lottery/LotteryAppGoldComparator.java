/*
 * Orders lottery apps by gold count, highest first. compare returns 1 when lhs has less gold, 0
 * when the counts are equal and -1 otherwise, so an app with 30 sorts before one with 10.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAppModel;

import java.util.Comparator;

class LotteryAppGoldComparator implements Comparator<LotteryAppModel> {

    final LotteryCenterActivity activity;

    LotteryAppGoldComparator(LotteryCenterActivity lotterycenteractivity) {
        activity = lotterycenteractivity;
    }

    public int compare(LotteryAppModel lhs, LotteryAppModel rhs) {

        return lhs.getGoldnum() < rhs.getGoldnum() ? 1 : lhs.getGoldnum() == rhs.getGoldnum() ? 0 : -1;
    }

}
