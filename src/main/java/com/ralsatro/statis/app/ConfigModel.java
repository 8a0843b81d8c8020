package com.ralsatro.statis.app;

import com.ralsatro.statis.http.model.Model;

/**
 * Reply of log/config: the report policy (EventManager.REPORT_POLICY_REALTIME or
 * REPORT_POLICY_INTERVAL) and the upload interval in milliseconds. 0 leaves a value as it is.
 */
public class ConfigModel extends Model {

	private int code;
	private int reportPolicy;
	private long reportInterval;

	public int getCode() {
		return code;
	}

	public int getReportPolicy() {
		return reportPolicy;
	}

	public long getReportInterval() {
		return reportInterval;
	}

	@Override
	public String toString() {
		return "ConfigModel [code=" + code + ", reportPolicy=" + reportPolicy
				+ ", reportInterval=" + reportInterval + "]";
	}
}
