/*
 * Adapts the Apache HttpCore request-handler interface to this app. Each incoming request, with
 * its response and context, is handed to a new MyRemoteInstall built with the stored Android
 * context.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.Context;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class CommonRequestHandler implements HttpRequestHandler  {

	public Context androidContext;
	
	public CommonRequestHandler(Context androidContext) {
		this.androidContext = androidContext;
	}

	@Override 
	public void handle(HttpRequest httpRequest,
			HttpResponse httpResponse, 
			HttpContext httpContext)
	{
	
		// The new instance is not kept, so any work on httpResponse has to be started from its
		// constructor before handle returns.
		new MyRemoteInstall(androidContext,httpRequest,httpResponse,httpContext);
		
	}

}
