/*
 * Shows a registration form whose layout, title and pincode message come from the "type" extra
 * ("1", "2" or "3"), and fills the district field's suggestions in the background. On Register,
 * the form is packed into a map, and the Send task submits it together with the device ID and
 * Wi-Fi MAC address. A reply of "0" or "1" makes callDownloading_File_from_server start Sync with
 * the same language code. Sync builds the local database if none exists, copies bundled images
 * into app storage, and then opens Homescreen with that type. Two more tasks check or resend an
 * OTP and toggle the wrong/right marks.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import database.CreateTable;
import database.Databaseutill;
import database.GetData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import login.Language_igf;

public class ContactUs extends Activity {
	Button back,register;
	EditText name,village,contact,tahsil,OTP;
	AutoCompleteTextView distict;
	EditText pincode;
	/**
	 * Device ID and Wi-Fi MAC address. onCreate sets them, and Send's background step reads them
	 * again just before they go into the submit parameters.
	 */
	String IMei,macAddress;
	TextView head;
	
	/**
	 * Marks toggled by requeste_OTP: right is shown and wrong hidden on success, and the reverse
	 * when a stored verification is removed.
	 */
	ImageView wrong,right;
	Drawable cross,tick;
	View activity;
	/**
	 * Holds the last Sync started by callDownloading_File_from_server.
	 */
	Sync sync;
	ActionBar actionBar;
	/**
	 * Language code from the intent's "type" extra. It starts empty, so if reading the extra
	 * throws, st keeps "" and none of the three language branches below match.
	 */
	private String st="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{

			// getExtras can return null; the catch swallows the resulting exception and st keeps
			// its initial value.
			Bundle b=getIntent().getExtras();
			st=b.getString("type");
		}catch(Exception e)
		{
			e.getMessage();
		}
		// Each language code has its own layout, so all three layouts must declare the view ids
		// looked up further down.
		if(st.equalsIgnoreCase("2"))
		{
			setContentView(R.layout.testing);
		}
		else if(st.equalsIgnoreCase("1"))
		{
			setContentView(R.layout.testing_hindi);
		}
		else if(st.equalsIgnoreCase("3"))
		{
			setContentView(R.layout.testing_bengali);
		}
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Databaseutill db=new Databaseutill(getApplicationContext());
		GetData get=new GetData(db,getApplicationContext());
		// District suggestions are loaded only when a connection is reported. Without one, the
		// district field gets no adapter but still accepts typed text.
		ConnectionDetector conn=new ConnectionDetector(ContactUs.this);
		if (conn.isConnectingToInternet()) {
			new AutofillEdittext().execute();
		} else {
			Toast.makeText(ContactUs.this, " network error", Toast.LENGTH_LONG).show();
		}

		// Home is shown as an up button; onOptionsItemSelected handles its press by finishing.
		actionBar=getActionBar();
		actionBar.setHomeButtonEnabled(true);
		if(st.equalsIgnoreCase("2"))
		{
			actionBar.setTitle("Birla Shaktiman");
		}
		else if(st.equalsIgnoreCase("1"))
		{
			actionBar.setTitle("\u092c\u093f\u0930\u0932\u093e \u0936\u0915\u094d\u0924\u093f\u092e\u093e\u0928");
		}
		else if(st.equalsIgnoreCase("3"))
		{
			actionBar.setTitle("\u09ac\u09bf\u09dc\u09b2\u09be \u09b6\u0995\u09cd\u09a4\u09bf\u09ae\u09be\u09a8");
		}
		actionBar.setDisplayHomeAsUpEnabled(true);


		head=(TextView) findViewById(R.id.txtcompfarmer1);
		name=(EditText) findViewById(R.id.contact_name);
		contact=(EditText) findViewById(R.id.contact_mobile);
		village=(EditText) findViewById(R.id.contact_village);
		pincode=(EditText) findViewById(R.id.contact_pincode);
		tahsil=(EditText) findViewById(R.id.Tahsil);
		distict=(AutoCompleteTextView) findViewById(R.id.distict);
		cross=getResources().getDrawable(R.drawable.cross);
		tick=getResources().getDrawable(R.drawable.tick);
		back=(Button) findViewById(R.id.back_btn);
		register=(Button) findViewById(R.id.register_btn);
		// ORs the underline flag into the heading's existing paint flags, so any flags already set
		// are kept.
		head.setPaintFlags(head.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		//to get imei number
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE );
		// Without the phone-state permission onCreate returns here, before the ID and MAC are read
		// and before the watchers and button listeners below are attached.
		if (ActivityCompat.checkSelfPermission(ContactUs.this, android.Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Device ID read through TelephonyManager; Send reads it again before submitting.
		IMei=telephonyManager.getDeviceId();

		//to get mac address
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		// MAC address of the current Wi-Fi connection, sent as the last submit parameter.
		macAddress = wInfo.getMacAddress();


		// Sets an error on every edit while the pincode has fewer than 6 characters, in the
		// language picked by st. For example, "4110" has length 4 and is flagged; at 6 or more no
		// new error is set.
		pincode.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				int num = pincode.getText().length();

				if(!(num >= 6)) 
				{
					if(st.equalsIgnoreCase("2"))
					{
						pincode.setError("Enter 6 digit pincode");
					}
					else if(st.equalsIgnoreCase("1"))
					{
						pincode.setError("\u090f\u0928\u094d\u091f\u0930 \u0938\u093f\u0915\u0938 \u0926\u093f\u091c\u093f\u0924 \u092a\u093f\u0928\u0915\u094b\u0921");
					}
					else if(st.equalsIgnoreCase("3"))
					{
						pincode.setError("\u098f\u09a8\u09cd\u099f\u09be\u09b0 \u09b8\u09bf\u0995\u09cd\u09b8 \u09a1\u09bf\u099c\u09bf\u099f \u09aa\u09bf\u09a8\u0995\u09cb\u09a1 ");
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start,int count, int after) 
			{
			}

			public void afterTextChanged(Editable s) 
			{
			}
		});

		// Same check for the mobile number with a 10-character floor; the message is English for
		// every language code.
		contact.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				int num = contact.getText().length();

				if(!(num >= 10)) 
				{
					contact.setError("Enter 10 digit mobile number");
				}
			}   

			public void beforeTextChanged(CharSequence s, int start,int count, int after) 
			{
			}

			public void afterTextChanged(Editable s) 
			{

			}
		});

		// Back opens the language screen and finishes this one, so the form is not left on the
		// back stack.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it=new Intent(getApplicationContext(),Language_igf.class);
				startActivity(it);
				finish();
			}
		});

		register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Name, contact and district are required, checked in that order. The first empty
				// one shows its toast and nothing is sent. The length checks from the watchers are
				// not applied here.
				if(!name.getText().toString().equalsIgnoreCase(""))
				{
					if(!contact.getText().toString().equalsIgnoreCase(""))
					{
						if(!distict.getText().toString().equalsIgnoreCase(""))
						{
							// A one-element list wrapping a single map, because Send reads element
							// 0 of its first argument.
							ArrayList<HashMap<String, String>> data=new ArrayList<HashMap<String, String>>();
							HashMap<String,String> map=new HashMap<String, String>();
							map.put("Name", name.getText().toString());
							map.put("Contact",contact.getText().toString());
							map.put("District",distict.getText().toString());
							// Optional fields get placeholders instead of being left out: "null1"
							// for address and tahsil, "111111" for pincode. This way Send always
							// finds every key it reads.
							if(!village.getText().toString().equalsIgnoreCase(""))
							{
								map.put("Address",village.getText().toString() );
							}
							else
							{
								map.put("Address","null1");
							}
							if(!tahsil.getText().toString().equalsIgnoreCase(""))
							{
								map.put("Tahsil", tahsil.getText().toString());
							}
							else
							{
								map.put("Tahsil", "null1");
							}
							if(!pincode.getText().toString().equalsIgnoreCase(""))
							{
								map.put("Pincode",pincode.getText().toString() );
							}
							else
							{
								map.put("Pincode", "111111");
							}
							data.add(map);
							// Send runs off the main thread, and its reply decides whether setup
							// through Sync starts.
							new Send().execute(data);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please enter District", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please enter contact number", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please enter  name", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();
		// android.R.id.home is the action bar up button enabled in onCreate.
		if(id==android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);

	}



	/**
	 * Reads district rows through GetData and turns them into the district field's suggestion
	 * list.
	 */
	class AutofillEdittext extends AsyncTask<String, Void, ArrayList<Object>> {
		ProgressDialog pDialog;
		Databaseutill db;
		GetData get;

		@Override
		public void onPreExecute() {
			// The non-cancelable dialog blocks input until districts are loaded; onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(ContactUs.this);
			try {
				pDialog.setMessage("Please wait ....");
				pDialog.setIndeterminateDrawable(getApplicationContext().getResources().getDrawable(R.drawable.red_progress));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.getMessage();
			}


		}

		@Override
		protected ArrayList<Object> doInBackground(String... name) {
			ArrayList<HashMap<String, String>> districts = new ArrayList<HashMap<String, String>>();
			ArrayList<Object> o = new ArrayList<Object>();
			db = Databaseutill
					.getDBAdapterInstance(getApplicationContext());
			get = new GetData(db, getApplicationContext());
			// Each row's key "2" becomes the first Myspinner argument and key "1" the second; the
			// third is empty.
			districts = get.getDistict();
			ArrayList<Myspinner> arr = new ArrayList<Myspinner>();
			// With no rows, o stays empty and onPostExecute sets no adapter.
			if (districts.size() > 0) {
				for (int i = 0; i < districts.size(); i++) {
					HashMap<String, String> ma = districts.get(i);
					arr.add(new Myspinner(ma.get("2"), ma.get("1"), ""));
				}
				o.add(arr);
			}

			return o;
		}

		@Override
		public void onPostExecute(ArrayList<Object> result) {
			try {

				// Element 0 holds the Myspinner list built in doInBackground.
				if (result.size() > 0) {
					ArrayList arr = (ArrayList) result.get(0);

					ArrayAdapter<Myspinner> adp = new ArrayAdapter<Myspinner>(
							getApplication(), R.layout.spinneritem, arr);
					distict.setAdapter(adp);
					// A threshold of 1 makes suggestions appear after the first typed character.
					distict.setThreshold(1);
				}
			} catch (Exception ex) {

				ex.getMessage();
			}
			// Dismissed outside the try, so the dialog closes even when adapter setup throws.
			pDialog.dismiss();
		}

	}


	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}



	/**
	 * Submits the registration map and shows the outcome. A new or already-registered reply goes
	 * on to local setup.
	 */
	class Send extends AsyncTask<ArrayList<HashMap<String, String>>, Void, String>{
		ProgressDialog pDialog;
		Databaseutill db;
		GetData get;
		/**
		 * Set false only when no network is found.
		 */
		boolean b;

		@Override
		public void onPreExecute() {
			pDialog = new ProgressDialog(ContactUs.this);
			try {
				pDialog.setMessage("Please wait ...");
				pDialog.setIndeterminateDrawable(getApplicationContext().getResources().getDrawable(R.drawable.red_progress));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.getMessage();
			}


		}

		@Override
		protected String doInBackground(ArrayList<HashMap<String, String>>... arg0) {
			b=true;
			// Only the first map of the first argument is used; the register handler always passes
			// exactly one.
			ArrayList<HashMap<String, String>> datas=arg0[0];
			String str = null;
			ArrayList<String> result =new ArrayList<String>();
			//get ime number 
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE );
			if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				return "TODO";
			}
			IMei=telephonyManager.getDeviceId();
			//get mac address
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			macAddress = wInfo.getMacAddress();
			ConnectionDetector conn=new ConnectionDetector(getApplicationContext());
			db = Databaseutill.getDBAdapterInstance(getApplicationContext());
			get = new GetData(db, getApplicationContext());
			if(conn.isConnectingToInternet())
			{
				try {


					new Webservicerequest();
					// Parameter order is name, address, contact, pincode, tahsil, district, device
					// ID, MAC; submitContactData receives them in this order.
					ArrayList<String> parram = new ArrayList<String>();
					parram.add(datas.get(0).get("Name"));
					parram.add(datas.get(0).get("Address"));
					parram.add(datas.get(0).get("Contact"));
					parram.add(datas.get(0).get("Pincode"));
					parram.add(datas.get(0).get("Tahsil"));
					parram.add(datas.get(0).get("District"));
					parram.add(IMei);
					parram.add(macAddress);
					result=get.submitContactData(parram);
					// str stays null when the reply list is empty.
					if(result.size()>0)
					{
						str=result.get(0);
					}
				} catch (Exception e) {
					e.getMessage();
					// Any failure during submit becomes this text, which onPostExecute shows as a
					// failed registration.
					str="Error in Connection";
				}

			}
			else
			{
				b=false;
				str="No Network Found";
			}
			return str;
		}
		@Override
		protected void onPostExecute(String result)
		{

			try {
				pDialog.dismiss();
				try
				{
					// Reply "0" means newly registered and "1" means already registered; both
					// start setup, and any other text fails. A null result, from an empty reply,
					// throws here, and the inner catch shows the error toast.
					if(result.equalsIgnoreCase("0"))
					{
						Toast.makeText(getApplicationContext(), "Registration Successfully", Toast.LENGTH_LONG).show();
						callDownloading_File_from_server();

					}
					else if(result.equalsIgnoreCase("1"))
					{
						Toast.makeText(getApplicationContext(), "Allready Register", Toast.LENGTH_LONG).show();
						callDownloading_File_from_server();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Registration Failed", Toast.LENGTH_LONG).show();
					}
				}
				catch(Exception ex)
				{
					ex.getMessage();
					Toast.makeText(getApplicationContext(), "Registration Failed error", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {

				e.getMessage();
			}
		}
	}


	/**
	 * Checks an OTP with the server; params are the OTP and then the device ID.
	 */
	class requeste_OTP extends AsyncTask<String, Void, ArrayList<String>>
	{
		ProgressDialog pDialog;
		Databaseutill db;
		GetData get;
		@Override
		public void onPreExecute()
		{
			pDialog = new ProgressDialog(ContactUs.this);
			try {
				pDialog.setMessage("Please wait ....");
				pDialog.setIndeterminateDrawable(getApplicationContext().getResources().getDrawable(R.drawable.red_progress));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.getMessage();
			}
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			ArrayList<String> s=new ArrayList<String>();
			ArrayList<String> sucess = new ArrayList<String>();
			String otp=params[0];
			String imie=params[1];
			db = Databaseutill
					.getDBAdapterInstance(getApplicationContext());
			get = new GetData(db, getApplicationContext());

			try
			{
				s=get.getOTP(otp, imie);

			}
			catch(Exception e)
			{
				e.getMessage();
			}
			
			return s;
		}


		@Override
		public void onPostExecute(ArrayList<String> result) 
		{
			// A reply of "1" records verification in OTP_verify and starts setup; an empty result
			// only dismisses the dialog.
			if(result.size()>0)
			{
				if(result.get(0).equalsIgnoreCase("1"))
				{
					try{
						Databaseutill dbs=new Databaseutill(getApplicationContext());
						GetData get=new GetData(dbs,getApplicationContext());
						ArrayList<String> a=get.get_info_verify_with_otp();
						// An empty table gets the "1" row directly. Otherwise deleted is called on
						// OTP_verify first, so the new row replaces the earlier one.
						if(a.size()==0)
						{
							get.setTable_with_OTP_Verify("1");

						}
						else
						{
							get.deleted("OTP_verify");
							get.setTable_with_OTP_Verify("1");
						}
						Toast.makeText(getApplicationContext(), "veryfied successfully", Toast.LENGTH_LONG).show();
						callDownloading_File_from_server();
						wrong.setVisibility(View.GONE);
						right.setVisibility(View.VISIBLE);
					}
					catch(Exception e)
					{
						e.getMessage();
					}
				}
				else
				{
					// Any other reply removes a stored verification and shows the wrong mark. This
					// get is the task's field, set in doInBackground.
					ArrayList<String> a=get.get_info_verify_with_otp();
					if(a.size()>0)
					{
						get.deleted("OTP_verify");
						wrong.setVisibility(View.VISIBLE);
						right.setVisibility(View.GONE);
					}
					Toast.makeText(getApplicationContext(), "not veryfied successfully", Toast.LENGTH_LONG).show();
				}
			}
			// Reached after both branches, and directly when the result is empty.
			pDialog.dismiss();
		}
		
	}
	
	
	/**
	 * Asks the server to send the OTP again.
	 */
	class resend_OTP extends AsyncTask<String, Void, ArrayList<String>>
	{
		ProgressDialog pDialog;
		Databaseutill db;
		GetData get;
		@Override
		public void onPreExecute()
		{
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			ArrayList<String> s=new ArrayList<String>();
			ArrayList<String> sucess = new ArrayList<String>();
			// Params are username, mac and IMEI, in that order. No progress dialog is shown for a
			// resend.
			String username=params[0];
			String mac=params[1];
			String imie=params[2];
			db = Databaseutill
					.getDBAdapterInstance(getApplicationContext());
			get = new GetData(db, getApplicationContext());

			try
			{
				s=get.resendOTP(username, mac, imie);

			}
			catch(Exception e)
			{
				e.getMessage();
			}
			return s;
		}


		@Override
		public void onPostExecute(ArrayList<String> result) 
		{
			if(result.size()>0)
			{
				// Only a reply of "1" counts as a successful resend; an empty result shows no
				// toast.
				if(result.get(0).equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(), "Resend Successfully OTP", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "not veryfied successfully", Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	// sets up the local database and images for the chosen language
	private void callDownloading_File_from_server()
	{
		// Reads the type extra again rather than using st; the same three codes pick the Sync
		// language.
		Bundle b=getIntent().getExtras();
		String value=b.getString("type");



		if(value.equalsIgnoreCase("1"))
		{
			Databaseutill db=Databaseutill.getDBAdapterInstance(getApplicationContext());
			// All three flags are true, so Sync builds the content tables and copies the images.
			// The last argument is the language code passed on to table creation.
			sync=new Sync(ContactUs.this,db,true,true,true,"1");
			// The first seven slots are "0", the language code goes in the eighth (LangType) slot,
			// and password is empty. setLogin receives them in this order.
			sync.loginTable("0","0","0","0","0","0","0","1","");
			sync.execute();
		}
		else if(value.equalsIgnoreCase("2"))
		{
			Databaseutill db=Databaseutill.getDBAdapterInstance(getApplicationContext());
			sync=new Sync(ContactUs.this,db,true,true,true,"2");
			sync.loginTable("0","0","0","0","0","0","0","2","");
			sync.execute();
		}
		else if(value.equalsIgnoreCase("3"))
		{
			Databaseutill db=Databaseutill.getDBAdapterInstance(getApplicationContext());
			sync=new Sync(ContactUs.this,db,true,true,true,"3");
			sync.loginTable("0","0","0","0","0","0","0","3","");
			sync.execute();
		}


	}

	/**
	 * Builds the local database on first run and copies the bundled images, updating a horizontal
	 * progress dialog. It then opens Homescreen for the language.
	 */
	public class Sync  extends AsyncTask<Void,Integer, Void>
	{

		Databaseutill db;
		CreateTable tb;
		Context cont,context;
		/**
		 * Flags choosing which setup steps run. Only knowledge and image are checked in
		 * doInBackground.
		 */
		boolean knowledge = false;
		boolean pog = false;
		boolean image = false;
		/**
		 * Counts finished steps: one after the database, one after each of four tables, and one
		 * after the image copy. It reaches 6 when all flags are set.
		 */
		int myProgress;
		ProgressDialog pDialog;
		String value="";
		/**
		 * Set when setup throws; onPostExecute then stays on this screen.
		 */
		boolean failed=false;

		/**
		 * Login values stored by loginTable before execute and written by setLogin once the
		 * database exists.
		 */
		String empid=null,empname=null,district=null,passcode=null,geoid=null,moid=null,mobile=null,LangType=null,password=null;
		public Sync(Context context, Databaseutill db, boolean knowledge, boolean pog, boolean image,String language) {
			this.context = context;
			this.db = db;
			tb = new CreateTable();
			// Base URL for image downloads: the server_url string plus the mimages folder path.
			this.urlstr = context.getString(R.string.server_url) + "assets/mimages/";
			this.knowledge = knowledge;
			this.pog = pog;
			this.image = image;
			this.value=language;
		}
		String urlstr;

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Setup runs only when checkDataBase reports no database. With an existing
				// database the task goes straight to onPostExecute and Homescreen.
				if (!db.checkDataBase()) {
					db.createDatabase();
					db.openDataBase();
					myProgress++;
					GetData get=new GetData(db,getApplicationContext());
					// The login row is written right after creation, so it holds the values given
					// to loginTable.
					get.setLogin(empid,empname,district,passcode,geoid,moid,mobile,LangType,password);



					if (knowledge) {
						db.openDataBase();
						// Each table is created with its own open and close around it. The
						// arguments give the source table, its columns, a where/order clause and a
						// count matching the listed names (5 here, 10, 3 and 4 below).
						tb.createMasterTablen("TableData", "igf_site_tmplvars",
								"id,source,name,category,elements", "", 5, false, false, false,value,db,getApplicationContext());
						myProgress++;
						publishProgress(myProgress);
						db.close();
						db.openDataBase();
						// Only published rows, ordered by id.
						tb.createMasterTablen("TableData", "igf_site_content",
								"id,pagetitle,longtitle,description,parent,introtext,content,isfolder,template,publishedon", "where published='1' order by id", 10, false, false, false,value,db,getApplicationContext());
						myProgress++;
						publishProgress(myProgress);

						db.close();
						db.openDataBase();
						tb.createMasterTablen("TableData", "igf_site_tmplvar_templates",
								"tmplvarid,templateid,rank", " order by rank", 3, false, false, false,value,db,getApplicationContext());
						myProgress++;
						publishProgress(myProgress);
						db.close();

						db.openDataBase();

						tb.createMasterTablen("TableData", "igf_site_tmplvar_contentvalues",
								"id,tmplvarid,contentid,value", "", 4, false, false, false,value,db,getApplicationContext());
						myProgress++;
						publishProgress(myProgress);
						db.close();
					}


					if (image) {
						// Images go into an images folder under the app's private data directory,
						// which is created if missing.
						String filesPathToStoreFileAt = "/data/data/"
								+ getPackageName() + "/images/";
						File fi = new File(filesPathToStoreFileAt);
						if (!fi.exists()) {
							fi.mkdir();
						}
						copyAssets(filesPathToStoreFileAt);
						myProgress++;
						publishProgress(myProgress);
					}

				}
			} catch (Exception ex) {
				ex.getMessage();
				// A half-made database would make the next run skip the setup, so it goes
				db.close();
				deleteDatabase("birla.db");
				failed=true;
			}
			return null;
		}

		/**
		 * Copies every file in each subfolder of the mimages asset folder into a subfolder of the
		 * same name under the given path.
		 */
		private void copyAssets(String filesPathToStoreFileAt) {
			AssetManager assetManager = getAssets();
			String[] files = null;
			try {
				files = assetManager.list("mimages");
			} catch (IOException e) {
				Log.e("tag", "Failed to get asset file list.", e);
			}
			// A failed listing leaves files null, and nothing is copied.
			if (files == null) {
				return;
			}
			for (String filename : files) {
				String[] name = null;
				try {
					name = assetManager.list("mimages/" + filename);
				} catch (Exception e) {
					e.getMessage();
				}
				if (name == null) {
					continue;
				}
				for (String name1 : name) {
					InputStream in = null;
					OutputStream out = null;
					try {
						// Each subfolder is created before its first file; the exists check skips
						// mkdir on later files.
						File fin = new File(filesPathToStoreFileAt + filename);
						if (!fin.exists()) {
							fin.mkdir();
						}
						in = assetManager.open("mimages/" + filename + "/"
								+ name1);
						out = new FileOutputStream(filesPathToStoreFileAt
								+ filename + "/" + name1);
						copyFile(in, out);
						in.close();
						in = null;
						out.flush();
						out.close();
						out = null;
					} catch (IOException e) {
						// A failed file is logged and skipped; the loop continues with the next
						// name.
						Log.e("tag", "Failed to copy asset file: " + name1, e);
					}
				}

			}
		}

		private void copyFile(InputStream in, OutputStream out)
				throws IOException {
			// Copies in 1024-byte chunks until read returns -1, writing only the bytes read. A
			// 2500-byte file goes as 1024, 1024 and 452.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}

		//set login



		public void loginTable(String empid, String empname,
							   String district, String passcode, String geoid, String moid,
							   String mobile, String LangType, String password)
		{

			// Must run before execute, because doInBackground passes these fields to setLogin.
			this.empid=empid;
			this.empname=empname;
			this.district=district;
			this.passcode=passcode;
			this.geoid=geoid;
			this.moid=moid;
			this.mobile=mobile;
			this.LangType=LangType;
			this.password=password;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first, so the dialog closes on both outcomes.
			pDialog.dismiss();
			// A failed setup stays here, so Register can run it again
			if(failed)
			{
				Toast.makeText(getApplicationContext(), "Registration Failed", Toast.LENGTH_LONG).show();
				return;
			}
			// Finishes this screen before opening Homescreen, so back does not return to the form.
			finish();



			try {
				String ss=value;
				// Codes "1" and "2" are passed on as they are; any other value, including "3",
				// opens Homescreen with type "3".
				if(ss.equalsIgnoreCase("1"))
				{


					Intent it=new Intent(getApplicationContext(),Homescreen.class);
					it.putExtra("type", "1");
					startActivity(it);




				}
				else if(ss.equalsIgnoreCase("2"))
				{

					Intent it=new Intent(getApplicationContext(),Homescreen.class);
					it.putExtra("type", "2");
					startActivity(it);
				}
				else
				{

					Intent it=new Intent(getApplicationContext(),Homescreen.class);
					it.putExtra("type", "3");
					startActivity(it);

				}

			} catch (Exception ex) {
				ex.getMessage();
			}

		}

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(context);
			try {
				pDialog.setMessage("Please wait while we configure the application, Thanks.");
				// A scale of five steps on the bar, with a custom horizontal drawable.
				pDialog.setMax(5);
				pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.getMessage();
			}
			// Resets the step count before doInBackground begins incrementing it.
			myProgress = 0;
			pDialog.setSecondaryProgress(0);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pDialog.setProgress(values[0]);
			// Secondary progress runs one ahead, showing the step now in progress.
			pDialog.setSecondaryProgress(values[0] + 1);
		}

		/**
		 * Asks the listFolderFiles service for the files in an encrypted folder name. It then
		 * downloads each listed file that is not yet stored under images.
		 */
		private void downloadfolderdata(String folder) {
			try {
				Webservicerequest req = new Webservicerequest();
				ArrayList<String> s_param = new ArrayList<String>();
				s_param.add("dir");
				s_param.add(req.Encrypt(folder));
				ArrayList<String> result = new ArrayList<String>();
				String temp = req.MobileWebservice("listFolderFiles",
						s_param, getApplicationContext());
				// A null reply leaves result empty, so nothing is downloaded.
				if (temp != null) {
					ArrayList<String> key = new ArrayList<String>();
					key.add("Message");
					result = req.JSONEncoding(temp, key);
				}
				for (int i = 0; i < result.size(); i++) {
					// Progress advances once, halfway through the list: with 8 files it fires at
					// index 4.
					if (i == result.size() / 2) {
						myProgress++;
						publishProgress(myProgress);
					}
					String path = req.Decrypt(result.get(i));
					// Backslashes become slashes, and spaces become %20 for the URL only; the
					// local file name keeps its spaces.
					path = path.replace("\\", "/");
					String encodedPath = path.replace(" ", "%20");
					String fileUrl = urlstr + encodedPath;
					File fol1 = new File("/data/data/" + context.getPackageName()
							+ "/images");
					if (!fol1.exists()) {
						fol1.mkdir();
					}
					File fol2 = new File("/data/data/" + context.getPackageName()
							+ "/images/" + folder);
					if (!fol2.exists()) {
						fol2.mkdir();
					}
					String name = "/data/data/" + context.getPackageName()
							+ "/images/" + path;

					File innerfil = new File(name);
					// Existing files are skipped, so a repeat run fetches only missing ones.
					if (!innerfil.exists()) {
						URL url = new URL(fileUrl);

						URLConnection urlConnection = url.openConnection();
						urlConnection.connect();

						int fileSize = urlConnection.getContentLength();
						InputStream inputStream = new BufferedInputStream(
								url.openStream(), 8192);
						OutputStream outputStream = new FileOutputStream(name);

						byte databuffer[] = new byte[1024];
						int bufferLength = 0;

						while ((bufferLength = inputStream.read(databuffer)) != -1) {
							outputStream.write(databuffer, 0, bufferLength);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();

						System.gc();
					}
				}
			} catch (Exception ex) {
				// Any failure ends the remaining downloads for this folder.
				ex.getMessage();
			}
		}
	}
}
