/*
 * Shows the potato crop-stage screen. onCreate reads the "type" extra into cropType, sets an
 * English, Hindi or Bengali action bar title for "2", "1" or "3", and wires six stage images.
 * Every handler follows one pattern. Type "1" sends an id from 345 to 350 with the Hindi title,
 * type "2" sends an id from 195 to 201 with the English title, and any other type sends the type
 * "2" id with the Bengali title. fun turns that choice, plus cropType, into an Intent for
 * CropDrawTemplate.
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

public class Crop_Potato extends Activity {

	ImageView landprep,sowing,initial,development,mid,maturity;
	ActionBar actionBar;
	
	/**
	 * Never null: the default survives a failed read, and getString with a default returns "" for
	 * a missing key.
	 */
	private String cropType = "";

	public void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		setContentView(R.layout.crop_potato);
		
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		try {
			// Throws when the launching Intent had no extras, because getExtras() then returns
			// null. The catch keeps cropType empty, so no title is set and taps fall into the else
			// branches.
			cropType = getIntent().getExtras().getString("type", "");
		} catch (Exception ex) {
			ex.getMessage();
		}
		if (cropType.equalsIgnoreCase("2")) {
			actionBar.setTitle("Potato");
		} else if (cropType.equalsIgnoreCase("1")) {
			actionBar.setTitle("आलू");
		} else if (cropType.equalsIgnoreCase("3")) {
			actionBar.setTitle("আলু");
		}

		actionBar.setDisplayHomeAsUpEnabled(true);
		
		landprep = (ImageView) findViewById(R.id.landpre);
		sowing = (ImageView) findViewById(R.id.sowi);
		initial= (ImageView)findViewById(R.id.initial);
		development= (ImageView)findViewById(R.id.devel);
		mid=(ImageView)findViewById(R.id.mid);
		maturity=(ImageView)findViewById(R.id.matu);
        landprep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					// With type "2" this sends id "195" and the English title. With "3" or an
					// empty type it sends the same "195" with the Bengali title.
					fun("195","Potato",R.drawable.land_preparation);
				} else if(type.equalsIgnoreCase("1")) {
					fun("345","आलू",R.drawable.land_preparation);
				} else {
					fun("195","আলু",R.drawable.land_preparation);
				}
			}
		});
		
        sowing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("196","Potato",R.drawable.sowing);
				} else if(type.equalsIgnoreCase("1")) {
					fun("346","आलू",R.drawable.sowing);
				} else {
					fun("196","আলু",R.drawable.sowing);
				}
			}
		});
		initial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("197","Potato",R.drawable.initial_stage);
				} else if(type.equalsIgnoreCase("1")) {
					fun("347","आलू",R.drawable.initial_stage);
				} else {
					fun("197","আলু",R.drawable.initial_stage);
				}
			}
		});
		development.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("198","Potato",R.drawable.development_stage);
				} else if(type.equalsIgnoreCase("1")) {
					fun("348","आलू",R.drawable.development_stage);
				} else {
					fun("198","আলু",R.drawable.development_stage);
				}
			}
		});
		mid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					fun("199","Potato",R.drawable.mid_season_stage);
				} else if(type.equalsIgnoreCase("1")) {
					fun("349","आलू",R.drawable.mid_season_stage);
				} else {
					fun("199","আলু",R.drawable.mid_season_stage);
				}
			}
		});
		maturity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = cropType;
				if (type.equalsIgnoreCase("2")) {
					// Type "2" and the fallback skip 200 and use 201 here, while the type "1" id
					// stays in sequence at 350.
					fun("201","Potato",R.drawable.maturity);
				} else if(type.equalsIgnoreCase("1")) {
					fun("350","आलू",R.drawable.maturity);
				} else {
					fun("201","আলু",R.drawable.maturity);
				}
			}
		});

	}

	/**
	 * Because drawable is an Integer, putExtra resolves to its Serializable overload rather than
	 * the int one. type is read from cropType at the moment of the call, and text is always
	 * "CropImage".
	 */
	public void fun(String id,String title, Integer drawable) {
		Intent launchTemplate = new Intent(this.getApplicationContext(),
				CropDrawTemplate.class);
		launchTemplate.putExtra("id",id);
		launchTemplate.putExtra("type", cropType);
		launchTemplate.putExtra("text", "CropImage");
		launchTemplate.putExtra("title", title);
		launchTemplate.putExtra("image", drawable);
		startActivity(launchTemplate);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return true;
	}
	
	/**
	 * Up/home finishes the activity and returns true. Other items fall through to the default
	 * handling.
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
		// Requests the slide-up animations for the transition that brings this screen into view.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Requests the finish animations for the transition that takes this screen away, whether
		// it comes from Up, Back or a stage tap.
		overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
	}

}
