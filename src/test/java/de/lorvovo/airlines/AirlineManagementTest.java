/*
 * Checks single-airline lookups and the search cursor against the bundled database. Each test
 * first calls freshApp, so the database singleton is built again for this test's app.
 */
package de.lorvovo.airlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import de.lorvovo.airlines.business.AirlineManagement;
import de.lorvovo.airlines.business.FlightPlanDatabase;
import de.lorvovo.airlines.domain.Airline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AirlineManagementTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.freshApp();
	}
	
	/** lookups by ICAO code (with fleet) and by IATA code (without) answer from the bundled database. */
	@Test
	public void lookupsByCode() throws Exception {
		// The lower-case "dlh" still finds Lufthansa, so the lookup by code is asserted to ignore
		// case.
		Airline airline = AirlineManagement.getInstance().getAirline("dlh");
		assertEquals("Lufthansa", airline.getName());
		// Index 2 depends on the fleet order: A320neo, A350-900, then Boeing 747-8, as the detail
		// screen test also lists.
		assertEquals("Boeing 747-8", airline.getFleet().get(2).getAircraftName());
		assertEquals("19", airline.getFleet().get(2).getCount());
		assertNull(AirlineManagement.getInstance().getAirline("XYZ"));
		
		airline = FlightPlanDatabase.getInstance().getAirlineByIATA("kl");
		assertEquals("KLM Royal Dutch Airlines", airline.getName());
		assertNull(airline.getFleet());
	}
	
	/** Two characters also match IATA codes, three also ICAO codes, any other length names only. */
	@Test
	public void cursorMatchesByLength() throws Exception {
		// "ba" has two characters, so it is also tried as an IATA code, and only British Airways
		// matches.
		assertEquals(List.of("British Airways"), names("ba"));
		assertEquals(List.of("Condor"), names("cfg"));
		assertEquals(List.of("Lufthansa", "Lufthansa CityLine", "Luftwaffe Flugbereitschaft"), names("Luft"));
	}
	
	/**
	 * Reads the NAME column of every row and closes the cursor once the rows are used up.
	 */
	private static List<String> names(String search) throws Exception {
		Cursor cursor = AirlineManagement.getInstance().getAirlines(search);
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(cursor.getColumnIndex("NAME")));
		}
		cursor.close();
		return names;
	}
}
