/*
 * Shows a flat list of records fetched from the remote table service for the language type in the
 * "type" intent extra. onCreate sets a localized action bar title, then starts a Send task only
 * when ConnectionDetector reports a connection, otherwise showing a toast. Send queries the
 * service in the background and keeps one record of each date pair. On the UI thread it binds the
 * kept records to a LazyAdapternew. Tapping a row opens DrawTemplate with an encrypted id read
 * from the row's tag and the stored type.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import database.Databaseutill;
import database.GetData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Focus_Fertilizer extends FragmentActivity {
	LazyAdapternew adapter3;
	ListView list;
	Databaseutill db;
	GetData get;
	ActionBar actionBar;
	/**
	 * Copied in readtbl on the background thread and read later by the row click listener, so it
	 * is set before any row exists.
	 */
	String tp="";
	private String st="";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Read without a try block, so a missing extras bundle throws out of onCreate.
		st=getIntent().getExtras().getString("type");
		 actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		if(st.equalsIgnoreCase("2"))
 		{
			actionBar.setTitle("Birla Shaktiman");
 		}
 		else if(st.equalsIgnoreCase("1"))
 		{
 			actionBar.setTitle("बिरला शक्तिमान");
 		}
 		else if(st.equalsIgnoreCase("3"))
 		{
 			actionBar.setTitle("বিড়লা শক্তিমান");
 		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.listviewcard_new);
		
		
		list = (ListView) findViewById(R.id.list_view_card_new);
		db = Databaseutill.getDBAdapterInstance(getApplicationContext());
		get=new GetData(db,getApplicationContext());
        // Without a connection no task runs and the list stays without an adapter.
        if(new ConnectionDetector(getApplicationContext()).isConnectingToInternet())
	    {
			 new Send().execute();
	    }
	    else
	    {
	    	Toast.makeText(getApplicationContext(), "No network found", Toast.LENGTH_SHORT).show();
	    }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
class Send extends AsyncTask<ArrayList<HashMap<String, String>>, Void, ArrayList<HashMap<String, String>>>
{
	/**
	 * These shadow the activity's db and get; readtbl uses the task's own instances, created in
	 * onPreExecute.
	 */
	Databaseutill db;
	GetData get;
	ProgressDialog pDialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(Focus_Fertilizer.this);
		try
		{
		pDialog.setMessage("Please wait ...");
		pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.red_progress));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
		}
		catch(Exception e)
		{
			e.getMessage();
		}
		db = Databaseutill.getDBAdapterInstance(Focus_Fertilizer.this);
		get=new GetData(db,getApplicationContext());
	}

	
	/**
	 * Runs on the background thread through doInBackground and returns only the records kept by
	 * the date filter, empty if the request fails before any pair is kept.
	 */
	private ArrayList<HashMap<String, String>> readtbl()
	{
		ArrayList<HashMap<String, String>> hm = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> hmn = new ArrayList<HashMap<String, String>>();
		try
		{
			db.openDataBase();
			Webservicerequest webservicerequest = new Webservicerequest();
			String str = "";
			try
		   	{
				str=getIntent().getExtras().getString("type");
				// parent ids to query, chosen by language type
				String ids = "'3','7'";
				// Type "1" queries parents 374 and 375; "2", "3" and any other value keep the
				// default 3 and 7.
				if(str.equalsIgnoreCase("2"))
		    	{
					ids = "'3','7'";
				}
				else if(str.equalsIgnoreCase("1"))
		    	{
					ids = "'374','375'";
		    	}
				else if(str.equalsIgnoreCase("3"))
		    	{
					ids = "'3','7'";
		    	}
						
					ArrayList<String> arrayListKeys = new ArrayList<String>();
					ArrayList<String> encry =  new ArrayList<String>();
					String response="";
					arrayListKeys.add("tablename");
					arrayListKeys.add(webservicerequest.Encrypt("igf_site_content"));
					arrayListKeys.add("selectionarg");
					arrayListKeys.add(webservicerequest.Encrypt("igf_site_content.id,parent,pagetitle,value"));
					arrayListKeys.add("condition");
					// The quoted parent ids go straight into the condition, which is encrypted
					// whole before sending.
					arrayListKeys.add(webservicerequest.Encrypt("join igf_site_tmplvar_contentvalues on igf_site_tmplvar_contentvalues.contentid=" +
										"igf_site_content.id where igf_site_content.id in( select id from igf_site_content where parent in ( select id from igf_site_content " +
										"where id in("+ids+")))and igf_site_tmplvar_contentvalues.tmplvarid in('30','29')order by igf_site_content.id DESC"));
					arrayListKeys.add("type");
					arrayListKeys.add(webservicerequest.Encrypt("0"));
					arrayListKeys.add("langtype");
					tp =getIntent().getExtras().getString("type");
					arrayListKeys.add(webservicerequest.Encrypt(tp));
					response = webservicerequest.MobileWebservice("TableData", arrayListKeys, getApplicationContext());
					final ArrayList<String> keyss = new ArrayList<String>();
				    if(response!=null)
					{
				    	String[] keyssa = "id,parent,pagetitle,value".split(",");
					    for(int k=0;k<keyssa.length;k++)
					    {
					    	keyss.add(keyssa[k]);
					    }
					    ArrayList<String> rec = new ArrayList<String>();
					    rec = webservicerequest.JSONEncoding(response, keyss);
					    // Maps each row of four strings to "3" id, "1" parent, "2" pagetitle, "4"
					    // value; e.g. twelve strings give three records.
					    for(int i=0;i<rec.size();i=i+4)
				    	{
				    		HashMap<String, String> shm = new HashMap<String, String>();
				    		shm.put("3", webservicerequest.Decrypt(rec.get(i)));
				    		shm.put("1", webservicerequest.Decrypt(rec.get(i+1)));
				    		shm.put("2", webservicerequest.Decrypt(rec.get(i+2)));
				    		shm.put("4", webservicerequest.Decrypt(rec.get(i+3)));
				    		hm.add(shm);
				    	}
					}
				     
				   	}
				   	catch(Exception e)
				   	{
				   		e.getMessage();
				   	}
				
				
				// records come in pairs; keep the first one when today lies between the pair's two dates
				for(int j=0;j<hm.size();j=j+2)
		    	{
		    		HashMap<String, String> BE = hm.get(j);
		    		// An odd record count makes this get throw; the outer catch then returns the
		    		// pairs kept so far.
		    		HashMap<String, String> SE = hm.get(j+1);
		    		String[] Ares = BE.get("4").split("-");
		    		if(Ares.length > 0)
			    	{
		    			// A value shaped "yyyy-MM-dd HH:mm" splits into a third part "dd HH:mm",
		    			// cut here to the two-character day.
		    			if(Ares[2].contains(":"))
		    			{
			    			Ares[2] = Ares[2].substring(0, 2);
		    			}
			    	}
		    		String[] Ares1 = SE.get("4").split("-");
		    		if(Ares1.length > 0)
			    	{
		    			if(Ares1[2].contains(":"))
		    			{
			    			Ares1[2] = Ares1[2].substring(0, 2);
		    			}
			    	}
		    		SimpleDateFormat dfDate_day;
		            dfDate_day = new SimpleDateFormat("yyyy-MM-dd");
		        	dfDate_day = new SimpleDateFormat("yyyy-MM-dd");
		        	Date Qsdt = dfDate_day.parse(Ares[0]+"-"+Ares[1]+"-"+Ares[2]);
		    		Date Qedt = dfDate_day.parse(Ares1[0]+"-"+Ares1[1]+"-"+Ares1[2]);
		    		String[] crntdt = android.text.format.DateFormat.format("yyyy-MM-dd", new Date().getTime()).toString().split("-");
		    		if(crntdt.length > 0)
			    	{
		    			if(crntdt[2].contains(":"))
		    			{
			    			crntdt[2] = crntdt[2].substring(0, 2);
		    			}
			    	}
		    		Date Qcdt =  new SimpleDateFormat("yyyy-MM-dd").parse(crntdt[0]+"-"+crntdt[1]+"-"+crntdt[2]);
		    		// Strict comparisons: a pair where either day equals today is not kept.
		    		if(Qedt.before(Qcdt)&& Qsdt.after(Qcdt))
		    			hmn.add(BE);
		    	}
							

		}
	   catch(Exception e)
	   {
	    e.getMessage();
	   }
	   
	   return hmn;
	}
	
	@Override
	protected ArrayList<HashMap<String, String>> doInBackground( ArrayList<HashMap<String, String>>... params) {
		return readtbl();
	}
	 @Override
	 protected void onPostExecute(final ArrayList<HashMap<String, String>> result)
	 {
		 super.onPostExecute(result);
		 // Dismissed before the result is checked, so an empty result simply leaves the list
		 // without an adapter.
		 pDialog.dismiss();
		 if(result != null)
		 {
			 try
			 {
			 if(result.size() > 0)
			 {
			 adapter3=new LazyAdapternew(Focus_Fertilizer.this.getApplicationContext(), result, db,"ProductImage");
		      list.setAdapter(adapter3);
		      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try
					{
						
						// The title view's tag holds '$'-separated fields; the second is encrypted
						// and sent as the id, e.g. a tag "a$17" sends Encrypt("17").
						final String s = String.valueOf(((TextView)view.findViewById(R.id.titlecard)).getTag());
						final String[] tagFields = s.split("\\$");
						 Intent intent = new Intent(getApplicationContext(),DrawTemplate.class);
						 Webservicerequest web = new Webservicerequest();
						 intent.putExtra("id",web.Encrypt(tagFields[1]));
						 intent.putExtra("text","ProductImage");
						 intent.putExtra("type",tp);
						 // This activity is not finished, so going back returns to the list.
						 startActivity(intent);
					}
					catch(Exception e)
					{
						e.getMessage();
					}
				}
		      });
		     
			 }
			 }
			catch(Exception e)
			{
				e.getMessage();
			}
			 
		 }
	 }
}
}
