/*
 * Handles the result of the download-completed report. A network failure, a null entity or an
 * unsuccessful result logs u_download_report_failed, and a successful result logs
 * u_download_report_success. Each event goes to both MobclickAgent and Statis with type
 * DownloadCompleted.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.detail.model.ReportResult;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Logs whether the download-completed report (type 2) reached the server and was accepted, as
 * StartDownloadReportCallback does for the start report. No loading dialog: it runs from a receiver.
 */
final class ReportDownloadCompletedCallback extends RequestHttpCallback<ReportResult> {

	final DownloadCompleteBroadcastReciver owner;
	final Context context;

	ReportDownloadCompletedCallback(DownloadCompleteBroadcastReciver owner, Context context, Type t) {
		super(context, false, t);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onFailure(String url, int statusCode, String error) {
		onEvent("u_download_report_failed");
	}

	@Override
	public void responseSuccess(IResponse<ReportResult> response) {
		// A null response logs nothing, unlike a null entity, which counts as a failure.
		if (response != null) {
			ReportResult result = response.getEntity();
			onEvent(result != null && result.isSuccess() ? "u_download_report_success" : "u_download_report_failed");
		}
	}

	private void onEvent(String event) {
		// Without a context, neither tracker logs anything.
		if (context != null) {
			final HashMap<String, String> eventAppInfo = new HashMap<String, String>();
			eventAppInfo.put("type", "DownloadCompleted");
			MobclickAgent.onEvent(context, event, eventAppInfo);
			// Only the Statis call is wrapped: its errors, Throwables included, are printed and do
			// not leave the callback, while a MobclickAgent error is not caught.
			try {
				Statis.onEvent(event, eventAppInfo);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
	}
}
