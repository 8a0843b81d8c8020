/*
 * Handles one request for the local address-report web page, and all the work happens in the
 * constructor, so creating an instance is the whole call. It reads the path and query parameters
 * and turns a /report request carrying phone, name and address into a local broadcast. It answers
 * the home page with the bundled address page plus a scan broadcast, and serves a fixed list of
 * image and script files from assets. Responses are written straight into the HttpResponse passed
 * in.
 */
package com.nortator.tvos.appstore.appmodule.lottery.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nortator.tvos.appstore.application.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

/**
 * 地址上报处理类
 */
public class ReportAddressHandle {

	private Context mContext;
	private HttpRequest httpRequest;
	private HttpResponse httpResponse;
	private HttpContext httpContext;
	
	private String path;
	private String realpath;
	private String result;//输出的结果
	/**
	 * The map is static, so every instance shares it; the constructor replaces it before each
	 * parse.
	 */
	public static HashMap<String,String>  params;//请求的参数
	
	public boolean renderHtml = true;//是否输出文件
	private String contenttype = "text/html";
	public int statusCode = 200;

		
	public ReportAddressHandle(Context context,HttpRequest request,HttpResponse response,HttpContext context1){
		mContext = context;
		httpRequest = request;
		httpResponse = response;
		httpContext = context1;
		
		// The class lock covers both the map reset and the parse, so two requests cannot fill the
		// shared map at the same time.
		synchronized (ReportAddressHandle.class) {
			params = new HashMap<>();
			
			//处理uri
			parseUri();
		}
	}
	
	//是否为主页
	private boolean isHomePage(String path){
		boolean isHomePage = false;
		if(!TextUtils.isEmpty(path)){
			if(path.equals("/") || path.equals("/address.html")){
				isHomePage = true;
			}
		}
		return isHomePage;
	}
	
	/**
	 * 解析uri
	 */
	private void parseUri(){
		String url = httpRequest.getRequestLine().getUri();
		Uri uri1 = Uri.parse(url);

		//获取url的path
		path = uri1.getPath();
		
		LogUtil.e();
		// Without a query string the map stays empty, and a /report request then sends nothing.
		if(uri1.getQuery()!= null){
			Set<String> keys = uri1.getQueryParameterNames();
			setParams(uri1, keys.toArray());
		}

		if ("/report".equals(path)) {
			String realphonenum = params.get("real_phonenum");
			String realname = params.get("real_name");
			String realaddress = params.get("real_address");
			String winningTime = params.get("winningTime");
			try {
				// The three fields must all be non-empty; winningTime is optional and goes into
				// the intent as null when it is absent.
				if (!TextUtils.isEmpty(realphonenum) && !TextUtils.isEmpty(realname) && !TextUtils.isEmpty(realaddress) ) {
					realphonenum = URLDecoder.decode(realphonenum, "UTF-8");
					realname = URLDecoder.decode(realname, "UTF-8");
					realaddress = URLDecoder.decode(realaddress, "UTF-8");
					if (winningTime != null) {
						winningTime = URLDecoder.decode(winningTime, "UTF-8");
					}

					Intent intent = new Intent(
							"com.nortator.tvos.appstore.phone.report.address");
					intent.putExtra("real_phonenum", realphonenum);
					intent.putExtra("real_name", realname);
					intent.putExtra("real_address", realaddress);
					intent.putExtra("winningTime", winningTime);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
			// A /report path is neither the home page nor an image or script path, so it gets no
			// body from here.
			if(!isHomePage(path)){
				// A substring test picks the group, then only exact entries of the list are
				// served, so "/img/other.png" gets nothing.
				if(path.indexOf("img") != -1){
					ArrayList<String> images = getImage();
					for(int i = 0,n = images.size(); i < n ; i++){
						if(images.get(i).equals(path)){
							// For example, "/img/favicon.ico" is read from the asset
							// "search/img/favicon.ico" with type image/x-ico.
							realpath = "search" + path;
							
							contenttype = "image/png";
							if("/img/favicon.ico".equals(path)){
								contenttype = "image/x-ico";
							}
							getStaticAssets();
						}
					}
				}else if(path.indexOf("js") != -1){
					ArrayList<String> js = getJs();
					for(int i = 0,n = js.size(); i < n ; i++){
						if(js.get(i).equals(path)){
							// For example, "/js/address.js" maps to the asset
							// "address/js/address.js".
							realpath = "address" + path;
							contenttype = "application/javascript";

							getStaticAssets();
						}
					}
				}
			}else{
				//返回地址页面
				contenttype = "text/html";
				statusCode = 200;
				realpath = "address/address.html";
				getStaticAssets();
				// Each home-page load also sends this broadcast, so in-app listeners can react to
				// every page load.
				Intent intent = new Intent("com.nortator.tvos.appstore.phone.scan.address");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
	}
	
	/**
	 * 设置参数
	 */
	private void setParams(Uri uri1, Object[] keys2) {
		if(uri1 != null){
			if(keys2 == null || keys2.length == 0){
				return;
			}else{
				String keyResult = null;
				for (int i = 0; i < keys2.length; i++) {
					keyResult = (String) keys2[i];

					if (keyResult != null) {
						String valueResult = uri1.getQueryParameter(keyResult);
						// Parameters with empty values are skipped, so "?real_name=" leaves
						// real_name absent rather than empty.
						if (!TextUtils.isEmpty(valueResult)) {
							params.put(keyResult, valueResult);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 获取图片资源
	 */
	public ArrayList<String> getImage(){
		ArrayList<String> list = new ArrayList<String>();
		list.add("/img/favicon.ico");
		return list;
	}

	/**
	 * 获取js资源
	 */
	public ArrayList<String> getJs(){
		ArrayList<String> list = new ArrayList<String>();
		list.add("/js/address.js");
		list.add("/js/jquery-3.1.1.js");
		list.add("/js/jquery-3.1.1.min.js");
		return list;
	}
	
	/**
	 * 输出静态资源
	 */
	public void getStaticAssets(){
		// Headers and status are set before the body, since renderFile only attaches an entity.
		httpResponse.setHeader("Content-Type", contenttype);
		httpResponse.setStatusCode(statusCode);
		renderFile();
	}
	
	//加载assets中的文件
	public void renderFile(){
		if(this.renderHtml){
			try {
				InputStream inputStream = this.mContext.getResources().getAssets().open(realpath);
				// available() on the freshly opened asset stream serves as the entity length.
				InputStreamEntity entity = new InputStreamEntity(inputStream,inputStream.available());
				httpResponse.setEntity(entity);
			} catch (IOException e) {
				// When the asset is missing, the response keeps its header and status but gets no
				// body.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 字符串数据输出
	 */
	public void renderString(){
		
		httpResponse.setHeader("Content-Type", contenttype);
		httpResponse.setStatusCode(statusCode);
		try {
			StringEntity entity = new StringEntity(result,"UTF-8");
			httpResponse.setEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
