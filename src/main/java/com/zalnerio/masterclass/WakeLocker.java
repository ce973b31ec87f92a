/*
 * Holds a single wake lock in a static field for the whole process.
 */
package com.zalnerio.masterclass;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock while a push message is shown.
 */
public abstract class WakeLocker {

	/**
	 * Only one lock exists at a time, and all callers share it.
	 */
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// Any earlier lock is released first, so repeated acquire calls never stack locks.
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The flags wake the screen when the lock is acquired and keep it lit for a short while
		// after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "masterclass:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// The field is cleared, which makes a second call to release do nothing.
		wakeLock = null;
	}
}
