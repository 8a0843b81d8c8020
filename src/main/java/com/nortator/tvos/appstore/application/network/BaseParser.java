/*
 * Turns a JSON string into a typed response object bounded by IResponse.
 */
package com.nortator.tvos.appstore.application.network;

import com.nortator.net.IResponse;

/**
 * 网络结果解析类接口
 */
public interface BaseParser<T extends IResponse> {
	public T parse(String jsonStr) ;

}
