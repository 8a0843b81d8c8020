package com.nortator.tvos.appstore.appmodule.good;

import android.os.Handler;
import android.os.Message;

/**
 * Routes message codes to FineFragment's static processMessage methods. Senders must use these
 * exact codes (GoodAppCallback sends 4001 after storing goodAppModel). Unknown codes are ignored.
 */
final class FineFragmentHandler extends Handler {
  final FineFragment fragment;

  FineFragmentHandler(FineFragment fineFragment) {
    fragment = fineFragment;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 4001:
        FineFragment.processMessage4001(fragment);
        break;
      case 4002:
        FineFragment.processMessage4002(fragment);
        break;

      case 4003:
        FineFragment.processMessage4003(fragment);
        break;

      case 4004:
        FineFragment.processMessage4004(fragment);
        break;

      case 4005:
        FineFragment.processMessage4005(fragment);
        break;

      case 4006:
        FineFragment.processMessage4006(fragment);
        break;

      case 4007:
        FineFragment.processMessage4007(fragment);
        break;

      case 4008:
        FineFragment.processMessage4008(fragment);
        break;

      case 4009:
        FineFragment.processMessage4009(fragment);
        break;

      case 4010:
        FineFragment.processMessage4010(fragment);
        break;

      case 4011:
        FineFragment.processMessage4011(fragment);
        break;

      case 4012:
        FineFragment.processMessage4012(fragment);
        break;

      case 4013:
        FineFragment.processMessage4013(fragment);
        break;

      case 4014:
        FineFragment.processMessage4014(fragment);
        break;

      // 40110 is its own code and is not part of the 4001 to 4014 run.
      case 40110:
        FineFragment.processMessage40110(fragment);
        break;
      default:
        break;
    }
  }

}
