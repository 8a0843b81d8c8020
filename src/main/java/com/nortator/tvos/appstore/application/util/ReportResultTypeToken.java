/*
 * Gson TypeToken capturing IResponse<ReportResult>, so getType yields the full generic type for
 * parsing; the DownloadHelper owner is only stored.
 */
package com.nortator.tvos.appstore.application.util;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.detail.model.ReportResult;
import com.google.gson.reflect.TypeToken;

final class ReportResultTypeToken extends TypeToken<IResponse<ReportResult>> {

    final DownloadHelper owner;

    ReportResultTypeToken(DownloadHelper downloadMarker) {
        super();
        this.owner = downloadMarker;
    }
}
