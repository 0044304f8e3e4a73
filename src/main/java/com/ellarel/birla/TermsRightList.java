/*
 * Activity fixed to portrait that shows a page in a WebView, with an action bar whose home button,
 * like the back button, closes it. The page is fetched from the configured server when
 * ConnectionDetector reports a connection; otherwise an inline HTML message is shown.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

public class TermsRightList extends Activity {
	
	WebView web;
	CheckBox check;
	Button back,proceed;
	ActionBar actionBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.terms_rightlist);
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Product Guide");
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		web = (WebView) findViewById(R.id.webView);
		
		web.getSettings().setJavaScriptEnabled(true);//For enabling javascript using setJavaScriptEnabled(boolean flag)
		
		//Load the online page only when a network connection is available
		ConnectionDetector conn = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = conn.isConnectingToInternet();
		if(isInternetPresent)
		{
			// The address is the server_url string resource followed directly by "docume.html".
			web.loadUrl(getString(R.string.server_url) + "docume.html");
		}
		else
		{
			String htmlerror="<html><body><h3>No Network Found</h3></body></html>";
			// Inline HTML with a null base URL, so the message renders without any network access.
			web.loadDataWithBaseURL(null, htmlerror, "text/html", "utf-8", null);
			
		}
		 back=(Button)findViewById(R.id.btnbckterms);
		 back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home or up item finishes this activity instead of navigating to a parent, and
		// returning true marks the selection as consumed.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
	super.onBackPressed();
	}
}
