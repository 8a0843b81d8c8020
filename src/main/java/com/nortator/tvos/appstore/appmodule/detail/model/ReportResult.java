package com.nortator.tvos.appstore.appmodule.detail.model;

/**
 * Entity of the /api/downloadStock/save.do reply: whether the server recorded the report.
 */
public class ReportResult {

	public boolean success;

	public boolean isSuccess() {
		return success;
	}
}
