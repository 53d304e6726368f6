import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import de.lorvovo.airlines.business.BackendService;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Sends feedback through BackendService to the stand-in backend, which the proxy setting points
 * the backend's host at.
 */
public class BackendServiceTest {
	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
	
	/** the message arrives as written, with the app and version. */
	@Test
	public void messageArrivesAtBackend() throws Exception {
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		HttpServer backend = QualityBackend.start(0, new PrintStream(received, true, "UTF-8"));
		try {
			proxy(backend.getAddress().getPort());
			BackendService.getInstance().send("Grüße & Küsse: 100% gut?");
		} finally {
			backend.stop(0);
		}
		assertEquals("app=FLIGHTPLAN version=YOUR_ACCESS_TOKEN message=Grüße & Küsse: 100% gut?", received.toString("UTF-8").trim());
	}
	
	/** With the backend down, send returns without throwing. */
	@Test
	public void sendWithBackendDownReturns() throws Exception {
		HttpServer backend = QualityBackend.start(0, System.out);
		backend.stop(0);
		proxy(backend.getAddress().getPort());
		BackendService.getInstance().send("anyone there?");
	}
	
	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
}
