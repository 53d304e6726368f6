/*
 * Drives DetailActivity through the intents it is started with. The intent either comes from
 * tapping a search row in MainActivity or is built by open with an "ICAO" extra. Each test then
 * reads the text and visibility of the detail views. The screen views sent to the Tracker are
 * checked through the lines logged under the "Tracker" tag.
 */
package de.lorvovo.airlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.freshApp();
	}
	
	/** a tapped row opens that airline's details and fleet. */
	@Test
	public void rowTapShowsAirlineAndFleet() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.type(main, "luft");
		ListView list = (ListView) main.findViewById(R.id.airlineList);
		// Row 0 of the "luft" search is Lufthansa, so that is the airline the detail screen must
		// show.
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Robolectric records the started intent but does not launch the activity, so the test
		// builds DetailActivity from that intent itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		
		assertEquals(View.VISIBLE, detail.findViewById(R.id.airlineTableLayout).getVisibility());
		// All six fields are joined with "|" so that one assertion shows every field that differs.
		assertEquals("Lufthansa|Deutsche Lufthansa AG|LUFTHANSA|LH|DLH|Germany", text(detail, R.id.airlinename) + "|"
				+ text(detail, R.id.airlinealias) + "|" + text(detail, R.id.airlinecallsign) + "|" + text(detail, R.id.airlineiata)
				+ "|" + text(detail, R.id.airlineicao) + "|" + text(detail, R.id.airlinecountry));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.buttonWebpage).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.blacklist).getVisibility());
		// The first fleet child is the "Fleet" heading, and each later child is one row with the
		// aircraft name and its count.
		assertEquals(List.of("Fleet", "Airbus A320neo 36", "Airbus A350-900 21", "Boeing 747-8 19"), fleet(detail));
		List<String> views = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
			views.add(item.msg);
		}
		// The expected order is Main when the app starts, then Detail, then the airline's own
		// name.
		assertEquals(List.of("screenview: Main", "screenview: Detail", "screenview: Lufthansa"), views);
	}
	
	/** A blacklisted airline without fleet or webpage shows the marker and hides the rest. */
	@Test
	public void blacklistedAirlineWithoutFleetOrWebpage() {
		// The "ICAO" extra carries "7" here, which the screen resolves to Air Koryo.
		DetailActivity detail = open("7");
		assertEquals("Air Koryo", text(detail, R.id.airlinename));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.blacklist).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.buttonWebpage).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.fleet).getVisibility());
		assertEquals(0, ((ViewGroup) detail.findViewById(R.id.fleet)).getChildCount());
	}
	
	/** Without an id, with an empty one or one that matches no airline, the screen opens with its table hidden. */
	@Test
	public void missingOrUnknownIdLeavesTableHidden() {
		// null puts no extra at all, "" puts an empty one, and "999" names no airline. All three
		// must leave the table hidden.
		for (String id : new String[] { null, "", "999" }) {
			assertEquals(View.GONE, open(id).findViewById(R.id.airlineTableLayout).getVisibility());
		}
	}
	
	/** the webpage button opens the airline's page inside the app, with the ad banner. */
	@Test
	public void webpageButtonOpensPageWithAd() {
		// "5" resolves to KLM, whose webpage the WebView is then expected to load.
		DetailActivity detail = open("5");
		detail.findViewById(R.id.buttonWebpage).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("https://www.klm.com", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		// The banner shows "Ad" with a positive height only after loadAd ran, which proves the
		// "ad" extra arrived as true.
		assertEquals("Ad", text(web, R.id.adView));
		assertTrue(web.findViewById(R.id.adView).getHeight() > 0);
	}
	
	private static DetailActivity open(String id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (id != null) {
			intent.putExtra("ICAO", id);
		}
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}
	
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	/**
	 * Assumes child 0 is a TextView and every later child is a group of two TextViews. Any other
	 * layout makes the casts throw.
	 */
	private static List<String> fleet(DetailActivity detail) {
		ViewGroup fleet = (ViewGroup) detail.findViewById(R.id.fleet);
		List<String> rows = new ArrayList<String>();
		rows.add(((TextView) fleet.getChildAt(0)).getText().toString());
		for (int i = 1; i < fleet.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) fleet.getChildAt(i);
			rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
		}
		return rows;
	}
}
