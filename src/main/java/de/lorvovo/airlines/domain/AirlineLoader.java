package de.lorvovo.airlines.domain;

import android.content.AsyncTaskLoader;

import com.crashlytics.android.Crashlytics;

import de.lorvovo.airlines.AirlinesApplication;
import de.lorvovo.airlines.business.AirlineManagement;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @class AirlineLoader.java
 * @package de.lorvovo.airlines.domain
 */
public class AirlineLoader extends AsyncTaskLoader<ArrayList<Airline>> {

	/**
	 * member
	 */
	private String search;

	/**
	 * Konstruktor
	 */
	public AirlineLoader(String search) {
		super(AirlinesApplication.getContext());
		this.search = search;
	}

	/* (non-Javadoc)
	 * @see android.content.AsyncTaskLoader#loadInBackground()
	 */
	@Override
	public ArrayList<Airline> loadInBackground() {
		ArrayList<Airline> airlines = null;
		try {
			airlines = AirlineManagement.getInstance().getAirlinesAsList(search);
		} catch (IOException e) {
			Crashlytics.logException(e);
		}
		return airlines;
	}

	/**
	 * Method: get search
	 * 
	 * @return the search
	 */
	public String getSearch() {
		return search;
	}

	/**
	 * Method: set search
	 * 
	 * @param search
	 *            the search to set
	 */
	public void setSearch(String search) {
		this.search = search;
	}
}
