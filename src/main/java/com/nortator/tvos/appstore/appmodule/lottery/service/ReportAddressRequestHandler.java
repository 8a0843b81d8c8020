/*
 * HttpCore handler registered for every path. Each request gets a new ReportAddressHandle, whose
 * constructor reads the request and writes the response, so this class keeps only the Context.
 */
package com.nortator.tvos.appstore.appmodule.lottery.service;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * 手机扫码监听请求处理类
 */
public class ReportAddressRequestHandler implements HttpRequestHandler {

	private Context mContext;
	
	public ReportAddressRequestHandler(Context context){
		mContext = context;
	}
	
	@Override
	public void handle(HttpRequest httpRequest, HttpResponse response,
			HttpContext context) throws HttpException, IOException {
		//交给地址上报处理类处理请求
		new ReportAddressHandle(mContext, httpRequest, response, context);
	}

}
