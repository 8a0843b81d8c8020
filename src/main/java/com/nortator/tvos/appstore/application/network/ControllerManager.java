/*
 * Gates network requests behind a connectivity check and a retry dialog, then builds the final URL
 * and headers and hands the call to NetManager. The context-taking doRequest overloads test the
 * active network. When the device is offline and bstop is true, they show a NetworkRetryDialog
 * whose left button repeats the same request and whose right button launches another package.
 * Otherwise they fall through to the Url-based doRequest. The shared static flag
 * AndroidApplication.isNotifyEnabled is cleared while a dialog is pending and set again whenever a
 * connection is seen. While it is false, an offline call is dropped silently, with neither a
 * dialog nor a request.
 */
package com.nortator.tvos.appstore.application.network;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.nortator.net.NetManager;
import com.nortator.net.RequestHttpCallback;
import com.nortator.net.tools.NortatorLog;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.widget.DialogClickListener;
import com.nortator.tvos.appstore.widget.NetworkRetryDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ControllerManager {
	/**
	 * Only GET is tested for; any other method value is sent as POST.
	 */
	public static enum RequestMethod {
		GET, POST
	}
	
	/**
	 * Unlike the tag-less variant, this one re-arms isNotifyEnabled only when the user taps retry,
	 * not on every dismissal.
	 */
	public static <T> void doRequest(final Context context, final Boolean bstop ,final Url url,
			final RequestHttpCallback<T> callback,final Object tag) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any available network counts here, unlike ConnectivityReceiver, which also requires
		// Wi-Fi, Ethernet or mobile.
		boolean isconnect =((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isAvailable()) ;
		// Seeing a connection re-arms the flag, so a later offline call can show a dialog again.
		if(isconnect){
			AndroidApplication.isNotifyEnabled = true;
		}
		if(AndroidApplication.isNotifyEnabled){
			// With bstop false, an offline request is still handed to NetManager instead of
			// prompting the user.
			if(bstop && !isconnect){
					NetworkRetryDialog dialog = new NetworkRetryDialog(context, new DialogClickListener(){
						@Override
						public final void onLeftClickListenEvent() {
							AndroidApplication.isNotifyEnabled = true;
							// Repeats the call with the same arguments; because the flag was just
							// set true, a retry that is still offline shows a fresh dialog.
							doRequest(context, bstop,url, callback,tag);
						}

						@Override
						public final void onRightClickListenEvent() {
							InstallManager.getInstance();
							InstallManager.launchApp(context, "com.nortator.tvmgrserver");
						}
						
					});
					
					dialog.setCanceledOnTouchOutside(false);
					// A failure to show is only printed. The flag below is still cleared, so
					// offline calls stay blocked until a connection is seen or retry is tapped.
					try{
						dialog.show();
					} catch(Exception e){
						e.printStackTrace();
					}
					// Cleared after show, so this pending dialog suppresses both new dialogs and
					// offline requests.
					AndroidApplication.isNotifyEnabled = false;

			}else{
				// NetManager always receives bstop as false on this path, whatever the caller
				// passed.
				doRequest(url, callback,tag,false);
			}
		}
	
	}
	
	public static <T> void doRequest(Context context, final Url url,final RequestHttpCallback<T> callback){
		// Defaults bstop to true, so offline calls prompt the user.
		doRequest(context,true,url, callback);
		
	}
	
	public static <T> void doRequest(Context context,final Url url,final RequestHttpCallback<T> callback,Object tag){
		// Same default as above, keeping the tag for the POST call.
		doRequest(context,true,url, callback,tag);
		
	}
	
	public static <T> void doRequest(final Context context, final boolean bstop ,final Url url,
			final RequestHttpCallback<T> callback) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isconnect =((connectivityManager.getActiveNetworkInfo() != null)&&connectivityManager.getActiveNetworkInfo().isAvailable()) ;
		if(isconnect){
			AndroidApplication.isNotifyEnabled = true;
		}
		if(AndroidApplication.isNotifyEnabled){
			if(bstop && !isconnect){
				NetworkRetryDialog dialog = new NetworkRetryDialog(context, new DialogClickListener(){
					@Override
					public final void onLeftClickListenEvent() {
						doRequest(context, bstop,url, callback);
					}

					@Override
					public final void onRightClickListenEvent() {
						InstallManager.getInstance();
						InstallManager.launchApp(context, "com.nortator.tvmgrserver");
					}
					
				});
				
				dialog.setCanceledOnTouchOutside(false);
				// Unlike the tagged variant, show is not wrapped in a try. The dismiss listener
				// sets the flag back to true whenever this dialog is dismissed.
				dialog.show();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						AndroidApplication.isNotifyEnabled = true;
					}
				});
				
				// Runs right after show; the dismiss listener registered above restores the flag
				// later.
				AndroidApplication.isNotifyEnabled = false;
				
			}else{
				// No tag is passed on this path, so a POST carries null.
				doRequest(url, callback,null,false);
			}
		}
	}
   public static <T> void doRequest(final Url url,final RequestHttpCallback<T> callback,final Object tag,boolean bstop){
    	
    	NetManager netmanager = NetManager.getInstance();
    	// Query parameters are appended to the URL for both GET and POST.
    	String url1 = withUrlSuffix(url.getUrl(), url.getParams());
    	if(RequestMethod.GET==url.getMethod()){
    		// GET ignores tag and bstop; only POST forwards them to NetManager.
    		netmanager.doGet(url1, getRequestHeader(), callback);
            NortatorLog.d("get url:"+url1);
    	}else{
    		netmanager.doPost(url1, getRequestHeader(), tag, callback,true,bstop);
    		 NortatorLog.d("post url:"+url1);
    	}
		
	}

	
	/**
	 * Delegates straight to NetManager, with no connectivity check and no dialog.
	 */
	public static void download(String url,String path,final RequestHttpCallback<String> callback){
		NetManager netManager = NetManager.getInstance();
		netManager.download(url, path, callback);
	}
	
	private static Map<String, String> getRequestHeader() {
		Map<String, String> header = new HashMap<String, String>();

		// Each common parameter becomes a header whose value is URL-encoded as UTF-8; for example,
		// "a b" becomes "a+b".
		Map<String, String> params = IRequest.getCommonParamsMap();
		Set<Map.Entry<String, String>> entries = params.entrySet();

		for (Map.Entry<String, String> entry : entries) {
			String param = null;
			try {
				param = URLEncoder.encode(entry.getValue(), "UTF-8");
				header.put(entry.getKey(), param);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		return header;
	}
	
	/**
	 * 拼接url地址
	 */
	private static String withUrlSuffix(String url, Map<String, String> params) {
		try {
			// Null or empty params return url unchanged.
			if (params != null && params.size() > 0) {
				Set<Map.Entry<String, String>> entries = params.entrySet();
				StringBuilder sb = new StringBuilder(url);
				if (entries != null) {
					sb.append("?");
					int index = 0;
					for (Map.Entry<String, String> entry : entries) {
						if (index > 0) {
							sb.append('&');
						}
						String key = entry.getKey();
						String value = entry.getValue();
						sb.append(key);
						sb.append('=');
						sb.append(URLEncoder.encode(value, "UTF-8"));
						index++;
					}
					url = sb.toString();
				}

			}
		} catch (Exception e) {
			// Any failure inside the loop, such as a null value, is printed. The original url is
			// returned because it is reassigned only after the loop completes.
			e.printStackTrace();
		}
		return url;
	}

}
