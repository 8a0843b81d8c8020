/*
 * Supplies the six fragments of the main screen's ViewPager. The constructor builds a new list on
 * the activity's fragments field, replacing any earlier one, so the activity and the adapter share
 * the same instances. getCount and getItem both read that shared list. TabMessageHandler and
 * TabFocusListener use the same positions 0 to 5, so the order of the adds here must match the
 * tabs.
 */
package com.nortator.tvos.appstore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.appmodule.app.FindAppFragment;
import com.nortator.tvos.appstore.appmodule.game.GameFragment;
import com.nortator.tvos.appstore.appmodule.good.FineFragment;
import com.nortator.tvos.appstore.appmodule.myapp.MyFragment;
import com.nortator.tvos.appstore.appmodule.ranklist.AppRankFragment;
import com.nortator.tvos.appstore.appmodule.ranklist.RankFragment;
import com.nortator.tvos.appstore.appmodule.vedio.WatchTvFragment;

import java.util.ArrayList;

@SuppressWarnings("unused")
final class MainPagerAdapter extends FragmentStatePagerAdapter {

    final MainActivity activity;

    public MainPagerAdapter(MainActivity act, FragmentManager fm) {
        super(fm);
        this.activity = act;

        activity.fragments = new ArrayList<>();
        activity.fragments.add(new FineFragment());
        String channel = ChannelUtil.channel;
        boolean hmd = false;
        // A null or empty channel leaves hmd false, which selects RankFragment. Only an exact
        // match with the channel literal selects AppRankFragment for position 1.
        if (!TextUtils.isEmpty(channel)) {
            hmd = channel.equals("HaiMeiDi2");
        }
        if (hmd) {
            activity.fragments.add(new AppRankFragment());
        } else {
            activity.fragments.add(new RankFragment());
        }
        activity.fragments.add(new WatchTvFragment());
        activity.fragments.add(new FindAppFragment());
        activity.fragments.add(new GameFragment());
        activity.fragments.add(new MyFragment());
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 to 5 map to the same list index. Any other position returns null.
        switch (position) {
            case 0:
                fragment = activity.fragments.get(0);
                break;
            case 1:
                fragment = activity.fragments.get(1);
                break;
            case 2:
                fragment = activity.fragments.get(2);
                break;
            case 3:
                fragment = activity.fragments.get(3);
                break;
            case 4:
                fragment = activity.fragments.get(4);
                break;
            case 5:
                fragment = activity.fragments.get(5);
                break;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only delegates. FragmentStatePagerAdapter saves and removes the fragment's state
        // here, while the instance itself stays in the activity's list.
        super.destroyItem(container, position, object);
    }
}
