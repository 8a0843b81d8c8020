/*
 * Receives the server's answer to the download-start report and logs the outcome through
 * MobclickAgent and Statis with the event type "StartDoanload". A success event is sent only when
 * the response entity reports isSuccess; a failed request, a null entity or isSuccess false sends
 * the failure event instead.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.detail.model.ReportResult;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;

final class StartDownloadReportCallback extends RequestHttpCallback<ReportResult> {

    final DownloadHelper owner;
    final Context context;

    /**
     * Two contexts: the first goes to the superclass with showDialog and the response type, the
     * second is kept for events; DownloadHelper passes the same context for both, with showDialog
     * false.
     */
    StartDownloadReportCallback(DownloadHelper downloadMarker, Context context, Boolean showDialog, Type t, Context context1) {
        super(context, showDialog, t);
        this.owner = downloadMarker;
        this.context = context1;
    }

    @Override
    public void onFailure(String url, int statusCode, String error) {
        if(context != null){

            final HashMap<String, String> eventAppInfo = new HashMap<String, String>();
            eventAppInfo.put("type","StartDoanload");
            MobclickAgent.onEvent(context, "u_download_report_failed", eventAppInfo);
            // Statis errors are caught and printed so they never escape the callback.
            try {
                Statis.onEvent("u_download_report_failed", eventAppInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }

    @Override
    public void responseSuccess(IResponse<ReportResult> response) {
        // A null response or context logs nothing, not even the failure event.
        if(context != null && response != null){
            ReportResult result = response.getEntity();
            final HashMap<String, String> eventAppInfo = new HashMap<String, String>();
            eventAppInfo.put("type","StartDoanload");

            if(result != null){
                if(result.isSuccess()){
                    MobclickAgent.onEvent(context, "u_download_report_success", eventAppInfo);
                    try {
                        Statis.onEvent("u_download_report_success", eventAppInfo);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }else{
                    MobclickAgent.onEvent(context, "u_download_report_failed", eventAppInfo);
                    try {
                        Statis.onEvent("u_download_report_failed", eventAppInfo);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }else{
                MobclickAgent.onEvent(context, "u_download_report_failed", eventAppInfo);
                try {
                    Statis.onEvent("u_download_report_failed", eventAppInfo);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
