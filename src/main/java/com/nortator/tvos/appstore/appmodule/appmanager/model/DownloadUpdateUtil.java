/*
 * Turns a download's raw status into a UI status and updates a round progress bar to match.
 * setWidgetStatusAndGetDesc is the entry point: it first maps status into appCurrentStatus with
 * getStatusAndProgress, then shows or hides the bar and sets its percentage from that value, so
 * the mapping must run first. The model is changed in place, and the raw status, not the derived
 * one, is returned.
 */
package com.nortator.tvos.appstore.appmodule.appmanager.model;

import android.content.Context;
import android.view.View;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

public class DownloadUpdateUtil
{

    /**
     * Values stored in appCurrentStatus, distinct from the raw status codes read in
     * getStatusAndProgress.
     */
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_DOWNLOAD_PAUSE = 6;
    public static final int STATUS_DOWNLOAD_PENDDING = 4;
    public static final int STATUS_INSTALLED_NEED_UPDATE = 0;
    public static final int STATUS_INSTALLED_NO_UPDATE = 1;
    public static final int STATUS_INSTALLING = 3;

    public DownloadUpdateUtil()
    {
    }

    public static void getStatusAndProgress(Context context, AppDownloadingModel appdownloadingmodel)
    {
        // An app already marked 1 (installed, no update) keeps its status; otherwise the raw
        // status picks the UI status, and unmatched codes leave it unchanged.
        if(appdownloadingmodel.appCurrentStatus != 1)
            switch(appdownloadingmodel.status)
            {
            case 2: // '\002'
                // Raw 2 with an unknown total size of -1 shows as pending (4) instead of
                // downloading (2).
                if(appdownloadingmodel.totalSize == -1L)
                    appdownloadingmodel.appCurrentStatus = 4;
                else
                    appdownloadingmodel.appCurrentStatus = 2;
                break;

            case 1: // '\001'
                appdownloadingmodel.appCurrentStatus = 4;
                break;

            // Raw 4 maps to paused (6), and raw 16 maps to 0, the same value as needs-update.
            case 4: // '\004'
                appdownloadingmodel.appCurrentStatus = 6;
                break;

            case 16: // '\020'
                appdownloadingmodel.appCurrentStatus = 0;
                break;

            case 8: // '\b'
                // Raw 8 with the package-archive MIME type becomes installing (3) in the main
                // process and 0 elsewhere; other file types keep the previous value, and
                // downloadFiletype must not be null here.
                boolean flag = appdownloadingmodel.downloadFiletype.equals("application/vnd.android.package-archive");
                if(flag)
                    if(!AndroidApplication.isMainProcess)
                        appdownloadingmodel.appCurrentStatus = 0;
                    else
                        appdownloadingmodel.appCurrentStatus = 3;
                break;
            }
    }

    public static void setProgressBarAndGetDownloadStatusDesc(Context context, AppDownloadingModel appdownloadingmodel, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar)
    {
        // Statuses 2, 4 and 6 show the bar with current progress; 0, 1 and 3 hide it with
        // INVISIBLE, keeping its layout space; any other value leaves the bar as it is.
        switch(appdownloadingmodel.appCurrentStatus)
        {
        case 2: // '\002'
            setProgressBarVisibility(roundprogressbar, true);
            updateDownloadingUi(roundprogressbar, appdownloadingmodel.totalSize, appdownloadingmodel.currentSize);
            break;

        case 4: // '\004'
            setProgressBarVisibility(roundprogressbar, true);
            updateDownloadingUi(roundprogressbar, appdownloadingmodel.totalSize, appdownloadingmodel.currentSize);
            break;

        case 6: // '\006'
            setProgressBarVisibility(roundprogressbar, true);
            updateDownloadingUi(roundprogressbar, appdownloadingmodel.totalSize, appdownloadingmodel.currentSize);
            break;

        case 3: // '\003'
            setProgressBarVisibility(roundprogressbar, false);
            break;

        case 1: // '\001'
            setProgressBarVisibility(roundprogressbar, false);
            break;

        case 0: // '\0'
            setProgressBarVisibility(roundprogressbar, false);
            break;
        }
    }

    private static void setProgressBarVisibility(com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar, boolean flag)
    {
        if(flag)
            roundprogressbar.setVisibility(View.VISIBLE);
        else
            roundprogressbar.setVisibility(View.INVISIBLE);
    }

    private static void setWidgetByAppDefaultOrNeedUpdate(Context context, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar)
    {
        roundprogressbar.setVisibility(View.INVISIBLE);
    }

    private static void setWidgetByAppDownloading(Context context, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar, AppDownloadingModel appdownloadingmodel)
    {
        roundprogressbar.setVisibility(View.VISIBLE);
        updateDownloadingUi(roundprogressbar, appdownloadingmodel.totalSize, appdownloadingmodel.currentSize);
    }

    private static void setWidgetByAppInstalled(Context context, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar)
    {
        roundprogressbar.setVisibility(View.INVISIBLE);
    }

    private static void setWidgetByAppPauseStutus(Context context, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar, AppDownloadingModel appdownloadingmodel)
    {
        roundprogressbar.setVisibility(View.VISIBLE);
        updateDownloadingUi(roundprogressbar, appdownloadingmodel.totalSize, appdownloadingmodel.currentSize);
    }

    private static void setWidgetByAppPendding(Context context, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar, AppDownloadingModel appdownloadingmodel)
    {
        roundprogressbar.setVisibility(View.VISIBLE);
        updateDownloadingUi(roundprogressbar, appdownloadingmodel.totalSize, appdownloadingmodel.currentSize);
    }

    /**
     * Returns the raw status passed in, after updating appCurrentStatus and the bar.
     */
    public static int setWidgetStatusAndGetDesc(Context context, AppDownloadingModel appdownloadingmodel, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar)
    {
        getStatusAndProgress(context, appdownloadingmodel);
        setProgressBarAndGetDownloadStatusDesc(context, appdownloadingmodel, roundprogressbar);
        return appdownloadingmodel.status;
    }

    private static void setWigetByAppInstall(Context context, com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar)
    {
        // 4 is View.INVISIBLE.
        roundprogressbar.setVisibility(4);
    }

    /**
     * l is the total bytes and l1 the current bytes.
     */
    public static void updateDownloadingUi(com.nortator.tvos.appstore.widget.RoundProgressBar roundprogressbar, long l, long l1)
    {
        // A zero or negative total, such as -1 when unknown, sets both max and progress to 0
        // instead of dividing.
        if(l > 0L)
        {
            roundprogressbar.setMax(100);
            // Multiplying before dividing keeps integer precision: 250 of 1000 bytes gives 100 *
            // 250 / 1000 = 25.
            int i = (int)(100L * l1 / l);
            // A negative current size yields a negative percentage, which is clamped to 0.
            if(i < 0)
            {
                roundprogressbar.setProgress(0);
            } else
            {
                roundprogressbar.setProgress(i);
                // Exactly 100 also marks the bar complete; values above 100 are set as they are
                // without marking.
                if(i == 100)
                    roundprogressbar.markComplete();
            }
        } else
        {
            roundprogressbar.setMax(0);
            roundprogressbar.setProgress(0);
        }
    }
}
