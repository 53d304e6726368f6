/*
 * Drives the search screen: each test starts a fresh app and a set-up MainActivity. Text goes into
 * the search field through TestSupport.type, which waits until the search has finished. The list
 * is then read by asking its adapter for each row view.
 */
package de.lorvovo.airlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	
	@Before
	public void setUp() throws Exception {
		TestSupport.freshApp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	/** the app starts and has copied the bundled database to its database folder. */
	@Test
	public void startCopiesBundledDatabase() {
		File db = activity.getDatabasePath("flightplan");
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			// The copy in the app's "flightplan" database file must hold all 7 rows of the AIRLINE
			// table.
			assertEquals(7, DatabaseUtils.queryNumEntries(copy, "AIRLINE"));
		} finally {
			copy.close();
		}
	}
	
	/** a part of a name lists the matching airlines, a whole IATA or ICAO code finds one. */
	@Test
	public void searchListsMatchingAirlines() {
		TestSupport.type(activity, "luft");
		// Each row shows the name and its IATA code in brackets. An airline without a code keeps
		// the trailing space.
		assertEquals(List.of("Lufthansa (LH)", "Lufthansa CityLine (CL)", "Luftwaffe Flugbereitschaft "), rows());
		TestSupport.type(activity, "lh");
		assertEquals(List.of("Lufthansa (LH)"), rows());
		// The three letters "KOR" find only Air Koryo.
		TestSupport.type(activity, "KOR");
		assertEquals(List.of("Air Koryo (JS)"), rows());
	}
	
	/** A single character starts no search: the list keeps what it showed. */
	@Test
	public void oneCharacterKeepsTheList() {
		TestSupport.type(activity, "k");
		// A null adapter shows that the single character ran no search at all.
		assertNull(list().getAdapter());
		TestSupport.type(activity, "klm");
		// After "klm", typing "k" must leave the KLM row in place, not clear the list.
		TestSupport.type(activity, "k");
		assertEquals(List.of("KLM Royal Dutch Airlines (KL)"), rows());
	}
	
	/** A key press reloads only when the field differs from the last search. */
	@Test
	public void keyPressReloadsOnlyChangedText() throws Exception {
		TestSupport.type(activity, "condor");
		EditText field = (EditText) activity.findViewById(R.id.airlineText);
		ListAdapter before = list().getAdapter();
		// A key released over unchanged text must not reload. assertSame proves the adapter object
		// was not replaced.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		TestSupport.idle();
		assertSame(before, list().getAdapter());
		
		// The private field "search" holds the last search. Setting it to "co" makes the field's
		// "condor" differ from it, so the next key press must reload.
		Field search = MainActivity.class.getDeclaredField("search");
		search.setAccessible(true);
		search.set(activity, "co");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		TestSupport.idle();
		assertNotSame(before, list().getAdapter());
		assertEquals(List.of("Condor (DE)"), rows());
	}
	
	private ListView list() {
		return (ListView) activity.findViewById(R.id.airlineList);
	}
	
	private List<String> rows() {
		ListAdapter adapter = list().getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row. The cast assumes each row is
			// a single TextView.
			rows.add(((TextView) adapter.getView(i, null, list())).getText().toString());
		}
		return rows;
	}
}
