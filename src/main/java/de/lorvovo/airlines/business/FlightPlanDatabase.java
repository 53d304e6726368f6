package de.lorvovo.airlines.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import de.lorvovo.airlines.AirlinesApplication;
import de.lorvovo.airlines.domain.Airline;
import de.lorvovo.airlines.domain.Fleet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This class handles all database access from local database.
 */
public class FlightPlanDatabase extends SQLiteOpenHelper {
	@SuppressLint("SdCardPath") private static String DB_PATH = "/data/data/de.lorvovo.airlines/databases/";
	private static final String DATABASE_NAME = "flightplan";
	private static final int DATABASE_VERSION = 6;
	private static final String DICTIONARY_TABLE_NAME = "airports";
	
	private SQLiteDatabase myDataBase; 
 	private final Context myContext;

	private static FlightPlanDatabase instance = null;
	
	 /**
	  * Copies the asset database only if none can be opened at DB_PATH, then opens it read-only
	  * for all queries.
	  */
	 private FlightPlanDatabase() throws IOException {		
    	super(AirlinesApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    	myContext = AirlinesApplication.getContext();
    	if (myDataBase == null) {
   			createDataBase(false);
   		
   			
   			// open the database
   			openDataBase();	
    	}
    }
	
	/**
	 * Always overwrites the installed file with the asset copy, whatever the upgrade flag says.
	 */
	private FlightPlanDatabase(boolean upgrade) throws IOException {		
    	super(AirlinesApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    	myContext = AirlinesApplication.getContext();
   		createDataBase(true);

	    
	    // open the database
	    openDataBase();	
	}

    @Override
   	public void onCreate(SQLiteDatabase db) {
   	}

   	/**
   	 * Schema changes come from replacing the whole file (see getInstanceNew), so nothing is
   	 * migrated here.
   	 */
   	@Override
   	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   		return;
   	}
   	
   	   	
   	public static FlightPlanDatabase getInstance() throws IOException {
   		if (instance == null) {
   			instance = new FlightPlanDatabase();
   		}
		return instance;   		
   	}
   	
   	/**
   	 * Replaces the singleton only for a non-null context, otherwise it returns the current
   	 * instance. The old instance is closed once the new one is open.
   	 */
   	public static FlightPlanDatabase getInstanceNew(Context context, boolean upgrade) throws IOException {
   		if (context != null) {
   			FlightPlanDatabase old = instance;
   			instance = new FlightPlanDatabase(upgrade);
   			if (old != null) {
   				old.close();
   			}
   		}
		return instance;   		
   	}
   
    /**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	private void createDataBase(boolean force) throws IOException{
		DB_PATH = myContext.getDatabasePath(DATABASE_NAME).getParent() + "/";
		// Force skips the existence check, so the asset is copied even over a working database.
		boolean dbExist = checkDataBase();
		if (force)
			dbExist = false;
 
		if(!dbExist){
			//By calling this method and empty database will be created into the default system path
			getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// Turned into an Error, so callers that catch IOException do not catch this
				// failure.
				throw new Error("Error copying database");
			}
		}
	}
 
	 
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		// Exists means the file opens read-only. A file that cannot be opened counts as missing
		// and gets copied over.
		SQLiteDatabase checkDB = null;
	 
		try{
			String myPath = DB_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}catch(SQLiteException e){
			//database does't exist yet.
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
 
	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME + ".db");
		// Path to the just created empty db
		String outFileName = DB_PATH + DATABASE_NAME;
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset. Copying stops there, after writing only the
		// bytes actually read in each pass.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	 
	public void openDataBase() throws SQLException{
		//Open the database
		String myPath = DB_PATH + DATABASE_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}
	 
	@Override
	public synchronized void close() {
		if(myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}
	
	   /**
     * Returns an airline with specified own id. 
     * @param id id of airline
     * @return Airline Object
     */
	public Airline getAirlineByID(String id) {
		Airline toReturn = null;
		String sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, WEBPAGE, BLACKLIST FROM AIRLINE WHERE _id = ?";
		// Exact _id match, and only the first row is used. Null is returned when there is no row.
		Cursor cursor = myDataBase.rawQuery(sql, new String[] { String.valueOf(id) });
		if (cursor.moveToNext()) {
			toReturn =  getAirlineFromCursor(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return toReturn;
	}
	
    /**
     * Returns an airline with specified IATA. 
     * @param iata IATA of airline
     * @return Airline Object
     */
	public Airline getAirlineByIATA(String iata) {
		Airline toReturn = null;
		// LIKE without wildcards still compares case-insensitively for ASCII, so "lh" finds "LH".
		String sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, WEBPAGE, BLACKLIST FROM AIRLINE WHERE IATA like ?";
		Cursor cursor = myDataBase.rawQuery(sql, new String[] { String.valueOf(iata) });
		if (cursor.moveToNext()) {
			toReturn =  getAirlineFromCursor(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return toReturn;
	}
	
    /**
     * Returns an airline with specified ICAO. 
     * @param icao ICAO of airline
     * @return Airline Object
     */
	public Airline getAirlineByICAO(String icao) {
		Airline toReturn = null;
		String sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, WEBPAGE, BLACKLIST FROM AIRLINE WHERE ICAO like ?";
		Cursor cursor = myDataBase.rawQuery(sql, new String[] { String.valueOf(icao) });
		if (cursor.moveToNext()) {
			toReturn =  getAirlineFromCursor(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return toReturn;
	}
	
    /**
     * Returns the fleet for specified airline. 
     * @param airlineID ID of airline
     * @return List of Fleet Objects
     */
	public ArrayList<Fleet> getFleetforAirline(String airlineID) {
		// An airline without fleet rows yields an empty list, not null.
		String sql = "SELECT _id, AIRCRAFT_TYPE, NUMBER FROM FLEET where airlineID=" + airlineID;
		Cursor cursor = myDataBase.rawQuery(sql, null);
		ArrayList<Fleet> list = new ArrayList<Fleet>();
		while (cursor.moveToNext()) {
			list.add(getFleetFromCursor(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns a list of airlines that matched the searchstring by name, IATA or ICAO.
	 * @param searchString Search string
	 * @return List of Airlines of search result
	 */
	public ArrayList<Airline> getAirlineList(String searchString) {
		String sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, WEBPAGE, BLACKLIST FROM AIRLINE WHERE NAME like ? OR IATA LIKE ? OR ICAO LIKE ?";
		// The name matches anywhere in the string, while IATA and ICAO must match the whole code
		// (LIKE, case-insensitive for ASCII).
		Cursor cursor = myDataBase.rawQuery(sql, new String[] { "%" + searchString + "%", String.valueOf(searchString), String.valueOf(searchString) });
		
		ArrayList<Airline> list = new ArrayList<Airline>();
		while (cursor.moveToNext()) {
			list.add(getAirlineFromCursor(cursor));
		}
		
		cursor.close();
		return list;
	}	
	
	/**
	 * Returns a cursor over the airlines that matched the searchstring. A two char string is also matched
	 * against IATA, a three char string against ICAO.
	 * @param searchString Search string
	 * @return Cursor of search result
	 */
	public Cursor getAirlineListAsCursor(String searchString) {
		String sql;
		String[] args;
		// Length decides the extra column. Example: "LH" also matches IATA, "DLH" also matches
		// ICAO, and "Luft" matches names only. An empty string becomes "%%" and matches every
		// name. A null string throws here.
		if (searchString.length()==2) {
			sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, DISPLAY_TEXT, BLACKLIST FROM AIRLINE WHERE NAME like ? OR IATA LIKE ?";
			args = new String[] { "%" + searchString + "%", searchString };
		} else if (searchString.length()==3) {
			sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, DISPLAY_TEXT, BLACKLIST FROM AIRLINE WHERE NAME like ? OR ICAO LIKE ?";
			args = new String[] { "%" + searchString + "%", searchString };
		} else {
			sql = "SELECT _id, NAME, ALIAS, IATA, ICAO, CALLSIGN, COUNTRY, DISPLAY_TEXT, BLACKLIST FROM AIRLINE WHERE NAME like ?";
			args = new String[] { "%" + searchString + "%" };
		}
		// The cursor stays open for the caller to close.
		return myDataBase.rawQuery(sql, args);
	}	
	
	private Airline getAirlineFromCursor(Cursor cursor) {
		Airline airline = new Airline();
		// Ids are handled as strings in the domain objects, so the integer _id is turned into
		// text.
		airline.setId(""+cursor.getInt(0));
		airline.setName(cursor.getString(1));
		airline.setAlias(cursor.getString(2));
		airline.setIata(cursor.getString(3));
		airline.setIcao(cursor.getString(4));
		airline.setCallsign(cursor.getString(5));
		airline.setCountry(cursor.getString(6));
		airline.setWebpage(cursor.getString(7));
		// Only the value 1 counts as blacklisted. Any other value, including NULL read as 0, means
		// not blacklisted.
		int blacklist = cursor.getInt(8);
		if (blacklist == 1) {
			airline.setBlacklist(true);
		} else {
			airline.setBlacklist(false);
		}
		return airline;
	}
	
	private Fleet getFleetFromCursor(Cursor cursor) {
		Fleet fleet = new Fleet();
		fleet.setId(""+cursor.getInt(0));
		fleet.setAircraftName(cursor.getString(1));
		// Stored as text so it can go straight into a TextView.
		fleet.setCount(""+cursor.getInt(2));
		return fleet;
	}
}
