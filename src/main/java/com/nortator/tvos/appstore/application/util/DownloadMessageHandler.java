/*
 * Runs DownloadTask updates on the handler's thread: message.obj holds the task, what 1 refreshes
 * its progress and speed, what 0 does that and then calls onComplete and release, and other codes
 * do nothing.
 */
package com.nortator.tvos.appstore.application.util;

import android.os.Handler;
import android.os.Message;

final class DownloadMessageHandler extends Handler
{

    DownloadMessageHandler(DownloadFileUtil downloadfileutil)
    {
        downloadFileUtil = downloadfileutil;
    }

    public void handleMessage(Message message)
    {
        // The cast runs before the switch, so even an ignored code throws ClassCastException when
        // obj is not a DownloadTask.
        DownloadTask downloadtask = (DownloadTask)message.obj;
        switch(message.what)
        {
            default:
                break;

            case 0:
                downloadtask.refreshProgress();
                downloadtask.refreshSpeed();
                downloadtask.onComplete();
                downloadtask.release();
                break;

            case 1:
                downloadtask.refreshProgress();
                downloadtask.refreshSpeed();
                break;
        }
    }

    final DownloadFileUtil downloadFileUtil;
}
