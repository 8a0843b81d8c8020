/*
 * Message codes form groups. 4001 binds data, 4002–4004 rotate the left slots, 4005–4007 the big
 * slots, 4008–4010 the bottom slots and 4011–4014 the four film slots. Image release uses 40110,
 * not 4015.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.os.Handler;
import android.os.Message;

/**
 * Routes message codes to FineFragment's bind, rotate and release methods. Senders must use these
 * exact codes (GoodAppCallback sends 4001 after storing goodAppModel). Unknown codes are ignored.
 */
final class FineFragmentHandler extends Handler {
  final FineFragment fragment;

  /**
   * The no-argument Handler constructor binds to the constructing thread's looper, so this handler
   * must be built on the main thread for its fragment calls to touch views.
   */
  FineFragmentHandler(FineFragment fineFragment) {
    fragment = fineFragment;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 4001:
        fragment.bindGoodData();
        break;
      case 4002:
        fragment.rotateLeftFocus1();
        break;

      case 4003:
        fragment.rotateLeftFocus2();
        break;

      case 4004:
        fragment.rotateLeftFocus3();
        break;

      case 4005:
        fragment.rotateBigFocus1();
        break;

      case 4006:
        fragment.rotateBigFocus2();
        break;

      case 4007:
        fragment.rotateBigFocus3();
        break;

      case 4008:
        fragment.rotateBottomFocus1();
        break;

      case 4009:
        fragment.rotateBottomFocus2();
        break;

      case 4010:
        fragment.rotateBottomFocus3();
        break;

      case 4011:
        fragment.rotateFilmFocus1();
        break;

      case 4012:
        fragment.rotateFilmFocus2();
        break;

      case 4013:
        fragment.rotateFilmFocus3();
        break;

      case 4014:
        fragment.rotateFilmFocus4();
        break;

      case 40110:
        fragment.releaseImages();
        break;
      default:
        break;
    }
  }

}
