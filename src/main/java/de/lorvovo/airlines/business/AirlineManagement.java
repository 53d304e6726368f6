package de.lorvovo.airlines.business;

import android.database.Cursor;

import de.lorvovo.airlines.domain.Airline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class is the central point for all operations with airlines
 */
public class AirlineManagement {
	private static AirlineManagement management = null;
	private static Hashtable<String, ArrayList<Airline>> cache = new Hashtable <String, ArrayList<Airline>>();
	
	/**
	 * Lazily created and held for the process lifetime. Every method delegates to the
	 * FlightPlanDatabase singleton.
	 */
	public static AirlineManagement getInstance() {
		if (management == null) {
			management = new AirlineManagement();
		}
		return management;
	}
	
	/**
	 * Returns an airline with the given ICAO code, including its fleet
	 * @param icao
	 * @return the Airline instance
	 * @throws IOException
	 */
	public Airline getAirline(String icao) throws IOException {
		// The lookup uses LIKE, so % or _ in the argument act as wildcards, and only the first
		// matching row is returned. Null means no match, and then no fleet query is made.
		Airline airline = FlightPlanDatabase.getInstance().getAirlineByICAO(icao);
		if (airline != null) {
			airline.setFleet(FlightPlanDatabase.getInstance().getFleetforAirline(airline.getId()));
		}
		return airline;
	}
	
	/**
	 * Returns an airline with the given own id, including its fleet
	 * @param id
	 * @return the Airline instance
	 * @throws IOException
	 */
	public Airline getAirlineWithID(String id) throws IOException {
		// Matches on _id exactly. The fleet is attached only when a row was found.
		Airline airline = FlightPlanDatabase.getInstance().getAirlineByID(id);
		if (airline != null) {
			airline.setFleet(FlightPlanDatabase.getInstance().getFleetforAirline(airline.getId()));
		}
		return airline;
	}
	
	/**
	 * Returns a cursor over the airlines that match the search string.
	 * @param search
	 * @return a Cursor of Airlines
	 * @throws IOException
	 */
	public Cursor getAirlines(String search) throws IOException {
		// The caller owns the returned cursor and must close it.
		return FlightPlanDatabase.getInstance().getAirlineListAsCursor(search);
	}
	
	/**
	 * Returns a List of airlines that match the search string.
	 * @param search
	 * @return a List of Airlines
	 * @throws IOException
	 */
	public ArrayList<Airline> getAirlinesAsList(String search) throws IOException {
		return FlightPlanDatabase.getInstance().getAirlineList(search);
	}
}
