package de.lorvovo.airlines;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the web page of the "url" extra inside the app, with the ad banner when the "ad" extra is
 * true.
 */
public class WebViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		WebView webView = (WebView) findViewById(R.id.webView);
		// Links followed on the page stay in this WebView, too.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		
		if (getIntent().getBooleanExtra("ad", false)) {
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
}
