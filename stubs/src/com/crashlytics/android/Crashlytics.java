/*
 * Stand-in for the Crashlytics crash reporting library, which is not served here: it only logs the
 * exception to the Android log instead of reporting it to a crash reporting service.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
	public static void logException(Throwable throwable) {
		Log.e("Crashlytics", "logged exception", throwable);
	}
}
