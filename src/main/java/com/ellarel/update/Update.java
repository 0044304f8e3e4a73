package com.ellarel.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellarel.birla.R;

import database.Databaseutill;
import database.GetData;

/**
 * Opened when the service has a newer version than the installed one (Dashboard,
 * SchedulingService): shows that version, stored in moup, and leads to the store page.
 */
public class Update extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		GetData get = new GetData(Databaseutill.getDBAdapterInstance(getApplicationContext()),
				getApplicationContext());
		((TextView) findViewById(R.id.update_version)).setText("New version " + get.getVersion()
				+ " is available");
		((Button) findViewById(R.id.update_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
			}
		});
	}
}
