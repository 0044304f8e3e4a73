/*
 * Inflates one of three dashboard layouts chosen by the "type" extra of the hosting activity, and
 * makes five tiles open their own screens while passing that same "type" on. Every tile tap also
 * starts a Send task, which posts one usage row (device id, wlan0 MAC, today's date, GPS position)
 * to a web service when a connection is present. Each view creation starts Autoupdate, which keeps
 * an "alert" table as a once-a-day marker and calls AlertUpdateCall to compare the server's
 * version with the installed one and open Update. Two CountDownTimers keep flipping two tiles with
 * ObjectAnimator until onDestroyView cancels them.
 */
package com.ellarel.birla;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ellarel.update.Update;

import database.Databaseutill;
import database.GetData;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Dashboard extends Fragment {
    /**
     * Root inflated in onCreateView; it stays null when "type" matches none of the three known
     * values.
     */
    View view_root;
    /**
     * Target of the X-axis flip driven by flipProduct.
     */
    LinearLayout llfocusproduct;

    RelativeLayout focusCrop, focusProduct, focusNutrient, focusProblem, focusFertilisers;
    /**
     * Both timers are started in onCreateView and must be non-null by the time onDestroyView
     * cancels them.
     */
    CountDownTimer flipProduct, flipProblem;
    /**
     * Holds the "type" extra and is forwarded unchanged to every screen a tile opens; it starts as
     * "" and keeps that value if reading the extra throws.
     */
    private String st = "";

    /**
     * Shared by both flip methods: the accelerating curve turns a view away to edge-on, the
     * decelerating one brings it back.
     */
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing extras Bundle or any other failure while reading the extra is swallowed here,
        // so st keeps its default.
        try {
            // capture value from activity using intent
            st = getActivity().getIntent().getExtras().getString("type");
        } catch (Exception e) {
            e.getMessage();
        }

        // The value picks the layout: "2" inflates dashboard1, "1" dashboard_hindi and "3"
        // dashboard_bengali.
        if (st.equalsIgnoreCase("2")) {
            view_root = inflater.inflate(R.layout.dashboard1, container, false);
        } else if (st.equalsIgnoreCase("1")) {
            view_root = inflater.inflate(R.layout.dashboard_hindi, container, false);
        } else if (st.equalsIgnoreCase("3")) {
            view_root = inflater.inflate(R.layout.dashboard_bengali, container, false);
        }

        // Relaxes the StrictMode thread policy for the calling thread on API levels above
        // Gingerbread, so disk and network calls made on it are not flagged.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Runs on every view creation, and its progress dialog stays up until the daily update
        // check in doInBackground returns.
        new Autoupdate().execute();

        llfocusproduct = (LinearLayout) view_root.findViewById(R.id.llfocus_product_1);

        // find out layout ID from main screen of dashboard
        focusCrop = (RelativeLayout) view_root.findViewById(R.id.focus_crop);
        focusProduct = (RelativeLayout) view_root.findViewById(R.id.focus_product);
        focusNutrient = (RelativeLayout) view_root.findViewById(R.id.focus_nutrient);
        focusProblem = (RelativeLayout) view_root.findViewById(R.id.focus_problem);
        focusFertilisers = (RelativeLayout) view_root.findViewById(R.id.focus_fertilisers);

        // go to FocusCrop page
        focusCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Send task is started for each tap and runs alongside the activity launch
                // below; the row it posts is the same whichever tile was tapped.
                new Send().execute();

                Intent intent = new Intent(getActivity().getApplicationContext(), Focus_Crop.class);
                // passing language spec as 'st' variable
                intent.putExtra("type", st);
                startActivity(intent);

            }
        });

        // go to FocusProduct page from dashboard main screen
        focusProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Send().execute();

                Intent intent = new Intent(getActivity().getApplicationContext(), Focus_Product.class);
                // passing language spec as 'st' variable
                intent.putExtra("type", st);
                startActivity(intent);
            }
        });

        // go to FocusNutrient page from dashboard main screen
        focusNutrient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Send().execute();

                Intent intent = new Intent(getActivity().getApplicationContext(), Focus_Nutrient.class);
                // passing language spec as 'st' variable
                intent.putExtra("type", st);
                startActivity(intent);
            }
        });

        // go to FocusProblem page from dashboard main screen
        focusProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Send().execute();

                Intent intent = new Intent(getActivity().getApplicationContext(), Focus_Problem.class);
                // passing language spec as 'st' variable
                intent.putExtra("type", st);
                startActivity(intent);
            }
        });

        // go to FocusFertilisers page from dashboard main screen
        focusFertilisers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Send().execute();

                Intent intent = new Intent(getActivity().getApplicationContext(), Focus_Fertilizer.class);
                // passing language spec as 'st' variable
                intent.putExtra("type", st);
                startActivity(intent);
            }
        });

        // for flipping image on timely basis; both timers are cancelled with the view
        flipProduct = new CountDownTimer(Long.MAX_VALUE, 7000) {

            public void onTick(long millisUntilFinished) {
                flip(llfocusproduct);
            }

            public void onFinish() {
            }
        }.start();

        // for flipping image on timely basis
        flipProblem = new CountDownTimer(Long.MAX_VALUE, 10000) {

            public void onTick(long millisUntilFinished) {
                flip1(focusProblem);
            }

            public void onFinish() {
            }
        }.start();

        return view_root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from animating views that belong to the destroyed
        // hierarchy.
        flipProduct.cancel();
        flipProblem.cancel();
    }

    /**
     * Sends one row to the "open_app_usage" table through the "TableDataSfe" service call;
     * onPostExecute does nothing with the returned status text.
     */
    class Send extends AsyncTask<ArrayList<HashMap<String, String>>, Void, String> {

        Databaseutill db;
        GetData get;
        GPSTracker gps;

        @Override
        public void onPreExecute() {
            // Created on the UI thread before doInBackground starts, so getLatitude and
            // getLongitude below read whatever position getLocation obtained.
            gps = new GPSTracker(getActivity());
            gps.getLocation();
        }

        @Override
        protected String doInBackground(ArrayList<HashMap<String, String>>... arg0) {

            String res = null;

            // Each helper falls back instead of throwing: "not_found" or Build.SERIAL for the id,
            // and "" or a fixed address for the MAC.
            String imei = getUniqueIMEIId(getContext());
            String mac = getMacAddr();


            ConnectionDetector cd = new ConnectionDetector(getActivity());

            db = Databaseutill.getDBAdapterInstance(getActivity());
            get = new GetData(db, getActivity());

            // Without a connection no request is made and the task returns "No data found".
            if (cd.isConnectingToInternet()) {
                Webservicerequest wc = new Webservicerequest();
                ArrayList<String> paramstring = new ArrayList<String>();
                try {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String strdte = df.format(new Date());

                    // Builds a quoted, parenthesised tuple whose order matches the column list
                    // sent as selectionarg, in the form
                    // ('<imei>','<mac>','yyyy-MM-dd','<lat>','<long>').
                    String condition = "('" + imei + "','" + mac + "','" + strdte + "','" + gps.getLatitude() + "','" + gps.getLongitude() + "')";
                    String encryptedCondition = wc.Encrypt(condition);
                    paramstring = new ArrayList<String>();
                    // The list alternates a plain key name with its value, and each value is
                    // passed through wc.Encrypt first.
                    paramstring.add("tablename");
                    paramstring.add(wc.Encrypt("open_app_usage"));
                    paramstring.add("selectionarg");
                    paramstring.add(wc.Encrypt("IMEI,MAC,Date,lat,longs"));
                    paramstring.add("condition");
                    paramstring.add(encryptedCondition);
                    paramstring.add("type");
                    paramstring.add(wc.Encrypt("2"));
                    String result = wc.MobileWebservice("TableDataSfe", paramstring, getActivity());
                    if (result != null) {
                        ArrayList<String> keys = new ArrayList<String>();
                        keys.add("Message");
                        // The "Message" field is pulled from the JSON reply and decrypted, yet res
                        // is then overwritten, so the returned text depends only on whether any
                        // reply came back.
                        paramstring = wc.JSONEncoding(result, keys);
                        res = wc.Decrypt(paramstring.get(0));
                        paramstring.clear();
                        paramstring.add(res);
                        res = "Farmer added successfully";
                    } else {
                        res = "Error in data submission.";
                    }
                    // Reached only on the online path when nothing above throws.
                    db.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                res = "No data found";
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Checks for an app update at most once per calendar day while a non-cancelable progress
     * dialog is shown.
     */
    class Autoupdate extends AsyncTask<Boolean, Void, Boolean> {
        Boolean result = false;
        ProgressDialog pDialog;

        // before executing the function doinbackground
        @Override
        public void onPreExecute() {
            // The dialog object is created before the try, so a failure while styling or showing
            // it still leaves pDialog non-null for onPostExecute to dismiss.
            pDialog = new ProgressDialog(getActivity());
            try {
                pDialog.setMessage("Please wait ....");
                pDialog.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // checking for an update in background
        @Override
        protected Boolean doInBackground(Boolean... params) {
            try {
                new Databaseutill(getActivity());
                Databaseutill db = Databaseutill.getDBAdapterInstance(getActivity());

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String strdte = df.format(new Date());

                // database operation to perform
                db.openDataBase();
                // On the first run, when no "alert" table exists yet, the version check runs at
                // once and the table is then created holding today's date.
                boolean b = db.tb_exist("alert");

                if (!b) {
                    AlertUpdateCall();
                }

                boolean t = db.tb_exist("alert");
                if (t == false) {

                    // "alert" holds a single row: the date of the last check, formatted
                    // yyyy-MM-dd.
                    db.execQuery("create table alert (id text)");
                    db.execQuery("insert into alert (id) values ('" + strdte + "')");
                    db.close();
                } else {
                    Cursor un = db.selectData("select id from alert");
                    if (un != null && !un.isClosed() && un.moveToFirst()) {
                        String storedDate = un.getString(0);
                        db.close();

                        SimpleDateFormat newdatecomp = new SimpleDateFormat("yyyy-MM-dd");
                        // Both strings are parsed with the same pattern, so the comparison is by
                        // day only: a stored date from an earlier day compares below today and
                        // triggers a check, the same day compares equal and skips, and a stored
                        // date after today also skips.
                        Date olddate = newdatecomp.parse(storedDate);

                        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        Date currentdate = newdatecomp.parse(today);

                        // check at most once a day whether an update is available
                        if (olddate.compareTo(currentdate) < 0) {

                            AlertUpdateCall();

                            db.openDataBase();
                            // Dropping and recreating the table keeps exactly one row, now holding
                            // today's date.
                            db.execQuery("drop table alert");
                            db.execQuery("create table alert (id text)");
                            db.execQuery("insert into alert (id) values ('" + today + "')");
                            // a toast must be shown from the UI thread
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Auto update launch", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                    un.close();
                    db.close();
                }

            } catch (Exception e) {
                e.getMessage();
            }
            // onPostExecute only dismisses the dialog, so the returned value has no effect.
            return result;

        }

        // after execution of function doinbackground
        @Override
        protected void onPostExecute(Boolean result) {
            pDialog.dismiss();
        }
    }

    //For alert box update
    private void AlertUpdateCall() {
        try {
            new Databaseutill(getActivity());
            Databaseutill db = Databaseutill.getDBAdapterInstance(getActivity());

            if (!db.tb_exist("moup")) {
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                if (cd.isConnectingToInternet()) {
                    Webservicerequest wc = new Webservicerequest();
                    ArrayList<String> paramstring = new ArrayList<String>();
                    // The service is called with an empty parameter list, and its reply must be a
                    // plain number for the parse below; a null or non-numeric reply throws into
                    // the catch, so Update is not opened.
                    String r = wc.MobileWebservice("getversionbirla", paramstring, getActivity());
                    String installed = null;

                    // get installed application version
                    installed = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

                    double newver, oldver;
                    newver = Double.parseDouble(r);
                    oldver = Double.parseDouble(installed);

                    // Both versions are compared as doubles; for example a reply of "1.3" against
                    // an installed "1.2" gives 1.3 > 1.2 and opens Update.
                    if (newver > oldver) {
                        db.openDataBase();
                        db.execQuery("drop table moup");
                        // Writing "moup" stores the newer version, and because the table then
                        // exists, later calls return without asking the server again.
                        db.execQuery("create table moup (id text)");
                        db.execQuery("insert into moup (id) values ('" + newver + "')");
                        db.close();

                        Intent intent = new Intent(getActivity(), Update.class);
                        // The activity is started with FLAG_ACTIVITY_NEW_TASK, which places it in
                        // a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Turns the layout about the X axis from 0 to 90 degrees over 1500 ms, then from -90 back to 0
     * over another 1500 ms, so each flip takes 3000 ms and ends inside the 7000 ms tick; it always
     * returns null, and the caller ignores the result.
     */
    public Runnable flip(final LinearLayout pdc) {
        ObjectAnimator invisToInvis = ObjectAnimator.ofFloat(pdc, "rotationX", 0f, 90);
        invisToInvis.setDuration(1500);
        invisToInvis.setInterpolator(accelerator);

        final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(pdc, "rotationX", -90, 0f);
        visToInvis.setDuration(1500);
        visToInvis.setInterpolator(decelerator);
        invisToInvis.setRepeatMode(0);

        // The second half starts only when the first half ends, so the view comes back from the
        // opposite edge.
        invisToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pdc.setVisibility(View.GONE);
                visToInvis.start();
                pdc.setVisibility(View.VISIBLE);
            }
        });
        invisToInvis.start();
        return null;
    }

    /**
     * Works the same way as flip, but about the Y axis with 1000 ms per half, so one flip takes
     * 2000 ms, well inside flipProblem's 10000 ms tick.
     */
    public Runnable flip1(final RelativeLayout pdc) {
        ObjectAnimator invisToInvis = ObjectAnimator.ofFloat(pdc, "rotationY", 0f, 90);
        invisToInvis.setDuration(1000);
        invisToInvis.setInterpolator(accelerator);
        final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(pdc, "rotationY", -90, 0f);
        visToInvis.setDuration(1000);
        visToInvis.setInterpolator(decelerator);
        visToInvis.setRepeatMode(0);

        invisToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pdc.setVisibility(View.GONE);
                visToInvis.start();
                pdc.setVisibility(View.VISIBLE);
            }
        });
        invisToInvis.start();
        return null;
    }

    //getting unique IMEI number
    public static String getUniqueIMEIId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
                Log.e("imei", "=" + imei);
            } else {
                imei = Build.SERIAL;
            }
            return imei;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "not_found";
        }
    }

    /**
     * Only the interface named "wlan0", compared case-insensitively, is used; a null hardware
     * address gives "", and when no such interface exists or anything throws, the fixed fallback
     * at the end is returned.
     */
    public static String getMacAddr() {
        try{
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null)
                    return "";
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits followed by a colon, and
                    // Formatter treats a negative byte as unsigned, so the bytes 0x0A and 0xFF
                    // give "0A:FF:" before the trailing colon is removed.
                    mac.append(String.format("%02X:", b));
                }

                // Dropping the last character removes only the trailing colon, turning "0A:FF:"
                // into "0A:FF"; the length check guards against an empty address array.
                if (mac.length() > 0)
                    mac.deleteCharAt(mac.length() - 1);
                return mac.toString();
            }
        }catch(Exception e){
        }
        return "02:00:00:00:00:00";
    }
}
