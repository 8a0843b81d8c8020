/*
 * Measures memory use from /proc/meminfo and ActivityManager, kills background processes, and
 * lists running processes with their private dirty memory. The constructor stores the context in a
 * static field that the static getMemoryUsagePercent also reads, so an instance must exist before
 * that method is called. cleanMemory compares available memory before and after its kill loop and
 * reports the gain as JSON.
 */
package com.nortator.tvos.appstore.application.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.nortator.tvos.appstore.appmodule.setting.model.TaskInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemoryCleaner {
	private static final String tag = MemoryCleaner.class.getSimpleName();

	private PackageManager packageManager;
	private ActivityManager activityManager;
	/**
	 * Static although it is set by each constructor call, so every instance and static method uses
	 * the context of the most recently built cleaner.
	 */
	private static Context context;
	private int threshold = 100;


	public MemoryCleaner(Context c) {
		super();
		this.context = c;
		packageManager = context.getPackageManager();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * Used percent = (MemTotal kB − availMem/1024) / MemTotal, truncated to an int. Example:
	 * MemTotal 2 000 000 kB and availMem 512 000 000 bytes give 500 000 kB free and 75. If meminfo
	 * cannot be read, total is 0 and the float division yields Integer.MIN_VALUE.
	 */
	public static int getMemoryUsagePercent() {
		long total = readTotalMemory();
		ActivityManager activityManage = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManage.getMemoryInfo(outInfo);
        long surplus = total - outInfo.availMem/1024;
        float percent = (float)(surplus)/total;
        return (int)(percent * 100);
	}

	@SuppressWarnings("deprecation")
    public JSONObject cleanMemory() {
		JSONObject result = new JSONObject();
		long cacheSize = 0;
		ActivityManager activityManage = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outsss = new ActivityManager.MemoryInfo();
		activityManage.getMemoryInfo(outsss);
		long cacheb = outsss.availMem;
		String beforeMessage = "---> 清理前可用内存大小:" + cacheb;
		LogUtil.e();

		long total = readTotalMemory();
		ActivityManager activityManage1 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManage1.getMemoryInfo(outInfo);
        long surplus = total - outInfo.availMem/1024;
        float percent = (float)(surplus)/total;
        String beforeUsage = "before:" + (int)(percent*100);
        LogUtil.e();
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
		for (int i = 0, max = appProcessList.size(); i < max; i++) {
			ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessList.get(i);
			String processName = appProcessInfo.processName;
			int importance = appProcessInfo.importance;
			// Only processes whose importance value exceeds 200 are killed. Each is first killed
			// by name, then the collector runs here, then killProcess is called on its pid.
			if (importance > 200) {
				String cleanMessage = "---> 开始清理:" + processName;
				LogUtil.e();
				//先进行进程级别的清理工作
				Context c = context;
				ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
				activityManager.killBackgroundProcesses(processName);
				//回收垃圾，再结束进程
				System.gc();
				int m = appProcessInfo.pid;
				try {
					android.os.Process.killProcess(m);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
		}

		ActivityManager activityManage2 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outsssss= new ActivityManager.MemoryInfo();
		activityManage2.getMemoryInfo(outsssss);
		long cachea = outsssss.availMem;
		String afterMessage = "---> 清理后可用内存大小:" + cachea;
		LogUtil.e();

		// A zero or negative difference leaves cacheSize at 0, so the result never reports a loss.
		if (cachea - cacheb > 0) {
			cacheSize = cachea - cacheb;
		}

		String savedMessage = "---> 节约内存大小:" + cacheSize;
		LogUtil.e();

		//回收垃圾后，再次获取内存情况
		long total1 = readTotalMemory();
        ActivityManager activityManage3 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo2 = new ActivityManager.MemoryInfo();
        activityManage3.getMemoryInfo(outInfo2);
        long surplus2 = total1 - outInfo2.availMem/1024;
        float percent2 = (float)(surplus2)/total1;
        String afterUsage = "after:" + (int)(percent2*100);
        LogUtil.e();
		
		try {
			result.put("flag", true);
			result.put("size", cacheSize);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds one TaskInfo per running process and treats the process name as a package name.
	 * Processes whose memory query returns nothing are left out of the list.
	 */
	public List<TaskInfo> getRunningTasks() {
		List<TaskInfo> tasks = new ArrayList<TaskInfo>();
		List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			TaskInfo task = new TaskInfo();
			task.setId(info.pid);
			task.setPackageName(info.processName);
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(info.processName, 0);
				ApplicationInfo appinfo = packageInfo.applicationInfo;

				task.setName(appinfo.loadLabel(packageManager).toString());
				// Updated system apps count as non-system; any other app is a system process only
				// when FLAG_SYSTEM is set.
				task.setSystemProcess((appinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ? false : (appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? false : true);
			} catch (Exception e) {
				e.printStackTrace();
				// A process name that is not an installed package makes the lookup throw, so it
				// gets its raw name as label and is marked as a system process.
				task.setName(info.processName);
				task.setSystemProcess(true);
			}
			Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[] { info.pid });
			if ((memInfo != null) && (memInfo.length > 0)) {
				task.setMemory(memInfo[0].getTotalPrivateDirty());
				tasks.add(task);
			}
		}
		return tasks;
	}

	/**
	 * Reads the second whitespace-separated token of the first /proc/meminfo line, which is the
	 * MemTotal value in kB; an IOException leaves it at 0.
	 */
	private static long readTotalMemory() {
		long size = 0L;
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
			size = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue();
			localBufferedReader.close();
		} catch (IOException localIOException) {
		}
		return size;
	}
}
