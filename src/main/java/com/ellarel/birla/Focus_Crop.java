/*
 * Shows an expandable list whose groups come from a local lookup chosen by the "type" intent extra
 * and whose children are fetched per group from a remote table service. onCreate reads the type to
 * set a localized action bar title, builds groupList from GetData, then createCollection starts
 * one loadchilddata task per group. Each task queries the service and filters record pairs by
 * date, then on the UI thread stores the kept records under its group in laptopCollection. The
 * adapter is built over groupList and laptopCollection before those tasks finish, so children
 * reach the shared map afterwards.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import database.Databaseutill;
import database.GetData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Focus_Crop extends FragmentActivity{
	List<HashMap<String,String>> groupList;
	/**
	 * Reassigned by loadChild and again by each task's onPostExecute, so it only holds the child
	 * list stored most recently.
	 */
	List<HashMap<String,String>> childList;
	/**
	 * Maps each group map to its child records; a LinkedHashMap keeps entries in the order the
	 * tasks finished and put them.
	 */
	Map<HashMap<String,String>, List<HashMap<String,String>>> laptopCollection;
	ExpandableListView expListView;
	ActionBar actionBar;
	Databaseutill db;
	GetData get;
	/**
	 * Language type from the intent extra ("1", "2" or "3"); it stays empty when the extra is
	 * absent, and then no type branch matches.
	 */
	private String st="";
	 private void createGroupList() {
		  groupList = new ArrayList<HashMap<String, String>>();
		  
		  // Kept in fields because each loadchilddata task opens this same database on its
		  // background thread.
		  db = Databaseutill.getDBAdapterInstance(getApplicationContext());
           get = new GetData(db,getApplicationContext());
           try
    		{
        	st=getIntent().getExtras().getString("type");
    		}
    		catch(Exception e)
    		{
    			e.getMessage();
    		}
           ArrayList<String> res = new ArrayList<String>();
     	  // An empty or unknown type leaves res empty, so no groups are built.
     	  if(st.equalsIgnoreCase("2"))
     	  {
     	   res=get.getlist("24");
     	  }
     	  else if(st.equalsIgnoreCase("1"))
     	  {
     	   res = get.getlist("317");
     	  }
     	  else if(st.equalsIgnoreCase("3"))
     	  {
     	   res = get.getlist("24");
     	  }
		    // the list holds three values per group
		    if(res.size()>0)
		    {
		     // Each group takes three consecutive strings as keys "1", "2", "3"; e.g. six strings
		     // give two groups. A size that is not a multiple of three throws at i+1 or i+2, and
		     // the exception reaches onCreate's outer catch.
		     for(int i=0;i<res.size();i=i+3)
		     {
		    	 HashMap<String,String> hm = new HashMap<String,String>();
		    	 hm.put("1", res.get(i));
		    	 hm.put("2", res.get(i+1));
		    	 hm.put("3", res.get(i+2));
		    	groupList.add(hm);
		     }
		}
		 }
	 private void createCollection() {
		  // preparing laptops collection(child)
		 
		 laptopCollection = new LinkedHashMap<HashMap<String, String>, List<HashMap<String, String>>>(); 
		  for (HashMap<String,String> group : groupList) {
			  loadChild(group);
		  }
		 }
	 private void loadChild(HashMap<String,String> group) {
		 childList = new ArrayList<HashMap<String,String>>();
		 try
		 {
			 // Runs asynchronously, so this returns before the children exist; the task itself
			 // writes them into laptopCollection.
			 new  loadchilddata(). execute(group);
		 }
		 catch(Exception e)
		 {
			 e.getMessage();
		 }
		   
		   
		 }
	 private void setGroupIndicatorToRight() {
		 /* Get the screen width */
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int width = dm.widthPixels;
		 // Puts the expand indicator at the right edge: with density 2.0 and width 1080 px, 35 and
		 // 5 become 70 and 10 px, giving bounds 1010 to 1070.
		 expListView.setIndicatorBounds(width - getDipsFromPixel(35), width - getDipsFromPixel(5));
		 }


		 // Convert dips to pixels
		 public int getDipsFromPixel(float pixels) {
		 // Get the screen's density scale
		 final float scale = getResources().getDisplayMetrics().density;
		 // Convert the dps to pixels, based on density scale
		 return (int) (pixels * scale + 0.5f);
		 }
	 	@Override
		protected void onCreate(Bundle savedInstanceState) 
	 	{
	 		super.onCreate(savedInstanceState);
			setContentView(R.layout.expand_list);
			actionBar = getActionBar();
			try
			{
				st=getIntent().getExtras().getString("type");
			}
			catch(Exception e)
			{
				e.getMessage();
			} 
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
			
			// Order matters: groups must exist before createCollection starts their tasks, and
			// expListView must be found before setGroupIndicatorToRight uses it.
			try
			{
			createGroupList();
			createCollection();
			 
			expListView = (ExpandableListView) findViewById(R.id.lap_list);
			// The adapter gets the same map the background tasks fill later, so child lists land
			// in it as tasks complete.
			final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(this, groupList, laptopCollection);
			expListView.setAdapter( expListAdapter );
			 
			setGroupIndicatorToRight();
	 		 
			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	 			     
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
			  int groupPosition, int childPosition, long id) {
				try
				{
			  // Child maps carry the record id under "3" and the page title under "2", as set in
			  // doInBackground.
			  final HashMap<String,String> hm =  (HashMap<String,String>)expListAdapter.getChild(groupPosition, childPosition);
			    Intent intent = new Intent(getApplicationContext(),CropDrawTemplate.class);
				 intent.putExtra("id",hm.get("3"));
				 intent.putExtra("text","CropImage");
				 intent.putExtra("title",hm.get("2"));
				 intent.putExtra("image", R.drawable.ic_launcher);
				 intent.putExtra("type",st);
				 startActivity(intent);
				 // Closing this activity after starting the next means going back does not return
				 // to this list.
				 finish();
				}
				catch(Exception e)
				{
					e.getMessage();
				}
				// Returning true reports the click as handled.
				return true;
			}
			   });
			
			}
			catch(Exception e)
			{
				
			}
			 
	 	}
	 	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The action bar up/home button closes this screen.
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
	 	
	 	/**
	 	 * Takes one group map and returns a two-element list: the filtered child records at index
	 	 * 0 and the group map itself at index 1, so onPostExecute knows which key to store them
	 	 * under.
	 	 */
	 	class loadchilddata extends AsyncTask<HashMap<String,String>, Void, ArrayList<Object>> {
		 ProgressDialog pd;
		@Override 
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task shows its own non-cancelable dialog, dismissed in onPostExecute.
			pd = new ProgressDialog(Focus_Crop.this);
			try
			{
			pd.setMessage("Please wait...");
			pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.red_progress));
			pd.setIndeterminate(false);
			pd.setCancelable(false);
			pd.show();
			}
			catch(Exception e)
			{
				e.getMessage();
			}
		}
		@Override
		protected ArrayList<Object> doInBackground(HashMap<String,String>... params) {
			ArrayList<Object> dta = new ArrayList<Object>();
			ArrayList<HashMap<String, String>> hm = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> hmn = new ArrayList<HashMap<String, String>>();
			try
		   	{
				db.openDataBase();
				Webservicerequest webservicerequest = new Webservicerequest();
					try
				   	{
						ArrayList<String> arrayListKeys = new ArrayList<String>();
						ArrayList<String> encry =  new ArrayList<String>();
						String response="";
			    	
					arrayListKeys.add("tablename");
					arrayListKeys.add(webservicerequest.Encrypt("igf_site_content"));
					arrayListKeys.add("selectionarg");
					arrayListKeys.add(webservicerequest.Encrypt("igf_site_content.id,parent,pagetitle,value"));
					arrayListKeys.add("condition");
					// The group's key "1" value is decrypted and spliced into the SQL condition,
					// which is then encrypted whole; only values for template variables 29 and 30
					// are asked for, newest id first.
					arrayListKeys.add(webservicerequest.Encrypt("join igf_site_tmplvar_contentvalues on igf_site_tmplvar_contentvalues.contentid=" +
										"igf_site_content.id where igf_site_content.id in( select id from igf_site_content where parent in ( select id from igf_site_content " +
										"where id in('"+webservicerequest.Decrypt(params[0].get("1")) +"')))and igf_site_tmplvar_contentvalues.tmplvarid in('30','29')order by igf_site_content.id DESC"));
					arrayListKeys.add("type");
					arrayListKeys.add(webservicerequest.Encrypt("0"));
					arrayListKeys.add("langtype");
					arrayListKeys.add(webservicerequest.Encrypt(getIntent().getExtras().getString("type")));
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
					    // JSONEncoding yields a flat list, four strings per row in the order of
					    // keyss.
					    rec = webservicerequest.JSONEncoding(response, keyss);
					    // Maps each row of four to "3" id, "1" parent, "2" pagetitle, "4" value;
					    // e.g. eight strings give two records.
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
		    		// An odd record count makes this get throw; the outer catch then leaves the
		    		// pairs already kept in hmn.
		    		HashMap<String, String> SE = hm.get(j+1);
		    		String[] Ares = BE.get("4").split("-");
		    		if(Ares.length > 0)
			    	{
		    			// For a value shaped "yyyy-MM-dd HH:mm", the third part "dd HH:mm" has a
		    			// colon and is cut to its first two characters, leaving only the day.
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
		    		// Both comparisons are strict, so a pair where either day equals today is
		    		// dropped.
		    		if(Qedt.before(Qcdt)&& Qsdt.after(Qcdt))
		    			hmn.add(BE);
		    	}
					
		    }				
		    catch(Exception e)
		   {
		    e.getMessage();
		   }
		   // Added even after an exception, so every group still gets a child list, possibly
		   // empty.
		   dta.add(hmn);
		   dta.add(params[0]);
		   return dta;
		  }
		  
		  @Override
		  protected void onPostExecute(ArrayList<Object> result)
		  {
			  try
			  {
				  super.onPostExecute(result);
				   if(result != null)
				   {
					   if(result.size() > 0)
					   {
					    childList =  (ArrayList<HashMap<String, String>>) result.get(0);
					    // The group map handed back by the task is the key, the same object held
					    // in groupList.
					    laptopCollection.put((HashMap<String, String>) result.get(1), childList);
					   }
				   }
			  }
			  catch(Exception e)
			   {
			    e.getMessage();
			   }
			   // Outside the try, so the dialog is dismissed even if storing the result fails.
			   pd.dismiss();
		  }
		 }

}
