/*
 * Handles ScanFileUtil result messages on the handler's thread. It uses code 0, code 1, and code
 * 2, which carries a ScanFileUtil.FinishState. Every message is ignored while the static
 * ScanFileUtil.scanListener is null, and codes other than 0, 1 and 2 are ignored.
 */
package com.nortator.tvos.appstore.application.util;

import android.os.Handler;
import android.os.Message;

final class ScanResultHandler extends Handler {
    final ScanFileUtil owner;

    ScanResultHandler(ScanFileUtil scanFileUtil) {
        this.owner = scanFileUtil;
    }

    @Override
    public final void handleMessage(Message message) {
        if(ScanFileUtil.scanListener != null){
            switch (message.what) {
                case 0: {
                    Object result = message.obj;
                    ScanListener listener = ScanFileUtil.scanListener;
                    break;
                }
                case 1: {
                    Object result = message.obj;
                    ScanListener listener = ScanFileUtil.scanListener;
                    break;
                }
                case 2:
                    // Code 2 must carry a FinishState. Any other object makes this cast throw
                    // ClassCastException, and a null object throws NullPointerException at the
                    // switch below.
                    ScanFileUtil.FinishState state = (ScanFileUtil.FinishState) message.obj;
                    switch (state) {
                        case SCAN_COMPLETE:
                        case FINISH_EXCEPTION:
                        case FINISH_CANCEL:
                        // All four finish states share one branch; any other FinishState value
                        // falls to default.
                        case FINISH_NO_FILES: {
                            Object result = message.obj;
                            ScanListener listener = ScanFileUtil.scanListener;
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
