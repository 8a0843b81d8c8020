/*
 * Serves one stored file as an HTTP attachment. doPost reads fileName from the shared
 * MyRemoteInstall.params and URL-decodes it. It then resolves the name under the upload directory
 * on external storage, or under the app's files directory when storage is unmounted or removed,
 * and rejects paths that escape that directory. The file is attached to the given httpResponse as
 * a FileEntity. A missing name, a failed decode, a rejected path or an absent file returns false.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.os.Environment;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.appstore.application.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.FileEntity;

 public class FileDownload {
	 
	 String path = Environment.getExternalStorageDirectory().getPath();
	 public HttpRequest httpRequest;
	 public HttpResponse httpResponse;
	 	
	 
	 public FileDownload(HttpRequest httpRequest,
				HttpResponse httpResponse){
		 this.httpRequest = httpRequest;
		 this.httpResponse = httpResponse;
	 }
	 
	 /**
	  * Turns the name's GB2312 bytes into an ISO-8859-1 string, one char per byte, so the raw
	  * bytes survive in a header. If the GB2312 charset is unavailable, it returns an empty name.
	  */
	 private static String encodingFileName(String fileName) {  
		  String returnFileName = "";  
		  try {  
		   returnFileName = new String(fileName.getBytes("gb2312"), "ISO8859-1");  
		  } catch (UnsupportedEncodingException e) {  
		   e.printStackTrace();  
		   returnFileName = "";  
		  }  
		  return returnFileName;  
	 }  
	 
	 /**
	  * Keeps only the part after the last backslash, then after the last slash. For example, "
	  * dir\sub/a.apk " trims to "dir\sub/a.apk", then becomes "sub/a.apk", then "a.apk".
	  */
	 public static String getAttachName(String strFileName)
	 {
	     int nIndex=0;
	     strFileName=strFileName.trim();
	     nIndex=strFileName.lastIndexOf("\\");
	     if(nIndex>=0)
	         strFileName=strFileName.substring(nIndex+1);
	     
	     nIndex=strFileName.lastIndexOf("/");
	     if(nIndex>=0)
	         strFileName=strFileName.substring(nIndex+1);
	     
	     nIndex=strFileName.lastIndexOf(File.separator); 
	     return strFileName;
	 }
	 

		/**
		 * Returns the absolute path under the storage root, or null for a blank name or a path
		 * that escapes the root. As a side effect, it creates the upload directory if it is
		 * missing.
		 */
		private String getRealFilePath(String fileName){
			
			String filename = fileName.trim();
			
			if(filename.equals("")){
				return null;
			}
			
			String realPath = null;
			String baseDir = null;
	        // Any storage state other than unmounted or removed takes the external branch,
	        // including states such as read-only.
	        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)
					&& !Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)){
		    	 //内置存储卡
		    	 File targetFilePath = new File(Environment.getExternalStorageDirectory(), StoreConfig.uploadDir);
		    	 if(!targetFilePath.exists()) {
						targetFilePath.mkdirs();
		    	 }
		    	 
		    	 baseDir = targetFilePath.getAbsolutePath();
		    	 realPath = targetFilePath.getAbsolutePath() + "/"
			                + filename;	
			}else{
				//机身内存
				baseDir = AndroidApplication.instance.getFilesDir().getAbsolutePath();
				realPath = AndroidApplication.instance.getFilesDir().getAbsolutePath()+"/"+filename;
			}
	        
	        // Rejects names such as "../x" that canonicalize to a place outside baseDir.
	        if(!isWithinDir(baseDir, new File(realPath))){
	        	return null;
	        }
	        
	        return realPath;

		}
		
		/**
		 * Canonical paths resolve ".." and symlinks. Appending the separator rejects both baseDir
		 * itself and sibling folders. For example, with base /sdcard/up, "/sdcard/up2/a" fails the
		 * startsWith test. An IOException counts as outside.
		 */
		private static boolean isWithinDir(String baseDir, File file){
			try {
				String base = new File(baseDir).getCanonicalPath();
				String target = file.getCanonicalPath();
				return target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}
		 

		public boolean doPost(){

			// MyRemoteInstall.params must already be set, because it is dereferenced directly
			// here.
			String fileName = MyRemoteInstall.params.get("fileName");
			
			if(null == fileName || fileName.equals("")){
				return false;
			}
			
			String decodedName;
			try {
				decodedName = URLDecoder.decode(fileName, "UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				return false;
			}
			
			try {
				String realPath = getRealFilePath(decodedName);
					
				if(realPath == null){
					System.out.println("文件不存在,或者禁止下载");
					return false;
				}
			  
			  
			  String msg = "filename:"+decodedName+"\t path:"+realPath;
			  LogUtil.e();
		      
		      // The type is guessed from the file extension, so "a.txt" gives "text/plain;
		      // charset=UTF-8". An unknown extension leaves just "charset=UTF-8".
		      String contentType = URLConnection.guessContentTypeFromName(realPath);
		      contentType = (contentType==null)?"charset=UTF-8":contentType+"; charset=UTF-8";

		      File targetFile = new File(realPath);
		      if(!targetFile.exists()){
		    	  return false;
		      }
		      // The header is built from the request's fileName as received, before URL decoding,
		      // passed through encodingFileName.
		      httpResponse.setHeader("Content-Disposition", "attachment;filename=\"" + encodingFileName(fileName) + "\"");
		      httpResponse.setHeader("Content-Type",contentType);
		     
		      // The entity streams the file from disk when the response is written, so the file is
		      // not read into memory here.
		      FileEntity httpEntity = new FileEntity(targetFile, "application/octet-stream");  
		        
		      httpResponse.setEntity(httpEntity);

			}catch (Exception e) {
				// 异常被忽略，仍视为成功
			}
			
	      return true;

		}

}
