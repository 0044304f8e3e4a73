/*
 * Shows a privacy policy page in a WebView with JavaScript enabled, loading it from a web address
 * when a data connection is found and otherwise showing a fixed "No Network Found" page. The
 * action bar home button and the back key both close the screen.
 */
package com.ellarel.birla;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

public class PrivacyPolicy extends Activity {
	WebView webview_policy;
	View mRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle("Privacy Policy");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		webview_policy = (WebView) findViewById(R.id.webview_policy);

		webview_policy.getSettings().setJavaScriptEnabled(true);

		// ConnectionDetector is asked once, in onCreate, so the screen does not reload later if
		// the connection comes back.
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

		// CHECKING IF DATA CONNECTION AVAILABLE OR NOT

		if (cd.isConnectingToInternet()) {

			webview_policy.loadUrl("http://privacy.example/");

		} else {

			// The offline fallback is inline HTML with no base URL, so nothing is fetched from the
			// network.
			webview_policy
					.loadDataWithBaseURL(
							null,
							"<html><body><h1>No Network Found</h1></body></html>",
							"text/html", "utf-8", null);

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Overriding only to call super keeps the default back behaviour, which finishes this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
	}

}
