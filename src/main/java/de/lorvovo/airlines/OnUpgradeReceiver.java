package de.lorvovo.airlines;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.lorvovo.airlines.business.FlightPlanDatabase;

import java.io.IOException;

/**
 * Receive the Update Intent and load local DB with an updated version.
 */
public class OnUpgradeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	     try {
	    	 // Forces a fresh copy of the bundled database over the installed one. If this throws,
	    	 // the assignment in getInstanceNew never runs and the old instance stays in use.
	    	 FlightPlanDatabase.getInstanceNew(context, true);
	    	 Log.d("DB", "Reloaded DB");
		} catch (IOException e) {
			Log.e("DB", "Reloading DB failed", e);
		}
	}
}
