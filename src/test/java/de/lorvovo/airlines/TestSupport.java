package de.lorvovo.airlines;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import de.lorvovo.airlines.business.FlightPlanDatabase;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * What the tests share: each starts as a freshly installed app, and searches run to the end.
 */
final class TestSupport {
	private TestSupport() {
	}
	
	/**
	 * Drops the database singleton of an earlier test, whose app folder is gone, and runs the
	 * loaders' background work inline.
	 */
	static void freshApp() throws Exception {
		Field instance = FlightPlanDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}
	
	/**
	 * Types the text into the search field as the keyboard would, and lets the search finish.
	 */
	static void type(MainActivity activity, String text) {
		EditText field = (EditText) activity.findViewById(R.id.airlineText);
		field.setText(text);
		idle();
	}
	
	/**
	 * Runs what waits on the main thread, such as a finished search.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
