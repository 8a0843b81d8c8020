/*
 * Handles the dialog's messages: 7100 dismisses the dialog, and 8888 carries a package name whose
 * download entry and installing mark are dropped before the grid adapter is refreshed.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nortator.tvos.appstore.AppConstants;

final class DialogHandler extends Handler{
	final InstallNecessaryDialog dialog;
	
	DialogHandler(InstallNecessaryDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		switch (msg.what) {
	    case 7100:		
		     dialog.dismiss();
		     break;
	    case 8888:
	    	 // The package arrives as the message object; updateDownloadStatus posts it three
	    	 // seconds after a status change.
	    	 String pkg = (String) msg.obj;
	    	 if (pkg != null) {
	    		 if (dialog.downloadStatusMap.containsKey(pkg)) {
	    			 dialog.downloadStatusMap.remove(pkg);
	    		 }
	    		 if (dialog.installingPackages != null && dialog.installingPackages.contains(pkg)) {
	    			 if (AppConstants.isDebug) {
	    				 Log.i(dialog.TAG, "移除数据.........." + pkg);
    		         }
	    			 dialog.installingPackages.remove(pkg);
	    		 } else {
	    			 if (AppConstants.isDebug) {
	    				 Log.i(dialog.TAG, "移除的数据不在集合中.........." + pkg);
    		         }
	    		 }
	    	 }
	    	 // The refresh runs even when the package is null, redrawing the grid from the current
	    	 // map.
	    	 if (dialog.adapter != null) {
		    	 dialog.adapter.setDownloads(dialog.downloadStatusMap);
		    	 dialog.adapter.notifyDataSetChanged();
	    	 }
	    default:			
		     break;
		}
	}
}
