/*
 * Countdown state for one repeating job, advanced by an outside ticker: each breathe call
 * subtracts the elapsed time and runs the job once the count reaches zero.
 */
package com.ralsatro.statis.task;

import com.ralsatro.statis.util.Logger;

public class BaseTask {
    public long mPeriod;
    public long mTimeLeftToRun;
    public Runnable mTask;

    public BaseTask(long period, Runnable r) {
        mPeriod = period;
        mTimeLeftToRun = 0;
        mTask = r;
    }

    public BaseTask(long delay, long period, Runnable r) {
        mPeriod = period;
        mTimeLeftToRun = delay;
        mTask = r;
    }

    public void breathe(int breatheTime) {
        Logger.d("timeLeftToRun=" + mTimeLeftToRun + "  breatheTime= " + breatheTime + " period=" + mPeriod + "  task=" + mTask);
        mTimeLeftToRun -= breatheTime;
        if (mTimeLeftToRun <= 0) {
            if (mTask != null) {
                Logger.d("task.run()");
                mTask.run();
            }
            // Resets to the full period and drops any overshoot; if run() throws, this line is
            // skipped and the job runs again on the next tick.
            mTimeLeftToRun = mPeriod;
        }
    }


}
