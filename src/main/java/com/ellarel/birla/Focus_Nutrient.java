/*
 * Shows a card list of content rows fetched from a web service, keeping only entries whose paired
 * date range passes a check against today. onCreate sets the action bar title from the "type"
 * extra and starts the Send task when a connection is detected; otherwise it shows a toast and the
 * list stays empty. Send shows a blocking progress dialog, then on a worker thread builds a
 * TableData request, parses the reply into records, pairs them and filters by date. Back on the
 * main thread it binds the kept records to the ListView, and tapping a card opens DrawTemplate
 * with that card's id and the same type.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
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

public class Focus_Nutrient extends FragmentActivity{
	ActionBar actionBar;
	/**
	 * Holds the "type" extra; only "1", "2" or "3" set a title, and any other value leaves the
	 * default one.
	 */
	private String st="";
	ListView list;
	LazyAdapternew adapter2;
	GetData get;
	Databaseutill db;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extras bundle or "type" key makes a later call throw a NullPointerException,
		// so the activity cannot start without it.
		st=this.getIntent().getExtras().getString("type");
		actionBar=getActionBar();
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
		db=Databaseutill.getDBAdapterInstance(this.getApplicationContext());
		get = new GetData(db, this.getApplicationContext());
		if (new ConnectionDetector(this.getApplicationContext()).isConnectingToInternet())
		{
		new Send().execute();
		}
	    else {
	    	Toast.makeText(this.getApplicationContext(),"No network found", Toast.LENGTH_SHORT).show();
	    }
	}
	/**
	 * Send has its own db and get, separate from the activity fields of the same names; readtbl
	 * and onPostExecute use these, so they rely on onPreExecute running first, which AsyncTask
	 * ensures before doInBackground.
	 */
	class Send extends AsyncTask<ArrayList<HashMap<String,String>>, Void, ArrayList<HashMap<String,String>>>
	{
		GetData get;
		Databaseutill db;
		ProgressDialog pDialog;
		@Override  
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Focus_Nutrient.this);
			try
			{
				pDialog.setMessage("Please wait ...");
				// A failure while setting up or showing the dialog is caught so the task still
				// proceeds, and the database handle below is set either way.
				pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.red_progress));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
			catch(Exception ex)
			{
				ex.getMessage();
			}
			db= Databaseutill.getDBAdapterInstance(Focus_Nutrient.this);
			get= new GetData(db, getApplicationContext());
		}
		/**
		 * Runs on the worker thread. list collects the records to show, and list_read holds every
		 * parsed record in reply order.
		 */
		private ArrayList<HashMap<String,String>> readtbl()
		{
			ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String,String>> list_read=new ArrayList<HashMap<String, String>>();
			try
			{
				db.openDataBase();
				Webservicerequest ob=new Webservicerequest();
				try
				{
					// The type picks the parent id used in the query: "1" selects 371, while "2",
					// "3" and any other value keep 9.
					String st=getIntent().getExtras().getString("type");
					String parent="9";//Nutrient
					if(st.equalsIgnoreCase("2"))
					{
						parent="9";
					}
					else if( st.equalsIgnoreCase("1"))
					{
						parent="371";
					}
					else if(st.equalsIgnoreCase("3"))
					{
						// keeps the default parent
					}
					String response;ArrayList<String> st_tag=new ArrayList<String>();;
					// request parameters are passed as alternating key/value entries
					ArrayList<String> st_pair=new ArrayList<String>();
					 st_pair.add("tablename");
					 st_pair.add(ob.Encrypt("igf_site_content"));
					 st_pair.add("selectionarg");
					 st_pair.add(ob.Encrypt("igf_site_content.id,parent,pagetitle,value"));
					 st_pair.add("condition");
					 // parent is concatenated into the condition text, so it has to stay one of
					 // the fixed values above; rows are joined with their template values, limited
					 // to tmplvarid 30 and 29, and ordered by id descending.
					 st_pair.add(ob.Encrypt("join igf_site_tmplvar_contentvalues on igf_site_tmplvar_contentvalues.contentid=igf_site_content.id where igf_site_content.id in( select id from igf_site_content where parent in ( select id from igf_site_content where id='"+parent+"'))and igf_site_tmplvar_contentvalues.tmplvarid in('30','29')order by igf_site_content.id DESC"));
					 st_pair.add("type");
					 st_pair.add(ob.Encrypt("0"));
					 st_pair.add("langtype");
					 st_pair.add(ob.Encrypt(getIntent().getExtras().getString("type")));
					ArrayList<String> json=new ArrayList<String>();
					String jsonval="id,parent,pagetitle,value"; 
					String key1[]=jsonval.split(",");
					for(int i=0;i<key1.length;i++)
					{
						json.add(key1[i]);
					}
					 // A null response skips parsing, which leaves list_read empty and makes the
					 // result empty.
					 response=ob.MobileWebservice("TableData", st_pair, getApplicationContext());
					 if(response!=null)
					 {
						 ArrayList<String> values=ob.JSONEncoding(response, json);
						 // values is read as a flat list of json.size() (four) entries per row in
						 // the order id, parent, pagetitle, value, stored under keys 3, 1, 2 and
						 // 4; for example, w=4 reads entries 4 to 7 as the second row.
						 for(int w=0;w<values.size();w+=json.size())
							{							
								HashMap<String,String> record=new HashMap<String, String>();
								record.put("3",ob.Decrypt(values.get(w)) );
								record.put("1", ob.Decrypt(values.get(w+1)));
								record.put("2",ob.Decrypt(values.get(w+2)) );
								record.put("4",ob.Decrypt(values.get(w+3)) );
								list_read.add(record);
							}
					 }			
				}
				catch(Exception ex)
				{
					// Any failure in the request or the parsing is dropped here, and the pairing
					// step below still runs on whatever records were gathered.
					ex.getMessage();
				}
				if(list_read!=null)
				{
					// Records are taken two at a time, with the first record's value read as a
					// start date and the second's as an end date, and only the first record of a
					// pair can be shown; six records give the pairs (0,1), (2,3) and (4,5).
					for(int check=0;check<list_read.size();check+=2)
					{
						HashMap<String,String> s1=new HashMap<String,String>();
						s1=list_read.get(check);
						HashMap<String,String> s2=new HashMap<String,String>();
						s2=list_read.get(check+1);
						   String startdate=s1.get("4");
						   String enddate=s2.get("4");
						   // Splitting on '-' gives year, month and the rest; for a value shaped
						   // yyyy-MM-dd HH:mm:ss the third part is dd HH:mm:ss, which is cut to
						   // its first two characters so only the day is parsed.
						   String start[]=startdate.split("-");
						   if(start.length>0)
						   {
							   if(start[2].contains(":"))
							   {
								   start[2]=start[2].substring(0, 2);
							   }
						   }
						   String end[]=enddate.split("-");
						   if(end.length>0)
						   {
							   if(end[2].contains(":"))
							   {
								    end[2]=end[2].substring(0, 2);
							   }
						   }
						   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						   SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
						   Date startDate;
						   Date endate=sdf1.parse(end[0]+"-"+end[1]+"-"+end[2]);
							startDate=sdf.parse(start[0]+"-"+start[1]+"-"+start[2]);
							String format = "yyyy-MM-dd";
							// Today is formatted and parsed back with the same pattern, which
							// gives midnight of the current day, so the check below compares
							// calendar days.
							String d = DateFormat.format(format, new Date().getTime()).toString();							
							String currentdate[]=d.toString().split("-");
							if(currentdate.length>0)
							{
								if(currentdate[2].contains(":"))
								{
									currentdate[2]=currentdate[2].substring(0, 2);
								}
							}
							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
								Date date=sdf2.parse(currentdate[0]+"-"+currentdate[1]+"-"+currentdate[2]);
								// The first record is kept only when the end date is before today
								// and the start date is after today.
								if(endate.before(date)&& startDate.after(date)) // if entered end date is before current date
								{	
									 list.add(s1);	 
								}
					}
				}			
			}
			catch(Exception ex)
			{
				// Any exception here, including from opening the database or parsing a date, ends
				// the loop, and the list is returned with what it holds so far.
				ex.getMessage();
			}
			return list;			
		}
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				ArrayList<HashMap<String, String>>... params) {
			return readtbl();
		}
		@Override  
		protected void onPostExecute(ArrayList<HashMap<String,String>> result) 
		{
			super.onPostExecute(result);
			// The dialog is dismissed before the result is checked, so it closes even when nothing
			// is shown.
			pDialog.dismiss();
			try 
			{
				if (result != null) 
				{
					if (result.size() > 0) 
					{
						// The adapter gets Send's db and the same "ProblemImage" label that a tap
						// passes on to DrawTemplate.
						adapter2=new LazyAdapternew(getApplicationContext(),result,db,"ProblemImage");
			       	     // setting list adapter 
			       	     list.setAdapter(adapter2);
			       	     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int arg2,
										long arg3) {
									try
									{
										TextView tv=(TextView)view.findViewById(R.id.titlecard);
										// The title tag is split on a literal '$', which is
										// escaped because split takes a regular expression, and
										// its second field becomes the id; a tag with no '$'
										// throws, and the catch ignores that tap.
										String tagFields[]=String.valueOf(tv.getTag()).split("\\$");
										Intent i=new Intent(getApplicationContext(),DrawTemplate.class);
										Webservicerequest ob=new Webservicerequest();
										i.putExtra("id",ob.Encrypt(tagFields[1]));
										i.putExtra("text", "ProblemImage");
										i.putExtra("type", getIntent().getExtras().getString("type"));
										startActivity(i);
									}
									catch(Exception ex)
									{
										ex.getMessage();
									}
								}
			       	     });
				}
				}
			}
			catch(Exception ex)
			{
				ex.getMessage();
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // The action bar's home button closes this activity.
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
}
