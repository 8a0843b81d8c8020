/*
 * Describes one HTTP request through a mutable Builder: the caller sets method, URL, params,
 * headers, parser and post body, then build() checks the URL and fills in a default parser. The
 * built request keeps the Builder itself instead of copying it, and every getter reads through to
 * it, so Builder changes made after build() are seen by the request. AsyncHttpTask reads these
 * getters when it runs.
 */
package com.ralsatro.statis.http;

import com.ralsatro.statis.http.AsyncHttp.ContentType;
import com.ralsatro.statis.http.AsyncHttp.Method;
import com.ralsatro.statis.http.AsyncHttp.Protocol;
import com.ralsatro.statis.http.model.ModelParser;
import com.ralsatro.statis.http.model.TextModelParser;

import java.util.HashMap;
import java.util.Map;

public class AsyncHttpRequest {

	/**
	 * Opaque value owned by the caller; nothing here reads it, and it comes back to the caller
	 * with the request attached to the response.
	 */
	private Object mCallerCookie;
	private Builder mBuilder;

	public static Builder newBuilder() {
		return new Builder();
	}

	private AsyncHttpRequest(Builder builder) {
		mBuilder = builder;
	}

	public void setCallerCookie(Object callerCookie) {
		this.mCallerCookie = callerCookie;
	}

	public Object getCallerCookie() {
		return mCallerCookie;
	}

	public Method getMethod() {
		return mBuilder.getMethod();
	}

	public Protocol getProtocol() {
		return mBuilder.getProtocol();
	}

	public Map<String, String> getParams() {
		return mBuilder.getParams();
	}

	public Map<String, String> getHeaders() {
		return mBuilder.getHeaders();
	}

	public String getUrlString() {
		return mBuilder.getUrlString();
	}

	public ModelParser getModelParser() {
		return mBuilder.getModelParser();
	}

	public Object getPostObject() {
		return mBuilder.getPostObject();
	}

	/**
	 * Builder for creating requests.
	 */
	public static class Builder {
		private Method mMethod = Method.GET;
		private Protocol mProtocol = Protocol.HTTP;
		private String mUrlString;
		private Map<String, String> mParams;
		private Map<String, String> mHeaders;
		private ModelParser mParser;
		private Object mPostObject;
		private ContentType mContentType;
		
		public AsyncHttpRequest build() {
			// A missing URL fails here instead of at connection time, and a missing parser falls
			// back to TextModelParser so the response path has a parser by default.
			if (mUrlString == null)
				throw new IllegalArgumentException("Url not set");
			if (mParser == null) {
				mParser = new TextModelParser();
			}
			return new AsyncHttpRequest(this);
		}

		public Method getMethod() {
			return mMethod;
		}

		public Builder setMethod(Method method) {
			this.mMethod = method;
			return this;
		}

		public Protocol getProtocol() {
			return mProtocol;
		}

		public Builder setProtocol(Protocol protocol) {
			this.mProtocol = protocol;
			return this;
		}

		public Map<String, String> getParams() {
			return mParams;
		}

		public Builder setParams(Map<String, String> params) {
			// The earlier map is cleared in place before being replaced, so a map passed in a
			// previous call is emptied; passing null leaves no params.
			if (this.mParams != null)
				this.mParams.clear();
			this.mParams = params;
			return this;
		}

		public String getUrlString() {
			return mUrlString;
		}

		public Builder setUrlString(String urlString) {
			this.mUrlString = urlString;
			return this;
		}

		public ModelParser getModelParser() {
			return mParser;
		}

		public Builder setModelParser(ModelParser parser) {
			this.mParser = parser;
			return this;
		}

		public Object getPostObject() {
			return mPostObject;
		}

		public Builder setPostObject(Object postObject) {
			this.mPostObject = postObject;
			return this;
		}

		public Map<String, String> getHeaders() {
			return mHeaders;
		}

		public ContentType getAccept() {
			return mContentType;
		}

		public Builder setAccept(ContentType contentType) {
			// The headers map exists only once an Accept type is set; before that getHeaders
			// returns null, which the sending code checks for and skips.
			if (mHeaders == null)
				mHeaders = new HashMap<String, String>();
			mHeaders.put("Accept", contentType.value());
			this.mContentType = contentType;
			return this;
		}
		
	}
}
