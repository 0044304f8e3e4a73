/*
 * Schedules a repeating wake-up alarm that broadcasts back to this receiver, and keeps
 * BootReceiver's enabled state in step with it. setAlarm stores the AlarmManager and PendingIntent
 * in instance fields and enables BootReceiver. cancelAlarm reads those same fields, so it cancels
 * the alarm only on the instance that called setAlarm, though it disables BootReceiver in every
 * case.
 */
package com.ellarel.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.ellarel.birla.ConnectionDetector;

import java.util.Calendar;

/**
 * When the alarm fires, this WakefulBroadcastReceiver receives the broadcast Intent 
 * and, if the device is online, starts {@code SchedulingService} to do some work.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
    	try{
    		ConnectionDetector cd = new ConnectionDetector(context);
			 // When there is no connection the broadcast is dropped, and the next repeat tries
			 // again.
			 if (cd.isConnectingToInternet()) {
		        // Explicitly specify that SchedulingService will handle the intent.
		        Intent myIntent = new Intent(context, SchedulingService.class);
		        // Start the service, keeping the device awake while it is launching.
		        startWakefulService(context, myIntent);
			 }
    	}catch(Exception e){
    		  Log.e("Intent service onReceive:", (e.getMessage()));
    	}
    }

    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);       
        // Request code 0 and flags 0 give the same PendingIntent for an equal Intent, which is
        // what lets cancelAlarm match the alarm set here.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        if(hour >= 9){
        	calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);

        // Fifteen minutes divided by 3 is 5 minutes (300000 ms); because the alarm is inexact, the
        // system may shift each delivery.
        long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES/3;
        // Elapsed real time counts from boot and keeps running during sleep, and the wakeup type
        // wakes the device; the first alarm is requested about 1000 ms from now.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +
                1000, interval, alarmIntent);


        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP changes the component's enabled state without stopping the running app;
        // cancelAlarm reverses this setting.
        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {
        // alarmMgr is set only by setAlarm on this same instance; on any other instance, only
        // BootReceiver is disabled.
        if (alarmMgr!= null) {
            alarmMgr.cancel(alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);

    }
}
