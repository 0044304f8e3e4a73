/*
 * Shows one web page whose address comes from the "URL" intent extra, in a WebView with JavaScript
 * enabled and file access disabled. A spinner dialog opens whenever a page starts loading and
 * closes when it finishes or reports an error, so redirects and followed links reopen it for each
 * new page.
 */
package com.ellarel.birla;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Browser extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		final ProgressDialog pDialog = new ProgressDialog(Browser.this);
		pDialog.setMessage("Please wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(false);
        // Non-cancelable, so only onPageFinished or onReceivedError closes it.
        pDialog.setCancelable(false);
		
		WebView web=(WebView)findViewById(R.id.link);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		
		// The client is set before loadUrl, so the start and finish of the first page reach the
		// dialog.
		web.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pDialog.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				pDialog.dismiss();
			}
		});
		web.loadUrl(getIntent().getStringExtra("URL"));
	
	
	}

	
		
	
	
}
