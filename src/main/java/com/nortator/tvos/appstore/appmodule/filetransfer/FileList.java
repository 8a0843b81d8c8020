/*
 * Answers a file-list request with the JSON form of FileHelper.queryFileList. The listing always
 * covers the storage root, whatever dirName the request carries.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import com.nortator.tvos.appstore.application.util.LogUtil;

import java.util.List;

import org.apache.http.HttpRequest;

public class FileList {
	
	public HttpRequest httpRequest;
	
	
	public FileList(HttpRequest httpRequest){
		
		this.httpRequest = httpRequest;
	}
	public String doPost(){
		
		// MyRemoteInstall.params must be non-null here, because it is read without a check.
		String msg = "get dirName" + MyRemoteInstall.params.get("dirName");
		LogUtil.e();
		String jsonString = null;
		List<FileInfo> fileList = FileHelper.queryFileList();
		// queryFileList returns null for an empty or missing directory, so in that case null is
		// what gets serialized.
		jsonString = JsonUtil.toJson(fileList);
		return jsonString;
		
	}

}
