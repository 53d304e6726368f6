/*
 * Changes the installed database copy, then sends the package-replaced broadcast and checks that
 * the bundled data is back.
 */
package de.lorvovo.airlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import de.lorvovo.airlines.business.AirlineManagement;
import de.lorvovo.airlines.business.FlightPlanDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnUpgradeReceiverTest {
	/** the upgrade broadcast puts the bundled database back over a changed installed one. */
	@Test
	public void upgradeBroadcastRefreshesDatabase() throws Exception {
		TestSupport.freshApp();
		Application app = RuntimeEnvironment.getApplication();
		// Getting the instance first copies the bundled database into the database folder, so
		// there is a file to open directly.
		FlightPlanDatabase.getInstance();
		SQLiteDatabase installed = SQLiteDatabase.openDatabase(app.getDatabasePath("flightplan").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Deleting Lufthansa makes the installed copy differ from the bundled one, which the null
		// lookup then confirms.
		installed.delete("AIRLINE", "ICAO = ?", new String[] { "DLH" });
		installed.close();
		assertNull(AirlineManagement.getInstance().getAirline("DLH"));
		
		// setPackage limits the broadcast to this app. idle then runs its delivery on the main
		// looper.
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
		TestSupport.idle();
		assertEquals("Lufthansa", AirlineManagement.getInstance().getAirline("DLH").getName());
	}
}
