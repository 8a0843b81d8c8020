/*
 * Runs a repeating flip animation on three pairs of image views held by FineFragment, using one
 * message code per pair: 0, 1 and 2 each flip a pair, and 4 ends all six animators and drops
 * pending flip messages. A flip starts one animator on the view pivoted at its right edge and a
 * second animator on the partner view pivoted at its left edge. On the next flip a per-pair
 * counter swaps the two views. A pair flips only while its flag (focusEnabled, resumed or visible)
 * is true; RotateReceiver sets and clears these flags. The cycle continues when
 * FirstFlipEndListener, SecondFlipEndListener or ThirdFlipEndListener post the same code again
 * after 5000 ms.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.os.Handler;
import android.os.Message;

final class FlipHandler extends Handler {
    final FineFragment fragment;

    FlipHandler(FineFragment fineFragment) {
        fragment = fineFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null && msg.what == 0) {
            // A missing view or animator turns the flag off. This message and every later 0 then
            // do nothing until RotateReceiver sets focusEnabled true again.
            if (fragment.frontImageView1 == null
                    || fragment.backImageView1 == null
                    || fragment.scaleAnim1 == null
                    || fragment.scaleAnim2 == null) {
                fragment.focusEnabled = false;
            }
            if (fragment.focusEnabled) {
                // Clears any 0 already queued, for example a delayed one from an end listener when
                // RotateReceiver also sends 0. Without this a second flip of the same pair would
                // follow.
                fragment.animHandler.removeMessages(0);
                // On an even count the front view pivots at its right edge under scaleAnim1 and
                // the back view at its left edge under scaleAnim2. An odd count swaps the two
                // views, so counts 0, 1 and 2 give scaleAnim1 the front, back and front view in
                // turn.
                if (fragment.bigSlotIndex % 2 == 0) {
                    fragment.frontImageView1.setPivotX(fragment.frontImageView1.getRight());
                    fragment.scaleAnim1.setTarget(fragment.frontImageView1);
                    fragment.scaleAnim1.start();

                    fragment.backImageView1.setPivotX(fragment.backImageView1.getLeft());
                    fragment.scaleAnim2.setTarget(fragment.backImageView1);
                    fragment.scaleAnim2.start();
                } else {
                    fragment.backImageView1.setPivotX(fragment.backImageView1.getRight());
                    fragment.scaleAnim1.setTarget(fragment.backImageView1);
                    fragment.scaleAnim1.start();

                    fragment.frontImageView1.setPivotX(fragment.frontImageView1.getLeft());
                    fragment.scaleAnim2.setTarget(fragment.frontImageView1);
                    fragment.scaleAnim2.start();
                }
                // Only the parity matters. Past Integer.MAX_VALUE (odd) the count wraps to
                // MIN_VALUE (even), and a negative odd value gives -1 from % 2 and takes the else
                // branch, so the views keep alternating.
                fragment.bigSlotIndex++;
            }
        } else if (msg != null && msg.what == 1) {
            if (fragment.frontImageView2 == null
                    || fragment.backImageView2 == null
                    || fragment.scaleAnim3 == null
                    || fragment.scaleAnim4 == null) {
                fragment.resumed = false;
            }
            if (fragment.resumed) {
                fragment.animHandler.removeMessages(1);
                // Same alternation as code 0, applied to the second pair with scaleAnim3 and
                // scaleAnim4 and gated by resumed.
                if (fragment.rankSlotIndex % 2 == 0) {
                    fragment.frontImageView2.setPivotX(fragment.frontImageView2.getRight());
                    fragment.scaleAnim3.setTarget(fragment.frontImageView2);
                    fragment.scaleAnim3.start();

                    fragment.backImageView2.setPivotX(fragment.backImageView2.getLeft());
                    fragment.scaleAnim4.setTarget(fragment.backImageView2);
                    fragment.scaleAnim4.start();
                } else {
                    fragment.backImageView2.setPivotX(fragment.backImageView2.getRight());
                    fragment.scaleAnim3.setTarget(fragment.backImageView2);
                    fragment.scaleAnim3.start();

                    fragment.frontImageView2.setPivotX(fragment.frontImageView2.getLeft());
                    fragment.scaleAnim4.setTarget(fragment.frontImageView2);
                    fragment.scaleAnim4.start();
                }
                fragment.rankSlotIndex++;
            }
        } else if (msg != null && msg.what == 2) {
            if (fragment.frontImageView3 == null
                    || fragment.backImageView3 == null
                    || fragment.scaleAnim5 == null
                    || fragment.scaleAnim6 == null) {
                fragment.visible = false;
            }
            if (fragment.visible) {
                fragment.animHandler.removeMessages(2);
                // Same alternation as code 0, applied to the third pair with scaleAnim5 and
                // scaleAnim6 and gated by visible.
                if (fragment.cardSlotIndex % 2 == 0) {
                    fragment.frontImageView3.setPivotX(fragment.frontImageView3.getRight());
                    fragment.scaleAnim5.setTarget(fragment.frontImageView3);
                    fragment.scaleAnim5.start();

                    fragment.backImageView3.setPivotX(fragment.backImageView3.getLeft());
                    fragment.scaleAnim6.setTarget(fragment.backImageView3);
                    fragment.scaleAnim6.start();
                } else {
                    fragment.backImageView3.setPivotX(fragment.backImageView3.getRight());
                    fragment.scaleAnim5.setTarget(fragment.backImageView3);
                    fragment.scaleAnim5.start();

                    fragment.frontImageView3.setPivotX(fragment.frontImageView3.getLeft());
                    fragment.scaleAnim6.setTarget(fragment.frontImageView3);
                    fragment.scaleAnim6.start();
                }
                fragment.cardSlotIndex++;
            }
        } else if (msg.what == 4) {
            fragment.endAnimators(fragment.scaleAnim1, fragment.scaleAnim2);
            fragment.endAnimators(fragment.scaleAnim3, fragment.scaleAnim4);
            fragment.endAnimators(fragment.scaleAnim5, fragment.scaleAnim6);
            fragment.animHandler.removeMessages(0);
            fragment.animHandler.removeMessages(1);
            fragment.animHandler.removeMessages(2);
        }
    }
}
