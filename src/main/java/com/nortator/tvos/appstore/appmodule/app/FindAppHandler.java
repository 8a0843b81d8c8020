package com.nortator.tvos.appstore.appmodule.app;

import android.os.Handler;
import android.os.Message;

/**
 * Runs one fragment method for each code from 4001 to 4009, and for 5000. Other codes are ignored.
 * 4001 is sent by GoodAppCallback after homeData is set.
 */
final class FindAppHandler extends Handler {
    final FindAppFragment fragment;

    FindAppHandler(FindAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 4001:
                FindAppFragment.access$6400(fragment);
                break;
            case 4002:
                FindAppFragment.access$6600(fragment);
                break;
            case 4003:
                FindAppFragment.access$6700(fragment);
                break;
            case 4004:
                FindAppFragment.access$6800(fragment);
                break;
            case 4005:
                FindAppFragment.access$6900(fragment);
                break;
            case 4006:
                FindAppFragment.access$7000(fragment);
                break;
            case 4007:
                FindAppFragment.access$7100(fragment);
                break;
            case 4008:
                FindAppFragment.access$7200(fragment);
                break;
            case 4009:
                FindAppFragment.access$7300(fragment);
                break;
            case 5000:
                FindAppFragment.access$7400(fragment);
                break;
        }
    }
}
