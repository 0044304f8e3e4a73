package com.ellarel.update;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.ellarel.birla.Webservicerequest;

import database.Databaseutill;

import java.util.ArrayList;

/**
 * Started by AlarmReceiver (only while online): asks the service for its version as Dashboard
 * does and opens Update when it is newer than the installed one.
 */
public class SchedulingService extends IntentService {

	public SchedulingService() {
		super("SchedulingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Databaseutill db = Databaseutill.getDBAdapterInstance(getApplicationContext());
			db.openDataBase();
			// as Dashboard: once moup holds a newer version, the update has been announced
			if (!db.tb_exist("moup")) {
				String r = new Webservicerequest().MobileWebservice("getversionbirla",
						new ArrayList<String>(), getApplicationContext());
				String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				double newver = Double.parseDouble(r);
				if (newver > Double.parseDouble(installed)) {
					db.execQuery("drop table moup");
					db.execQuery("create table moup (id text)");
					db.execQuery("insert into moup (id) values (?)", String.valueOf(newver));
					Intent it = new Intent(getApplicationContext(), Update.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				}
			}
			db.close();
		} catch (Exception e) {
			Log.e("SchedulingService", String.valueOf(e.getMessage()));
		}
		AlarmReceiver.completeWakefulIntent(intent);
	}
}
