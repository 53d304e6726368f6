package de.lorvovo.airlines;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/**
 * The Application of the Airlines App. It hands its context to the classes that have none of
 * their own and holds the one Tracker of the app.
 */
public class AirlinesApplication extends Application {
	/**
	 * the application context, set when the app starts
	 */
	private static Context context;
	
	/**
	 * the screen view tracker, created on first use
	 */
	private Tracker tracker;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
	
	/**
	 * @return the application context
	 */
	public static Context getContext() {
		return context;
	}
	
	/**
	 * @return the tracker that the screens send their views to
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
