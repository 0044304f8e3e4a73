/*
 * Shows the late paddy crop-stage screen. onCreate reads the "type" extra into cropType, titles
 * the action bar from it and wires eleven stage images, and each image calls fun with a content
 * id, a title and a drawable. fun packs those, together with cropType, into an Intent for
 * CropDrawTemplate. Five handlers choose the id and title by type, and the other six always send
 * the English title and a single id. The home button finishes the activity, and onStart and
 * onPause request slide animations.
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

public class Crop_Late_Paddy extends Activity {

	ImageView nurserypreperation, postsowing, landprep, transplanting, vegetative,
			active,panicle,heading, harvest,milking,maturing;
ActionBar actionBar;

	

	/**
	 * Starts empty and is replaced only by a non-null string from the Bundle, so the
	 * equalsIgnoreCase calls below never see null.
	 */
	private String cropType = "";

	public void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		setContentView(R.layout.crop_paddy);

		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		try {
			// getExtras() returns null when the launching Intent carried no extras. The resulting
			// exception is caught and cropType stays empty, which leaves the title unset and sends
			// every tap down the else branches.
			cropType = getIntent().getExtras().getString("type", "");
		} catch (Exception ex) {
			ex.getMessage();
		}
		// Only "1", "2" and "3" set a title, compared case-insensitively. Any other value keeps
		// the activity's default title.
		if (cropType.equalsIgnoreCase("2")) {
			actionBar.setTitle("Late Paddy");
		} else if (cropType.equalsIgnoreCase("1")) {
			actionBar.setTitle("पिछेता धान");
		} else if (cropType.equalsIgnoreCase("3")) {
			actionBar.setTitle("লেট ধান");
		}

		actionBar.setDisplayHomeAsUpEnabled(true);

		nurserypreperation = (ImageView) findViewById(R.id.nurserypreperation);
		postsowing = (ImageView) findViewById(R.id.postsowing);
		landprep = (ImageView) findViewById(R.id.landprep);
		transplanting = (ImageView) findViewById(R.id.transplanting);
		active = (ImageView) findViewById(R.id.activetillering);
		vegetative = (ImageView) findViewById(R.id.vegetative);		
		heading= (ImageView) findViewById(R.id.heading);
		panicle= (ImageView) findViewById(R.id.panicle);
		milking= (ImageView) findViewById(R.id.milking);
		maturing= (ImageView) findViewById(R.id.maturing);
		harvest= (ImageView) findViewById(R.id.harvest);
		
		
		
		nurserypreperation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type read in onCreate, the one fun forwards.
				String type = cropType;
				// For example, type "1" launches id "330" with the Hindi title. Type "2", and also
				// "3" or "", launch id "28", with only the title differing.
				if (type.equalsIgnoreCase("2")) {
					fun("28","Late Paddy",R.drawable.nursery_preparation);
				} else if(type.equalsIgnoreCase("1")) {
					fun("330","पिछेता धान",R.drawable.nursery_preparation);
				} else {
					fun("28","লেট ধান",R.drawable.nursery_preparation);
				}
			}
		});

		postsowing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the same id and English title whatever cropType holds, though cropType
				// still travels in the Intent through fun.
				fun("39","Late Paddy", R.drawable.post_sowing);

			}
		});

		landprep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fun("40","Late Paddy", R.drawable.land_preparation);

			}
		});

		transplanting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("41","Late Paddy",R.drawable.transplanting);
				} else if(type.equalsIgnoreCase("1")) {
					fun("331","पिछेता धान",R.drawable.transplanting);
				} else {
					fun("41","লেট ধান",R.drawable.transplanting);
				}

			}
		});

		active.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("42","Late Paddy",R.drawable.activetillering);
				} else if(type.equalsIgnoreCase("1")) {
					fun("332","पिछेता धान",R.drawable.activetillering);
				} else {
					fun("42","লেট ধান",R.drawable.activetillering);
				}
			}
		});

		vegetative.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				fun("43","Late Paddy", R.drawable.vegetativegrowthstage);
			
			}
		});
		heading.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				fun("45","Late Paddy", R.drawable.heading);
			
			}
		});
	
	panicle.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			fun("44","Late Paddy", R.drawable.panicleinitiation);
		
		}
	});
	
	milking.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			String type = cropType;
			if (type.equalsIgnoreCase("2")) {
				fun("143","Late Paddy",R.drawable.milking_stage);
			} else if(type.equalsIgnoreCase("1")) {
				fun("333","पिछेता धान",R.drawable.milking_stage);
			} else {
				fun("143","লেট ধান",R.drawable.milking_stage);
			}
		
		}
	});
	
	maturing.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			fun("144","Late Paddy", R.drawable.maturing_stage);
		
		}
	});
	
	harvest.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			String type = cropType;
			if (type.equalsIgnoreCase("2")) {
				fun("46","Late Paddy",R.drawable.harvest);
			} else if(type.equalsIgnoreCase("1")) {
				fun("334","पिछेता धान",R.drawable.harvest);
			} else {
				fun("46","লেট ধান",R.drawable.harvest);
			}

		}
	});

	}

	/**
	 * Every handler ends here. The id, title and drawable resource id come from the caller, type
	 * is read from the cropType field at call time, and text is the fixed marker "CropImage". The
	 * application context only names the target component, while startActivity is called on this
	 * activity.
	 */
	public void fun(String id,String title, int image) {
		
		Intent launchTemplate = new Intent(this.getApplicationContext(),
				CropDrawTemplate.class);
		launchTemplate.putExtra("id",id);
		launchTemplate.putExtra("type", cropType);
		launchTemplate.putExtra("text", "CropImage");
		launchTemplate.putExtra("title", title);
		launchTemplate.putExtra("image", image);
		startActivity(launchTemplate);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return true;
	}
	
	/**
	 * Up/home finishes this activity and reports the event as handled. Every other item goes to
	 * the default handling.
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
		// Requests the slide-up enter and exit animations for the transition that brings this
		// activity on screen, including a return from CropDrawTemplate.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Requests the finish animations for the transition that takes this activity off screen,
		// whether it comes from finish() or from a launch through fun.
		overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
	}
}
