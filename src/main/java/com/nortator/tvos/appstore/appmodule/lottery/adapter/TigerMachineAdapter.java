package com.nortator.tvos.appstore.appmodule.lottery.adapter;

import android.content.Context;

import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.appmodule.lottery.view.WheelAdapter;

import java.util.List;

/**
 * The items of one slot-machine wheel: the prizes of the prize list, in its order, so that the
 * same index names the same prize on every wheel.
 */
public class TigerMachineAdapter implements WheelAdapter {
    private Context mContext;
    private List<LotteryAwardModel> mList;

    public TigerMachineAdapter(Context context, List<LotteryAwardModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return mList.get(index).getLottery_name();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String name = getItem(i);
            if (name != null && name.length() > max) {
                max = name.length();
            }
        }
        return max;
    }
}
