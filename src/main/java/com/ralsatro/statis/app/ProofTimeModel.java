package com.ralsatro.statis.app;

import com.ralsatro.statis.http.model.Model;

/**
 * Reply of log/time: the server's clock in milliseconds.
 */
public class ProofTimeModel extends Model {

	private long currentTime;

	public long getCurrentTime() {
		return currentTime;
	}

	@Override
	public String toString() {
		return "ProofTimeModel [currentTime=" + currentTime + "]";
	}
}
