/*
 * Holds the fixed strings the HTTP code sends or uses: method names, charset names, scheme names,
 * the media types for Content-Type and Accept, and the gzip encoding token. Each nested enum
 * stores its string in its constructor and returns it unchanged from value(), so callers pass
 * value() wherever a header or charset name is expected.
 */
package com.ralsatro.statis.http;

public final class AsyncHttp {

	public enum Method {
		POST("POST"), GET("GET");
		private final String mMethod;

		Method(String mMethod) {
			this.mMethod = mMethod;
		}

		public String value() {
			return mMethod;
		}
	}
	
	public enum CharSet {
		UTF8("UTF-8"), ISO88591("ISO-8859-1");
		private final String mCharSet;

		CharSet(String mCharSet) {
			this.mCharSet = mCharSet;
		}

		public String value() {
			return mCharSet;
		}
	}

	public enum Protocol {
		HTTP("HTTP"), HTTPS("HTTPS");
		private final String mProtocol;

		Protocol(String mProtocol) {
			this.mProtocol = mProtocol;
		}

		public String value() {
			return mProtocol;
		}
	}
	
	public enum ContentType {
		JSON("application/json"), ENCODED_URL("application/x-www-form-urlencoded");
		private final String mType;

		ContentType(String mType) {
			this.mType = mType;
		}

		public String value() {
			return mType;
		}
	}
	
	public enum ContentEncoding {
		GZIP("gzip");
		private final String mEncoding;

		ContentEncoding(String mEncoding) {
			this.mEncoding = mEncoding;
		}

		public String value() {
			return mEncoding;
		}
	}

}
