/*
 * Stand-in for Google Analytics' Tracker, a tracking service of Google's servers that is not rebuilt
 * here: each screen view sent is written to the Android log with its screen name.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String screenName;
	
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	
	public void send(Map<String, String> hit) {
		Log.i("Tracker", hit.get("&t") + ": " + screenName);
	}
}
