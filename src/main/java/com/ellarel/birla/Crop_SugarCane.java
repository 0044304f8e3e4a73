/*
 * Shows the sugarcane crop-stage screen. onCreate reads the "type" extra into cropType, sets an
 * English, Hindi or Bengali title for "2", "1" or "3", and wires six stage images to fun. Each
 * handler sends type "1" to an id from 354 to 359 with the Hindi title, type "2" to its own id
 * with the English title, and any other type to the type "2" id with the Bengali title. fun
 * forwards the id, title, drawable and cropType to CropDrawTemplate.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class Crop_SugarCane extends Activity {

	ImageView landprep,sowing,germination,till,grand,rip;
	ActionBar actionBar;
	/**
	 * Stays "" unless the Bundle supplies a value, so every comparison below runs on a non-null
	 * string.
	 */
	private String cropType = "";

	public void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		setContentView(R.layout.crop_sugarcane);
		
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		try {
			// A missing extras Bundle makes getExtras() return null. The exception is caught,
			// cropType stays empty, no title is set, and taps use the Bengali fallback.
			cropType = getIntent().getExtras().getString("type", "");
		} catch (Exception ex) {
			ex.getMessage();
		}
		if (cropType.equalsIgnoreCase("2")) {
			actionBar.setTitle("Sugarcane");
		} else if (cropType.equalsIgnoreCase("1")) {
			actionBar.setTitle("गन्ना");
		} else if (cropType.equalsIgnoreCase("3")) {
			actionBar.setTitle("আখ");
		}

		actionBar.setDisplayHomeAsUpEnabled(true);
		
		landprep= (ImageView) findViewById(R.id.lndpre);
		sowing= (ImageView)findViewById(R.id.swing);
		germination=(ImageView)findViewById(R.id.germ);
		till= (ImageView)findViewById(R.id.tll);
		grand= (ImageView)findViewById(R.id.grand);
		rip= (ImageView) findViewById(R.id.rip);
		
		

		    landprep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the one handler wrapped in a catch. Any exception here is dropped and the
				// tap starts nothing.
				try {
					String type = cropType;
					if (type.equalsIgnoreCase("2")) {
						// The land-preparation image launches with the nursery_preparation
						// drawable.
						fun("208","Sugarcane",R.drawable.nursery_preparation);
					} else if(type.equalsIgnoreCase("1")) {
						fun("354","गन्ना",R.drawable.nursery_preparation);
					} else {
						fun("208","আখ",R.drawable.nursery_preparation);
					}
				} catch(Exception e) {
					e.getMessage();
				}
			}
		});

		sowing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					// Ids for type "2" do not follow display order: sowing is 279, germination
					// 209, tillering 212, grand growth 210 and ripening 211. Type "1" runs from
					// 354 to 359 in order.
					fun("279","Sugarcane",R.drawable.sowing_sugar);
				} else if(type.equalsIgnoreCase("1")) {
					fun("355","गन्ना",R.drawable.sowing_sugar);
				} else {
					fun("279","আখ",R.drawable.sowing_sugar);
				}
			}
		});
		germination.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("209","Sugarcane",R.drawable.germination_sugar);
				} else if(type.equalsIgnoreCase("1")) {
					fun("356","गन्ना",R.drawable.germination_sugar);
				} else {
					fun("209","আখ",R.drawable.germination_sugar);
				}
			}
		});
		till.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("212","Sugarcane",R.drawable.tillering_sugar);
				} else if(type.equalsIgnoreCase("1")) {
					fun("357","गन्ना",R.drawable.tillering_sugar);
				} else {
					fun("212","আখ",R.drawable.tillering_sugar);
				}
			}
		});
		grand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("210","Sugarcane",R.drawable.grand_growth);
				} else if(type.equalsIgnoreCase("1")) {
					fun("358","गन्ना",R.drawable.grand_growth);
				} else {
					fun("210","আখ",R.drawable.grand_growth);
				}
			}
		});
		rip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("211","Sugarcane",R.drawable.ripening_sugar);
				} else if(type.equalsIgnoreCase("1")) {
					fun("359","गन्ना",R.drawable.ripening_sugar);
				} else {
					fun("211","আখ",R.drawable.ripening_sugar);
				}
			}
		});
	}

	/**
	 * type, id, text, title and image are stored as keyed extras, so the order of the putExtra
	 * calls has no effect on what CropDrawTemplate reads.
	 */
	public void fun(String id, String title, Integer drawable) {
		Intent launchTemplate = new Intent(this.getApplicationContext(),
				CropDrawTemplate.class);
		launchTemplate.putExtra("type", cropType);
		launchTemplate.putExtra("id",id);
		launchTemplate.putExtra("text", "CropImage");
		launchTemplate.putExtra("title", title);
		// drawable is an Integer, so this call resolves to the Serializable overload of putExtra.
		launchTemplate.putExtra("image", drawable);
		startActivity(launchTemplate);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return true;
	}
	
	/**
	 * Up/home finishes the activity and reports the item as handled, and any other item goes to
	 * the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Requests the slide-up animations for the transition that brings this screen on,
		// including a return from CropDrawTemplate.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	@Override
	public void onPause() {

		super.onPause();
		// Requests the finish animations for the transition that takes this screen off, whether it
		// comes from finish() or from a launch through fun.
		overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
	}
}
