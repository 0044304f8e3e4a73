/*
 * Shows an early paddy crop screen with eleven stage images and opens a detail screen for the
 * tapped stage. onCreate reads the "type" extra into cropType, which sets the action bar title.
 * Each click listener then reads the same field to choose an id and a title for fun. fun builds an
 * intent for CropDrawTemplate carrying those values plus cropType. All listeners are attached
 * after cropType is read, so every click sees its final value. Home finishes the activity, and
 * onStart and onPause request slide transitions.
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

public class Crop_Early_Paddy extends Activity {
	
    ImageView nurserypreperation,postsowing,landprep,transplanting,active,vegetative,heading,panicle,milking,maturing,harvest;
	ActionBar actionBar;
	
	/**
	 * Starts as "" so the comparisons below work even when the extra is never read.
	 */
	private String cropType="";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_paddy);
        actionBar = getActionBar();
    	actionBar.setHomeButtonEnabled(true);
        
    	// With no extras, getExtras returns null and the dereference throws. The catch leaves
    	// cropType as "", so no title is set and branching listeners take their last case.
    	try{
			Bundle extra = getIntent().getExtras();
			cropType=extra.getString("type", "");
		}catch(Exception e){
			e.getMessage();
		}
    	
    	// Digit strings make the case-insensitive compare behave as plain equality. Any other
    	// value leaves the title unchanged.
    	if(cropType.equalsIgnoreCase("2"))
    		actionBar.setTitle("Early Paddy");
    	else if(cropType.equalsIgnoreCase("1"))
    		actionBar.setTitle("अगेता धान");
    	else if(cropType.equalsIgnoreCase("3"))
    		actionBar.setTitle("প্রথম ধান");
        actionBar.setDisplayHomeAsUpEnabled(true);

		
	   // Each id must exist in crop_paddy, or the view is null and its setOnClickListener call
	   // below throws.
	   nurserypreperation=(ImageView) findViewById(R.id.nurserypreperation);
	   postsowing=(ImageView) findViewById(R.id. postsowing);
	   landprep=(ImageView) findViewById(R.id.landprep);
	   transplanting=(ImageView) findViewById(R.id.transplanting);
	   // The field "active" is bound to the view with id activetillering. Its listener below sends
	   // id 170 or 327.
	   active=(ImageView) findViewById(R.id.activetillering);
	   vegetative=(ImageView) findViewById(R.id.vegetative);
	   heading=(ImageView) findViewById(R.id.heading);
	   panicle=(ImageView) findViewById(R.id.panicle);
	   milking=(ImageView) findViewById(R.id.milking);
	   maturing=(ImageView) findViewById(R.id.maturing);
	   harvest=(ImageView) findViewById(R.id.harvest);

		
	
		nurserypreperation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The type read in onCreate picks the branch. Every value except "2" or "1" falls to the
				// last branch, which shares the English id.
				String type=cropType;
				
			    if (type.equalsIgnoreCase("2")){
			    	fun("162","Early Paddy",R.drawable.nursery_preparation);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("325","अगेता धान",R.drawable.nursery_preparation);
				else
					fun("162","প্রথম ধান",R.drawable.nursery_preparation);
			}
	   	});		
		
		// Every branch sends id "165" here; only the title changes with the type.
		postsowing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
					fun("165","Early Paddy",R.drawable.post_sowing);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("165","अगेता धान",R.drawable.post_sowing);
				else
					fun("165","প্রথম ধান",R.drawable.post_sowing);
			}
		});
		
		// This listener does not consult cropType, so it sends "166" and the English title for
		// every type. fun still forwards cropType.
		landprep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fun("166","Early Paddy",R.drawable.land_preparation);
			}
		});
		
		transplanting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("169","Early Paddy",R.drawable.transplanting);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("326","अगेता धान",R.drawable.transplanting);
				else
					fun("169","প্রথম ধান",R.drawable.transplanting);
			}
		});
		
		active.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("170","Early Paddy",R.drawable.activetillering);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("327","अगेता धान",R.drawable.activetillering);
				else
					fun("170","প্রথম ধান",R.drawable.activetillering);
			}
		});
		
		// Like landprep, this stage and the heading, panicle and maturing stages send fixed ids
		// with the English title, whatever cropType holds.
		vegetative.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fun("171","Early Paddy",R.drawable.vegetativegrowthstage);
			}
		});
		
		// The ids do not follow screen order: heading sends "174" and panicle below sends "173".
		heading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fun("174","Early Paddy",R.drawable.heading);
			}
		});
		
		panicle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fun("173","Early Paddy",R.drawable.panicleinitiation);
			}
		});
		
		// For example, type "1" calls fun("328", "अगेता धान", milking_stage), so the intent
		// carries id "328" and type "1". Type "3" or "" sends "163" with the last title.
		milking.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("163","Early Paddy",R.drawable.milking_stage);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("328","अगेता धान",R.drawable.milking_stage);
				else
					fun("163","প্রথম ধান",R.drawable.milking_stage);
			}
		});
		
		maturing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fun("164","Early Paddy",R.drawable.maturing_stage);
			}
		});
		
		// Type "1" maps to "329"; every other value, including an empty type, uses "175".
		harvest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("175","Early Paddy",R.drawable.harvest);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("329","अगेता धान",R.drawable.harvest);
				else
					fun("175","প্রথম ধান",R.drawable.harvest);
			}
		});
		
    }
	
	/**
	 * Builds the stage screen intent. "type" carries cropType from onCreate. "text" is fixed at
	 * "CropImage", and "image" is a drawable resource id.
	 */
	public void fun(String identifier,String name,Integer image)
	{
		// Built from the application context, but started with this activity's startActivity call.
		Intent intent=new Intent(getApplicationContext(),CropDrawTemplate.class);
	   	intent.putExtra("id", identifier);
	   	intent.putExtra("type", cropType);
	   	intent.putExtra("text", "CropImage");
	   	intent.putExtra("title",name);
	   	intent.putExtra("image",image);
	   	startActivity(intent);
	}
	
	/**
	 * Returning true makes the inflated action_bar menu show.
	 */
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
        // The up arrow enabled in onCreate arrives here. finish returns to the previous activity
        // on the back stack.
        case android.R.id.home:
            this.finish();
            return true;
     default:
            return super.onOptionsItemSelected(item);
     }
	}	
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Requested on every start, including a return from a stage screen.
		overridePendingTransition (R.anim.slide_in_up, R.anim.slide_out_up);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Requested on every pause, covering both finishing and launching CropDrawTemplate.
		overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
	}



    
}
