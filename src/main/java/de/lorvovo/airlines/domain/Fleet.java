package de.lorvovo.airlines.domain;

/**
 * One aircraft type of an airline's fleet, with the number of aircraft
 */
public class Fleet {
	private String id;
	private String aircraftName;
	private String count;
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getAircraftName() {
		return aircraftName;
	}
	
	public void setAircraftName(String aircraftName) {
		this.aircraftName = aircraftName;
	}
	
	public String getCount() {
		return count;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
}
