/*
 * Animates the memory circle by calling advance once every 5 ms, incrementing progress until it
 * reaches sweepAngle; isScanning is true while the loop runs.
 */
package com.nortator.tvos.appstore.appmodule.notification;

final class ProgressTask implements Runnable {

	final NotificationActivity activity;

	ProgressTask(NotificationActivity ctx) {
		activity = ctx;
	}

	public void run() {
		activity.isScanning = true;
		// If progress already equals or exceeds sweepAngle, the loop is skipped and isScanning is
		// set and then cleared at once.
		while (activity.progress < activity.sweepAngle) {
			activity.memoryCircle.advance();
			activity.progress++;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.isScanning = false;
	}
}
