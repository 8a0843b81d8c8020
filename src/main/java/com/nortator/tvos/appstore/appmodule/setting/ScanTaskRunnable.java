/*
 * Walks the running tasks and sends one 10002 message per task to the activity's handler at 100 ms
 * intervals, then reports that the scan has finished.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.os.Bundle;
import android.os.Message;

import com.nortator.tvos.appstore.appmodule.setting.model.TaskInfo;

import java.util.List;

/** 扫描运行的程序 */
final class ScanTaskRunnable implements Runnable {

    final AccelerateActivity activity;

    ScanTaskRunnable(AccelerateActivity accelerateActivity) {
        this.activity = accelerateActivity;
    }

    @Override
    public final void run() {

    	List<TaskInfo> tasks = activity.memoryCleaner.getRunningTasks();
        for (int i = 0; i < tasks.size(); i++) {
        	TaskInfo task = tasks.get(i);
            Message msgmessage = new Message();
            Bundle map = new Bundle();
            // totalMemory is a running sum, so each message carries the total so far: tasks of 2
            // and 3 give 2048, then 5120.
            activity.totalMemory += task.getMemory() * 1024;
            map.putString("appname", task.getName());
            map.putLong("memorysize", activity.totalMemory);
            map.putString("packagename", task.getPackageName());
            msgmessage.setData(map);
            msgmessage.what = 10002;
            activity.handler.sendMessage(msgmessage);
            try {
                // The pause spaces out the messages; an interrupt is printed and the loop goes on.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Called on the thread running this loop, after every message has been sent.
        activity.onScanFinished();
    }
}
