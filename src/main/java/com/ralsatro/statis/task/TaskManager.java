/*
 * Process-wide scheduler that drives every registered BaseTask from one repeating job: start()
 * schedules run() every SCHEDULE_PERIOD ms on a two-thread executor, and each run ticks every
 * queued task by that amount. Tasks fire only on these 5-second ticks, so a 12000 ms period
 * starting from zero fires on ticks 1, 4 and 7, i.e. every 15 s. The queue exists only between
 * start() and stop(), so registerTask and unregisterTask need start() to have run first.
 */
package com.ralsatro.statis.task;

import com.ralsatro.statis.util.Logger;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于管理各个任务的执行时间
 */
public class TaskManager implements Runnable {

    private static TaskManager sInstance = null;
    public static final int SCHEDULE_PERIOD = 5 * 1000;

    private ScheduledThreadPoolExecutor mExecutor;
    private Timer mTimer; //  定时器
    private ConcurrentLinkedQueue<BaseTask> mTaskQueue;

    // 任务管理器实例
    public static synchronized TaskManager get() {
        if (sInstance == null) {
            sInstance = new TaskManager();
        }
        return sInstance;
    }

    private TaskManager() {
    }

    public synchronized void start() {
        Logger.i("Task Manager started");

        if (mExecutor == null) {
            mTaskQueue = new ConcurrentLinkedQueue<>();
            mExecutor = new ScheduledThreadPoolExecutor(2);
            mExecutor.scheduleWithFixedDelay(this, 0, SCHEDULE_PERIOD,
                    TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void run() {
        Logger.d("taskList: " + mTaskQueue.size());
        for (BaseTask tempTask : mTaskQueue) {
            // Catching here keeps one failing task from skipping the rest, and keeps the exception
            // from escaping run(), which would end the executor's repeating schedule.
            try {
                tempTask.breathe(SCHEDULE_PERIOD);
            } catch (RuntimeException e) {
                Logger.i("Task failed: " + e);
            }
        }
    }

    // 注册提交任务到任务管理器中
    public BaseTask registerTask(long period, Runnable r) {
        BaseTask task = new BaseTask(period, r);
        mTaskQueue.add(task);
        return task;
    }

    public BaseTask registerTask(long delay, long period, Runnable r) {
        BaseTask task = new BaseTask(delay, period, r);
        mTaskQueue.add(task);
        return task;
    }

    public void unregisterTask(BaseTask task) {
        mTaskQueue.remove(task);
    }

    public synchronized void stop() {
        Logger.i("Task Manager stopped");

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }

        if (mTaskQueue != null) {
            // Registered tasks are discarded, and a later start() begins with a new empty queue.
            mTaskQueue.clear();
            mTaskQueue = null;
        }
    }
}
