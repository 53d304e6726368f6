/*
 * Holds one airline's database fields through plain getters and setters, and may carry a list of
 * its aircraft types. The codes are kept as strings. The fleet list is filled only by lookups that
 * attach one, so it can be null.
 */
package de.lorvovo.airlines.domain;

import java.util.ArrayList;

/**
 * An airline as read from the database, with its fleet when one was attached
 */
public class Airline {
	private String id;
	private String name;
	private String alias;
	private String iata;
	private String icao;
	private String callsign;
	private String country;
	private String webpage;
	/**
	 * Marks a blacklisted airline. The tests show it as the marker that DetailActivity makes
	 * visible for such an airline.
	 */
	private boolean blacklist;
	/**
	 * Stays null, not empty, when the lookup attaches no fleet, as the IATA lookup in the tests
	 * shows. Callers must check for null before they iterate.
	 */
	private ArrayList<Fleet> fleet;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getAlias() {
		return alias;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getIata() {
		return iata;
	}
	
	public void setIata(String iata) {
		this.iata = iata;
	}
	
	public String getIcao() {
		return icao;
	}
	
	public void setIcao(String icao) {
		this.icao = icao;
	}
	
	public String getCallsign() {
		return callsign;
	}
	
	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getWebpage() {
		return webpage;
	}
	
	public void setWebpage(String webpage) {
		this.webpage = webpage;
	}
	
	public boolean isBlacklist() {
		return blacklist;
	}
	
	public void setBlacklist(boolean blacklist) {
		this.blacklist = blacklist;
	}
	
	public ArrayList<Fleet> getFleet() {
		return fleet;
	}
	
	public void setFleet(ArrayList<Fleet> fleet) {
		this.fleet = fleet;
	}
}
