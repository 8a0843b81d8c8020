package com.ralsatro.statis.app;

import com.ralsatro.statis.http.model.Model;

/**
 * Reply of log/batch and log/sdk/error: code 0 means the server took the data, desc says why
 * not otherwise.
 */
public class BatchReportModel extends Model {

	private int code;
	private String desc;

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public String toString() {
		return "BatchReportModel [code=" + code + ", desc=" + desc + "]";
	}
}
