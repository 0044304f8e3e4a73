/*
 * Shows one crop-advisor popup entry built from intent extras. onCreate reads five string extras
 * and places them in a fixed order in a list. It then hands that list to
 * Custom_PopUp_ListClick_Adapter, which reads indexes 1 to 4, on the crop_custom_list ListView.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class Customized_Fertilisers_List extends Activity {
	String Actity_till_image,
	Actity_till_title,Actity_till_discription,
	Actity_till_title1,Actity_till_discription1;
	ArrayList<HashMap<String, String>>category=new ArrayList<HashMap<String, String>>();
	ListView list;
	Custom_PopUp_ListClick_Adapter adapter;
	ActionBar actionBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.croplifeclickfirst);
		try {
			actionBar = getActionBar();
			// The title is always "Crop Advisor", whatever the extras contain.
			actionBar.setTitle("Crop Advisor");
		} catch (Exception e) {
			e.getMessage();
		}
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// getStringExtra returns null for a missing key, and that null is still added below, so
		// the positions the adapter expects do not shift.
		Intent i=getIntent();
		Actity_till_image=i.getStringExtra("Actity_till_image");
		Actity_till_title=i.getStringExtra("Actity_till_title");
		Actity_till_discription=i.getStringExtra("Actity_till_discription");

		Actity_till_title1=i.getStringExtra("Actity_till_title1");
		Actity_till_discription1=i.getStringExtra("Actity_till_discription1");

		// The order must match the adapter's indexes: 1 is the first title, 2 the first
		// description, 3 the second title and 4 the second description.
		ArrayList<String> alist=new  ArrayList<String>();
		alist.add(Actity_till_image);
		alist.add(Actity_till_title);
		alist.add(Actity_till_discription);
		alist.add(Actity_till_title1);					
		alist.add(Actity_till_discription1);

		list=(ListView) findViewById(R.id.crop_custom_list);
		adapter=new Custom_PopUp_ListClick_Adapter(getApplicationContext(), alist);
		list.setAdapter(adapter);

	}
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId ()) {
		case android.R.id.home:
			// The up/home button simply closes this screen.
			finish();	
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);    	
	}
}
