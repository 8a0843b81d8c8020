/*
 * Routes each message code that arrives on the fragment's handler to one static FindAppFragment
 * method, so the view work runs on the handler's looper thread. GoodAppCallback sends 4001 after
 * it stores a response.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.os.Handler;
import android.os.Message;

final class FindAppHandler extends Handler {
    final FindAppFragment fragment;

    FindAppHandler(FindAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes not listed here fall through the switch and are ignored.
        switch (msg.what){
            case 4001:
                FindAppFragment.showData(fragment);
                break;
            case 4002:
                FindAppFragment.showFocus1(fragment);
                break;
            case 4003:
                FindAppFragment.showFocus2(fragment);
                break;
            case 4004:
                FindAppFragment.showFocus3(fragment);
                break;
            case 4005:
                FindAppFragment.showFocus4(fragment);
                break;
            case 4006:
                FindAppFragment.showFocus5(fragment);
                break;
            case 4007:
                FindAppFragment.showFocus6(fragment);
                break;
            case 4008:
                FindAppFragment.showFocus7(fragment);
                break;
            case 4009:
                FindAppFragment.showFocus8(fragment);
                break;
            case 5000:
                FindAppFragment.clearImages(fragment);
                break;
        }
    }
}
