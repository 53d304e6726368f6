/*
 * Lists the airlines matching the text in the search field and opens DetailActivity for a tapped
 * row. Both the text watcher and the key listener store the text in search and restart loader 0.
 * Its onCreateLoader builds an AirlineLoader from that field, and onLoadFinished puts the result
 * into the list. The ad request and the "Main" screen view are sent once at creation.
 */
package de.lorvovo.airlines;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.lorvovo.airlines.business.FlightPlanDatabase;
import de.lorvovo.airlines.domain.Airline;
import de.lorvovo.airlines.domain.AirlineListAdapter;
import de.lorvovo.airlines.domain.AirlineLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Main Activity of Airlines App. This Shown the list of airlines and filters those by the input text.
 * 
 * @see Airline
 * @see AirlineListAdapter
 * @see AirlineLoader
 */
public class MainActivity extends Activity implements View.OnKeyListener, LoaderManager.LoaderCallbacks<ArrayList<Airline>>, AdapterView.OnItemClickListener {
	/**
	 * the current search string
	 */
	private String search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Creating the singleton here opens the local database before any loader needs it, copying
		// it from assets if it does not exist yet. An IOException is only logged.
		try {
		    FlightPlanDatabase.getInstance();
		} catch (IOException e) {
			Crashlytics.logException(e);
		}
		
		EditText text = (EditText) findViewById(R.id.airlineText);
		text.setOnKeyListener(this);
				
		// Add a text Change Listener
		text.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start,
				int before, int count) {
				// when text has changed start a new loader on the manager
				search=s.toString();	
				// search is set just above because onCreateLoader reads it during the restart.
				// Text of one character or less starts no load, so the list keeps its previous
				// results.
				if (search.length()>1) {
					getLoaderManager().restartLoader(0, null, MainActivity.this).forceLoad();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
					
			}
		});
			
		ListView list = (ListView) findViewById(R.id.airlineList);
		list.setOnItemClickListener(this);
		
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		Tracker t = ((AirlinesApplication)getApplication()).getTracker();
		t.setScreenName("Main");
		t.send(new HitBuilders.AppViewBuilder().build());
		
	}
	
	@Override
	public Loader<ArrayList<Airline>> onCreateLoader(int id, Bundle args) {
		return new AirlineLoader(search);
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<Airline>> loader,
			ArrayList<Airline> data) {
		ListView list = (ListView) findViewById(R.id.airlineList);
		// Each finished load replaces the whole adapter rather than updating the old one.
		list.setAdapter(new AirlineListAdapter(data));
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<Airline>> loader) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		EditText edit = (EditText) v;
		// This restarts only when the text differs from search. The text watcher has usually
		// stored it already, so the same text is not loaded twice. Returning false leaves the key
		// event to the EditText.
		if ((edit != null) && (edit.getText().length()>1) && (!edit.getText().toString().equals(search))) {			
			search = edit.getText().toString();
			getLoaderManager().restartLoader(0, null, MainActivity.this).forceLoad();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's tag is passed on under the ICAO key, and DetailActivity uses it as the
		// airline's database id.
		String tag = (String) view.getTag();
		Intent nextScreen = new Intent(getApplicationContext(), DetailActivity.class);
		nextScreen.putExtra("ICAO", tag);
		startActivity(nextScreen);
	}
}
