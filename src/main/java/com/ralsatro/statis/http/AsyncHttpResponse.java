/*
 * Carries the outcome of one request to the callback: the parsed Model, OKAY or FAIL, a message on
 * failure, and the originating request, through which the caller cookie is reachable. Setters
 * return this so the task can chain them after construction.
 */
package com.ralsatro.statis.http;

import com.ralsatro.statis.http.model.Model;

/**
 * 输出结果
 * 
 */
public class AsyncHttpResponse {

	private Model mEntity;
	private Status mStatus;
	private String mMessage;
	private AsyncHttpRequest mRequest;

	public AsyncHttpResponse(Model entity) {
		this.mEntity = entity;
	}

	public Model getEntity() {
		return mEntity;
	}

	public Status getStatus() {
		return mStatus;
	}

	public AsyncHttpResponse setStatus(Status status) {
		this.mStatus = status;
		return this;
	}

	public String getMessage() {
		return mMessage;
	}

	public AsyncHttpResponse setMessage(String err) {
		this.mMessage = err;
		return this;
	}

	public AsyncHttpRequest getRequest() {
		return mRequest;
	}

	public AsyncHttpResponse setRequest(AsyncHttpRequest request) {
		this.mRequest = request;
		return this;
	}

	public enum Status {
		OKAY("OKAY"), FAIL("FAIL");
		private String mValue;

		Status(String value) {
			mValue = value;
		}
	}

}
