package de.lorvovo.airlines.business;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Backendservice is to send feedback to Backend. This will support in feedback from the field.
 */
public class BackendService {
		
	/**
	 * the base URL for the backend service
	 */
	private static final String base_url="http://backend.example/mail/";
	/**
	 * identifier for app
	 */
	private static final String APP = "FLIGHTPLAN";
	/**
	 * security token for access on service
	 */
	private static final String VERSION="YOUR_ACCESS_TOKEN";
	
	/**
	 * the singleton instance
	 */
	private static BackendService instance = null;

	private BackendService() {
	}
	
	/**
	 * @return an instance of this service
	 */
	public static BackendService getInstance() {
		if (instance == null) {
			instance = new BackendService();
		}
		return instance;
	}
	
	public void send(String text) throws UnsupportedEncodingException {
		// Only the message is URL-encoded. The version and app constants are inserted as they are.
		String theURL = base_url+"qualityMessage?version="+VERSION+"&app="+APP+"&message="+URLEncoder.encode(text, "UTF-8");
		// The boolean result is dropped, so send never tells the caller whether delivery worked.
		executeRequest(theURL);
	}
	
	private boolean executeRequest(String theUrl)
	{
		HttpURLConnection con= null;
		URL url;
		
		try {
		url = new URL(theUrl);
		
		con = (HttpURLConnection) url.openConnection();
			
		// getResponseCode sends the request. The result is true only for HTTP 200, and any
		// IOException yields false. The connection is disconnected either way.
		if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
			con.disconnect();
			return true;
		} else {
			con.disconnect();
			return false;
		}
		
		} catch (IOException e) {
			if (con != null) {
				con.disconnect();
			}
			return false;
		}
	}
}
