/*
 * Shows one airline's details. onCreate reads a string extra, loads the airline with its fleet
 * through AirlineManagement, fills the text fields, and shows or hides the webpage button, the
 * blacklist marker and the fleet section. The fleet rows are built in code, one per fleet entry.
 * The loaded airline is kept in a field so the webpage button's click handler can pass its URL on
 * to WebViewActivity.
 */
package de.lorvovo.airlines;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.lorvovo.airlines.business.AirlineManagement;
import de.lorvovo.airlines.domain.Airline;
import de.lorvovo.airlines.domain.Fleet;

import java.io.IOException;

/**
 * Detail Activity shows all infos about an airline
 * 
 * @see Airline
 */
public class DetailActivity extends Activity implements View.OnClickListener {
	/**
	 * The current airline
	 */
	private Airline airline = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);		
		
		// The extra is named ICAO but is handed to getAirlineWithID, which looks the airline up by
		// its own database id. A null or empty value skips the lookup entirely.
		String airlineId = getIntent().getStringExtra("ICAO");
		
		Button webpage = (Button) findViewById(R.id.buttonWebpage);
		webpage.setOnClickListener(this);
		
		// On a successful load two screen views go out: "Detail" here, then the airline's name
		// once it is found.
		Tracker t = ((AirlinesApplication)getApplication()).getTracker();
		t.setScreenName("Detail");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		if ((airlineId != null) && (airlineId.length()>0)) {
			try {
				airline = AirlineManagement.getInstance().getAirlineWithID(airlineId);
				
			} catch (IOException e) {
				// A failed lookup is only logged. airline stays null and none of the fields below
				// are filled.
				Crashlytics.logException(e);
			}
		}
		if (airline != null) {
			t.setScreenName(airline.getName());
			t.send(new HitBuilders.AppViewBuilder().build());
			View view = findViewById(R.id.airlineTableLayout);
			view.setVisibility(View.VISIBLE);
			
			TextView airlinename = (TextView) findViewById(R.id.airlinename);
			airlinename.setText(airline.getName());
						
			TextView airlinealias = (TextView) findViewById(R.id.airlinealias);
			airlinealias.setText(airline.getAlias());
			
			TextView airlinecallsign = (TextView) findViewById(R.id.airlinecallsign);
			airlinecallsign.setText(airline.getCallsign());
			
			TextView airlineiata = (TextView) findViewById(R.id.airlineiata);
			airlineiata.setText(airline.getIata());
			
			TextView airlineicao = (TextView) findViewById(R.id.airlineicao);
			airlineicao.setText(airline.getIcao());
			
			TextView airlinecountry = (TextView) findViewById(R.id.airlinecountry);
			airlinecountry.setText(airline.getCountry());
			
			// The button is shown only for a non-empty webpage, so a click normally has a URL to
			// open.
			if ((airline.getWebpage() != null) && (airline.getWebpage().length()>0)) {
				findViewById(R.id.buttonWebpage).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.buttonWebpage).setVisibility(View.GONE);				
			}
						
			if (airline.isBlacklist()) {
				findViewById(R.id.blacklist).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.blacklist).setVisibility(View.GONE);
			}
			
			// A null or empty fleet hides the section. Otherwise the container is cleared before
			// the header goes in, so only this airline's header and rows remain.
			if ((airline.getFleet() != null) && (airline.getFleet().size()>0)) {
				findViewById(R.id.fleet).setVisibility(View.VISIBLE);
				TextView header = new TextView(this);
				header.setText(getResources().getString(R.string.AirLineFleetHeader));
				header.setGravity(Gravity.LEFT);
				header.setBackgroundColor(Color.parseColor("#6E6E6E"));
				header.setTextColor(Color.parseColor("#000000"));
				header.setAlpha(0.7f);
				
				((LinearLayout)findViewById(R.id.fleet)).removeAllViews();
				((LinearLayout)findViewById(R.id.fleet)).addView(header);
				
				for (Fleet fleet: airline.getFleet()) { 
					LinearLayout linearL=new LinearLayout(this);
					linearL.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 5, 0, 0);
					linearL.setLayoutParams(lp);
					
					// Each row pairs a name column fixed at 300 pixels with a right-aligned count
					// column that takes the remaining width.
					LinearLayout.LayoutParams lptext=new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.MATCH_PARENT);
					LinearLayout.LayoutParams lptext2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					
					TextView tview = new TextView(this);
					tview.setText(fleet.getAircraftName());
					tview.setGravity(Gravity.LEFT);
					tview.setBackgroundColor(Color.parseColor("#BBBBBB"));
					tview.setTextColor(Color.parseColor("#000000"));
					tview.setLayoutParams(lptext);
					tview.setAlpha(0.7f);
					
					TextView tview2 = new TextView(this);
					tview2.setText(fleet.getCount());
					tview2.setGravity(Gravity.RIGHT);
					tview2.setBackgroundColor(Color.parseColor("#BBBBBB"));
					tview2.setTextColor(Color.parseColor("#000000"));
					tview2.setLayoutParams(lptext2);
					tview2.setAlpha(0.7f);
					
					linearL.addView(tview);
					linearL.addView(tview2);
					
					((LinearLayout)findViewById(R.id.fleet)).addView(linearL);
				}
			} else {
				findViewById(R.id.fleet).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.fleet)).removeAllViews();
			}
		}
	}
	
	/**
	 * Only the webpage button registers this listener. Without a loaded airline the intent carries
	 * no url extra, while the ad flag is always set to true.
	 */
	@Override
	public void onClick(View v) {
		Intent nextScreen = new Intent(getApplicationContext(), WebViewActivity.class);
		if (airline != null) {
			nextScreen.putExtra("url", airline.getWebpage());
		}
		nextScreen.putExtra("ad", true);
		startActivity(nextScreen);
	}
}
