package com.nortator.tvos.appstore.broadcast;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.detail.model.ReportResult;

/**
 * Keeps IResponse<ReportResult> available at runtime for Gson parsing of the completion report.
 */
final class ReportResultType extends TypeToken<IResponse<ReportResult>> {

	final DownloadCompleteBroadcastReciver owner;

	ReportResultType(DownloadCompleteBroadcastReciver owner) {
		super();
		this.owner = owner;
	}
}
