/*
 * Static helpers for the app store. They build AppInfo lists from the package manager, pad grid
 * data lists with flagged copies, format sizes, durations and MIME types, probe storage, ports and
 * local addresses, and read video metadata. The methods are independent of each other, except that
 * getInstalledApps filters through isThirdPartyApp and getRecentApps checks
 * InstallManager.isPackageInstalled. The only shared state is the single-thread executor, created
 * lazily by getExecutor. The four pad methods follow one scheme: above a size threshold they drop
 * entries carrying the filler flag, then append flagged clones of the first entry until the size
 * is a multiple of the row width, and return how many were appended.
 */
package com.nortator.tvos.appstore.application.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通用工具类
 * 
 */
public final class CommonUtils {

	
    /**
     * Holds the executor handed out by getExecutor; it stays null until the first call. Because
     * the field is public, code outside getExecutor can also replace it.
     */
    public static ExecutorService executor = null;

    
    /**
     * 超过9条记录时，移除假数据后用第一条数据作为假数据补齐为3的倍数
     * @param list  数据集
     * @return 添加的假数据条数
     */
    public static int padSubjectList(List<SubjectItemModel> list){
    	int times = 0;
    	if (null != list) {
    		
    		// The threshold is checked before filler entries are removed, so a list of 10 that
    		// holds 2 fillers is still reduced to 8 and padded.
    		if (list.size() > 9) {
    			
    			// Stepping i back after each removal re-checks the element that shifted into the
    			// removed slot, so adjacent fillers are all dropped.
    			for(int i = 0; i < list.size(); i++){
    				if(list.get(i).isFalseData){
    					list.remove(i);
    					i--;
    				}
    			}
				// 不是3的倍数时，把第一条数据当作假数据填充
    			if(list.size() % 3 != 0){
    				// Example: 11 real entries leave a remainder of 2, so count is 1 and the list
    				// grows to 12; with 10 entries, count is 2.
    				int count = 3 - list.size() % 3;
					for(int i = 0; i < count; i++){
						// Each filler is a clone of the first real entry marked isFalseData, so
						// the next call recognises it and strips it before padding again.
						SubjectItemModel item = (SubjectItemModel) list.get(0).clone();
						item.isFalseData = true;
						list.add(item);
						times++;
					}
    			}	
    		}
    	}
    	
    	return times;
    }

    /**
     * 将以字节为单位的文件大小转换为KB、MB、GB
     * @param size 文件大小
     */
	public static String formatFileSize(long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		DecimalFormat format1 = new DecimalFormat("0");
		double gigaByte = 0;
		double megaByte = 0;
		double kiloByte = 0;

		// All three units are computed up front, and the largest unit that is at least 1 wins.
		// Example: 1,572,864 bytes is 1.5 MB and prints as "1.50MB".
		gigaByte = size / 1024.0 / 1024 / 1024;// 计算出相应的GB
		megaByte = size / 1024.0 / 1024;// 计算出相应的MB
		kiloByte = size / 1024.0;// 计算出相应的KB
		
		String strSize = null;
		if (gigaByte >= 1) {

			strSize = format.format(gigaByte) + "GB";
		} else if(megaByte >= 1){
			strSize = format.format(megaByte) + "MB";
		}else{
			// Sizes under 1 MB print as whole kilobytes, so 1000 bytes (0.98 KB) prints as "1KB"
			// and 0 bytes prints as "0KB".
			strSize = format1.format(kiloByte)  +"KB";
		}

		return strSize;

	}

    /**
     * 提取视频的时长
     * @param path 视频本地路径地址
     */
    public static String extractVideoDuration(String path) {
    	// The result is the duration in milliseconds as a string, and "0" stands for any failure.
    	String duration = "0";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
        	duration = "0";
        	e.printStackTrace();
        } finally {
        	try{
        		// release() runs even when setDataSource fails. An exception from it is ignored
        		// so it cannot replace the result.
        		retriever.release();
        	}catch(Exception ex){
        		
        	}
        }
        // The check accepts both a real null and the text "null" as missing metadata.
        if(duration != null && !duration.equals("null")){
        	// Durations larger than Integer.MAX_VALUE milliseconds are reported as "0", so callers
        	// can parse the result as an int.
        	if(Long.valueOf(duration) > Integer.MAX_VALUE){
        		duration = "0";
        	}
        }else{
        	duration = "0";
        }
        return duration;
    }

    /**
     * 获取最近运行的应用列表
     * @param ctx Context
     */
    public static List<AppInfo> getRecentApps(Context ctx){
		List<AppInfo> list = new ArrayList<AppInfo>();
		// Holds the packages of every home-screen activity, so that launchers are left out of the
		// result.
		List<String> homePackages = new ArrayList<String>(); 
	
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE); 
		PackageManager pm = ctx.getPackageManager();
		try {
			List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(100, 2);
			
			Intent startupIntent = new Intent(Intent.ACTION_MAIN);
			startupIntent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> homeInfos = pm.queryIntentActivities(startupIntent, PackageManager.MATCH_DEFAULT_ONLY);
			
			// Home packages are gathered before the task loop, because each task is tested against
			// this list.
			for (int i = 0; i < homeInfos.size(); ++i) {
				homePackages.add(homeInfos.get(i).activityInfo.packageName);
			}
	
			for (ActivityManager.RecentTaskInfo task : recentTasks) {
				// 取得最近运行的应用信息
				Intent intent = task.baseIntent;  
				
				// Tasks whose base intent no longer resolves to an activity are skipped.
				ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
				if(resolveInfo == null) continue;
				
				String packageName = resolveInfo.activityInfo.packageName.toString();
				String plabel = resolveInfo.activityInfo.loadLabel(pm).toString();
				Drawable picon = resolveInfo.activityInfo.loadIcon(pm);
				// This app itself, launchers and packages that InstallManager reports as not
				// installed are all excluded.
				if(packageName.equals(ctx.getPackageName())) continue; 
				if(homePackages.contains(packageName)) continue;
				if(!InstallManager.isPackageInstalled(ctx, packageName)) continue;
				
				AppInfo app = new AppInfo();
				// The fields are filled the same way as in getInstalledApps: appName receives the
				// package name and packageName receives the display label.
				app.setAppName(packageName); // bao ming
				app.setPackageName(plabel); // lable
				app.setIcon(picon); // 图标
				list.add(app);
			}
		} catch (Exception e) {
			// Any failure ends the scan, and the entries gathered so far are still returned.
			e.printStackTrace();
		}
	
		return list;
    }
    
    /**
     * Returns launchable non-system apps, excluding this app and, when asked,
     * com.nortator.tvmgrserver. Updated system apps count as system. uid carries versionCode, and
     * size is the APK file length in bytes.
     */
    public static List<AppInfo> getInstalledApps(Context ctx, boolean excludeTvManager){
    	List<AppInfo> list = new ArrayList<AppInfo>();
    	// Collects every package that owns a launcher activity; only packages on this list pass
    	// the filter below.
    	final List<String> homePackages = new ArrayList<String>(); 
    	Intent intent  = new Intent(Intent.ACTION_MAIN,null);
    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
    	PackageManager manager = ctx.getPackageManager();   
    	//根据Intent得到结果
    	List<ResolveInfo> apps =  manager.queryIntentActivities(intent,0);
    	// 排序
    	Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));
    	// 获取系统当前安装的所有apk列表
    	List<PackageInfo> packs = manager.getInstalledPackages(0);
    	for(ResolveInfo ri : apps){
	    	homePackages.add(ri.activityInfo.packageName);
	    }
		// The output keeps the order of getInstalledPackages, with at most one entry per package.
		for (int i = 0; i < packs.size(); ++i) {
			PackageInfo pi = packs.get(i);
			// 需要时过滤应用管理
			if(excludeTvManager && pi.packageName.equals("com.nortator.tvmgrserver")) continue;
			if(!homePackages.contains(pi.packageName)) continue;
			// isThirdPartyApp returns false for system apps, updated system apps and unknown
			// packages.
			if(!isThirdPartyApp(ctx, pi.packageName)) continue; // 三方应用
			if(pi.packageName.equals(ctx.getPackageName())) continue; 
			
			AppInfo app = new AppInfo();
			app.setPackageName(pi.applicationInfo.loadLabel(manager).toString()); // app名。如微信
			app.setIcon(pi.applicationInfo.loadIcon(manager)); // icon
			app.setVersionName(pi.versionName); //版本名称  如2.0
			app.setUid(pi.versionCode); //版本号 如10
			// 包名
			app.setAppName(pi.packageName);
			// apk路径
			String path = pi.applicationInfo.publicSourceDir;
			// Size is the length of the public APK file only, and File.length gives 0 if the path
			// cannot be read.
			app.setSize(new File(path).length());
			list.add(app);
		}
    	
    	return list;
    }

    
    
    /**
     * synchronized makes concurrent first calls share one executor; its single thread runs the
     * submitted tasks one at a time, in submission order.
     */
    public static synchronized ExecutorService getExecutor() {
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();
		return executor;
	}
	
	/**
	 * 设置应用评分星级
	 * @param rating 应用评分
	 * @param star1 星1
	 * @param star2 星2
	 * @param star3 星3
	 * @param star4 星4
	 * @param star5 星5
	 */
	public static void setRatingStars(double rating, int starResNomal, int starResHalf, int starResLight, ImageView star1, ImageView star2,
			ImageView star3, ImageView star4, ImageView star5) {
		// The rating is halved, mapping a 0–10 score onto five stars. Example: 7 becomes 3.5,
		// which falls in the band that lights three stars and half-fills the fourth.
		double appRatingDescribe = rating / 2;
		// The bands alternate between half-open and closed ranges, so every value from 0 upward
		// lands in exactly one branch. A negative value matches no branch and leaves the images
		// unchanged.
		if (appRatingDescribe >= 0 && appRatingDescribe < 0.3) {// 0颗星
			star1.setImageResource(starResNomal);
			star2.setImageResource(starResNomal);
			star3.setImageResource(starResNomal);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe >= 0.3 && appRatingDescribe <= 0.7) {// 0.5颗星
			star1.setImageResource(starResHalf);
			star2.setImageResource(starResNomal);
			star3.setImageResource(starResNomal);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);	
			
		} else if (appRatingDescribe > 0.7 && appRatingDescribe < 1.3) {// 1颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResNomal);
			star3.setImageResource(starResNomal);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);	
			
		} else if (appRatingDescribe >= 1.3 && appRatingDescribe <= 1.7) {// 1.5颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResHalf);
			star3.setImageResource(starResNomal);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe > 1.7 && appRatingDescribe < 2.3) {// 2颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResNomal);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe >= 2.3 && appRatingDescribe <= 2.7) {// 2.5颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResHalf);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe > 2.7 && appRatingDescribe < 3.3) {// 3颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResLight);
			star4.setImageResource(starResNomal);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe >= 3.3 && appRatingDescribe <= 3.7) {// 3.5颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResLight);
			star4.setImageResource(starResHalf);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe > 3.7 && appRatingDescribe < 4.3) {// 4颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResLight);
			star4.setImageResource(starResLight);
			star5.setImageResource(starResNomal);
			
		} else if (appRatingDescribe >= 4.3 && appRatingDescribe <= 4.7) {// 4.5颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResLight);
			star4.setImageResource(starResLight);
			star5.setImageResource(starResHalf);

		} else if (appRatingDescribe > 4.7) {// 5颗星
			star1.setImageResource(starResLight);
			star2.setImageResource(starResLight);
			star3.setImageResource(starResLight);
			star4.setImageResource(starResLight);
			star5.setImageResource(starResLight);
		}
	}


    
	public static boolean isPackageInstalled(Context context, String pkgName) {
    	// A package counts as installed unless the lookup throws; a null context or an empty name
    	// returns false without a lookup.
    	boolean flag = true;
		if (context == null || TextUtils.isEmpty(pkgName)) {
			flag = false;
		}else{
    		try {
    			context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
    		} catch (Exception e) {
    			flag = false;
    		}
		}
    	
    	return flag;
    }
	
	
	/**
     * 判断指定的IP端口是否有效
     */
	public static boolean isPortOpen(String ip, int port){
		boolean flag = false;
		Socket socket = null;
		try {
			InetAddress IP = InetAddress.getByName(ip);
			// The Socket constructor connects before it returns, so the call blocks until the
			// connection succeeds or fails. Any exception, including a failed name lookup, yields
			// false.
			socket = new Socket(IP, port);
			flag = true;
		} catch (Exception e) {
			flag = false;
		}finally{
			// The socket is closed right after a successful connect, so this only probes the port
			// and holds no connection open.
			if(null != socket){
				try{
					socket.close();
				}catch(IOException ex){
					ex.printStackTrace();
				}
			}
		}
		
		return flag;
	}
	
	
	/**
     * 超过9条记录时，移除假数据后用第一条数据作为假数据补齐为3的倍数
     * @param list  数据集
     * @return 添加的假数据条数
     */
    public static int padAppList(List<AppInfo> list){
    	int times = 0;
    	if (null != list) {
    		
    		if (list.size() > 9) {
    			
    			for(int i = 0; i < list.size(); i++){
    				// In this list the checked flag is what marks a filler entry; it is stripped
    				// here and set on each clone below.
    				if(list.get(i).checked){
    					list.remove(i);
    					i--;
    				}
    			}
				// 不是3的倍数时，把第一条数据当作假数据填充
    			if(list.size() % 3 != 0){
    				// Example: 13 entries leave a remainder of 1, so two clones are added and the
    				// list reaches 15.
    				int count = 3 - list.size() % 3;
					for(int i = 0; i < count; i++){
						AppInfo item = (AppInfo) list.get(0).clone();
						item.checked = true;
						list.add(item);
						times++;
					}
    			}	
    		}
    	}
    	
    	return times;
    }

	public static String getLocalIpAddress() {
		try {
			String ipv4;
			// Returns the first address, in interface enumeration order, that is site-local and
			// neither loopback nor link-local; it returns null if there is none or enumeration
			// fails.
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			if (networkInterfaces == null) {
				return null;
			}
			ArrayList<NetworkInterface> nilist = Collections.list(networkInterfaces);
			for (NetworkInterface ni : nilist) {
				Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
				if (inetAddresses == null) {
					continue;
				}
				ArrayList<InetAddress> ialist = Collections.list(inetAddresses);
				for (InetAddress address : ialist) {
					if (!address.isLoopbackAddress() && !address.isLinkLocalAddress() && address.isSiteLocalAddress()) {
						ipv4 = address.getHostAddress().toString();
						return ipv4;
					}
				}
			}

		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		return null;
	}
	
	/**
     * 时长格式
     * 比如:未超过总时长1小时 00：00
     * 超过总时长1小时：00：00：00
     * @param duration 影片时长
     */
	public static String formatDuration(long duration){
		// Example: 3,725,000 ms gives s=3725, so h=1, min=2 and sec=5, printed as "01:02:05".
		// 125,000 ms prints as "02:05", and hours are not wrapped at 24.
		int s = (int)(duration / 1000);  // 秒
		int sec = s % 60;
		int min = s / 60 % 60;
		int h = s / 3600;
		String formatDuration = null;
		if(h > 0){
			formatDuration = String.format("%02d:%02d:%02d", h, min, sec);
		}else{
			formatDuration = String.format("%02d:%02d", min, sec);
		}
		
		
		return formatDuration;
	}
	
    /**
     * 获取文件MimeType
     * @param filename 文件名
     */
	public static String getMimeType(String filename) {
		String mime = "*";
		// Takes the text after the last dot, lowercased; a name without a dot is used whole as the
		// extension.
		String end = filename.substring(
				filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
		if (end.equals("apk") || end.equals("lca")) {
			mime = "application/vnd.android.package-archive";
		} else if (end.equals("mp4") || end.equals("avi") || end.equals("3gp")
				|| end.equals("rmvb") || end.equals("wmv") || end.equals("flv")
				|| end.equals("mkv") || end.equals("rm")) {
			mime = "video" + "/*";
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")
				|| end.equals("wma")) {
			mime = "audio" + "/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			mime = "image" + "/*";
		} else if (end.equals("txt") || end.equals("log") || end.equals("ini")
				|| end.equals("java") || end.equals("lrc") || end.equals("xml")) {
			mime = "text" + "/*";
		} else if (end.equals("zip")) {
			mime = "application/zip";
		} else if (end.equals("pdf")) {
			mime = "application/pdf";
		} else if (end.equals("chm")) {
			mime = "application/x-chm";
		} else if (end.equals("doc")) {
			mime = "application/msword";
		} else if (end.equals("xls")) {
			mime = "application/vnd.ms-excel";
		} else if (end.equals("ppt")) {
			mime = "application/vnd.ms-powerpoint";
		} else {
			mime = "*" + "/*";
		}
		
		return mime;
	}
    
    /**
     * 获取指定应用的包名，版本号，版本名称，应用大小，icon等信息
     * 应用没有启动入口时返回null
     */
	public static List<AppInfo> getPackageAppInfo(Context context, String packageName){
		// Returns null for a null context, an empty package name or a package without a launch
		// intent, and otherwise a list that may be empty.
		if (context == null || TextUtils.isEmpty(packageName)) return null;
		
		List<AppInfo> list = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		Intent startupIntent = null;
		startupIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (startupIntent != null) {
			// The launch intent only serves as a check. The scan below queries every launcher
			// activity and keeps those of the given package, so a package with several launcher
			// activities yields several entries.
			startupIntent = new Intent(Intent.ACTION_MAIN, null);
			startupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			List<ResolveInfo> allAppList = pm.queryIntentActivities(
					startupIntent, 0);
	
			for (ResolveInfo resolveInfo : allAppList) {
	
				String pname = resolveInfo.activityInfo.packageName;
				String label = (String) resolveInfo.loadLabel(pm); // 名称
				if (pname.equals(packageName)) {
					
					AppInfo model = new AppInfo();
					model.setPackageName(label); // app名。如微信
					model.setAppName(packageName); // 包名
					// If the package cannot be found here, the model is still added, carrying only
					// the label and package name.
					try {
						ApplicationInfo info =  pm.getApplicationInfo(packageName, 0);
						PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
						Drawable icon = pm.getApplicationIcon(info);
						// apk路径
						String path = info.publicSourceDir;
						long size = new File(path).length();
						
						// icon
						model.setIcon(icon);
						// apk文件大小
						model.setSize(size);
						// 版本名称
						model.setVersionName(packageInfo.versionName);
						// 版本号
						model.setUid(packageInfo.versionCode);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					
					list.add(model);
	
				}
			}
			return list;
		}
		
		return null;
						
	}


	
	/**
	 * 此方法描述的是：判断本应用是否运行在前台
	 * @param ctx Context
	 */
	public static boolean isAppInForeground(Context ctx) {
		if(null == ctx) return false;
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE); 
		try {
			// Only the most recent running task is inspected, and the app counts as foreground
			// when its top activity belongs to this package.
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			String packageName = ctx.getPackageName();
			if(packageName.equals(taskList.get(0).topActivity.getPackageName())){
				return true;
			}
			
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
		
	}
	
	/**
     * 超过8条记录时，移除假数据后用第一条数据作为假数据补齐为4的倍数
     * @param list  数据集
     * @return 添加的假数据条数
     */
    public static int padAppDetailsList(List<AppDetailsModel> list){
    	int times = 0;
    	if (null != list) {
    		
    		// Example: 9 entries with no fillers leave a remainder of 1, so 3 clones are added to
    		// reach 12; 13 entries pad to 16.
    		if (list.size() > 8) {
    			
    			for(int i = 0; i < list.size(); i++){
    				if(list.get(i).isFalseData){
    					list.remove(i);
    					i--;
    				}
    			}
    			
    			/**
    			 * 如果是9条或13条数据，通过把第一条数据当作假数据填充填充为12或16
    			 */
    			if(list.size() % 4 != 0){
    				int count = 4 - list.size() % 4;
					for(int i = 0; i < count; i++){
						AppDetailsModel item = (AppDetailsModel) list.get(0).clone();
						item.isFalseData = true;
						list.add(item);
						times++;
					}
    			}
    		}
    	}
    	
    	return times;
    }
	
	public static boolean isThirdPartyApp(Context context, String pkgName){
		boolean flag = false;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
			// Updated system apps are tested first and rejected along with plain system apps, so
			// only apps installed by the user return true.
			if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				flag = false;
			} else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				flag = false;
			} else{
				flag = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package leaves the flag false.
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
     * 返回可用的存储空间
     */
    public static long getAvailableStorage() {
        // Uses external storage when it is mounted, and otherwise the system root directory.
        File path = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory() != null
                ? Environment.getExternalStorageDirectory() : Environment.getRootDirectory();
        StatFs fs = new StatFs(path.getPath());
        long blockSize = fs.getBlockSize();
        
        // blockSize is a long, so the product is computed in long arithmetic. Example: 1000 free
        // blocks of 4096 bytes give 4,096,000 bytes.
        return fs.getAvailableBlocks() * blockSize;
    }
    
    /**
     * 超过15条记录时，移除假数据后用第一条数据作为假数据补齐为5的倍数
     * @param list 数据集
     * @return 添加的假数据条数
     */
    public static int padFilmList(List<FilmInfoModel> list){
    	int times = 0;
    	if (null != list) {
    		
    		if (list.size() > 15) {
    			
    			for(int i = 0; i < list.size(); i++){
    				if(list.get(i).isFalseData){
    					list.remove(i);
    					i--;
    				}
    			}
				// 不是5的倍数时，把第一条数据当作假数据填充
    			if(list.size() % 5 != 0){
    				// Example: 17 entries leave a remainder of 2, so 3 clones are added and the
    				// list reaches 20.
    				int count = 5 - list.size() % 5;
					for(int i = 0; i < count; i++){
						FilmInfoModel item = (FilmInfoModel) list.get(0).clone();
						item.isFalseData = true;
						list.add(item);
						times++;
					}
    			}	
    		}
    	}
    	
    	return times;
    }
    
    /**
     *
     * 获得视频封面图片
     */
    public static Bitmap getVideoFrame(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            // With no time argument, the retriever picks a frame on its own; the result is null if
            // the source cannot be opened.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                retriever.release();
            }catch(Exception ex){
            }
        }
        return bitmap;
    }
    
	/** 
     * 获取存储卡的目录，不可用时返回缓存目录
     */  
    public static File getStorageDir(Context context, String dir) {  
    	File sdcardDir = null;  
        // 判断SDCard是否存在
        boolean sdcardExist = android.os.Environment.getExternalStorageState()  
                .equals(android.os.Environment.MEDIA_MOUNTED);  
        boolean hasSdCardAndSpace = false;
        if(sdcardExist){
        	 // 判断是否有写权限  
        	hasSdCardAndSpace = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) 
	                        		== PackageManager.PERMISSION_GRANTED; 
        }

        // The external directory is used only when storage is mounted and WRITE_EXTERNAL_STORAGE
        // is granted.
        if (hasSdCardAndSpace) {  
        	sdcardDir = new File(android.os.Environment.getExternalStorageDirectory(), dir);  
        }
        
        // The method falls back to the app cache directory if the external directory is missing
        // and cannot be created, so it always returns a directory.
        if(sdcardDir == null || (!sdcardDir.exists() && !sdcardDir.mkdirs())){
        	return context.getCacheDir();
        }else{
        	return sdcardDir;
        }
        
    }
    
	/**
	 * 中文转unicode工具
	 * @param gbString
	 */
	public static String toUnicodeEscape(String gbString) {
		StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < gbString.length(); i++) {
				strBuf.append("\\u" + Integer.toHexString(0x10000 | gbString.charAt(i)).substring(1));
			}
		return strBuf.toString();

	}
}
