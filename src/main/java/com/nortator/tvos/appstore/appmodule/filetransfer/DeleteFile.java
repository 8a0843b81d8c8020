/*
 * Deletes one uploaded file named by the fileName request parameter and returns whether a file was
 * actually removed. MyRemoteInstall.params must already hold the parsed parameters before doPost
 * runs.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class DeleteFile {

	public HttpRequest httpRequest;
	public HttpResponse httpResponse;
	Context androidContext;
	
	public DeleteFile(Context androidContext,HttpRequest httpRequest,
			HttpResponse httpResponse){
		
		this.httpRequest = httpRequest;
		this.httpResponse = httpResponse;
		this.androidContext = androidContext;
	}
	
	public boolean doPost(){
		
		// params is static state shared across the transfer classes. When it is null, no
		// parameters were parsed, and that is reported as failure.
		if(MyRemoteInstall.params == null){
			return false;
		}
		
		String fileName = MyRemoteInstall.params.get("fileName");
		
		if(TextUtils.isEmpty(fileName) == true){
			
			return false;
		}
		String realFileName = null;
		try {
			// Names arrive URL-encoded. For example, "a%20b.apk" or "a+b.apk" both decode to "a
			// b.apk". FileHelper.delDataFile then refuses any decoded name that resolves outside
			// the upload directory.
			realFileName = URLDecoder.decode(fileName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		return FileHelper.delDataFile(realFileName);
		
		
	}
	
}
