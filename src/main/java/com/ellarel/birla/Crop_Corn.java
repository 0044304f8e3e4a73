/*
 * Shows a corn crop screen with six stage images and, on a tap, opens a detail screen for that
 * stage. onCreate reads the "type" extra into cropType and uses it to set the action bar title.
 * Each image's listener later reads the same field to pick a content id and title, then passes
 * them to fun, which starts CropDrawTemplate and forwards cropType with them. The home item
 * finishes the activity, and onStart and onPause ask for slide transitions.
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

public class Crop_Corn extends Activity {
    ImageView landprep,sowing,germination,vegetative,flower,ripening;
	ActionBar actionBar;
	
	/**
	 * Starts as "" so that the equalsIgnoreCase calls stay valid when no extra is read. "2", "1"
	 * and "3" are the values the code below tests for.
	 */
	private String cropType="";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_corn);
        actionBar = getActionBar();
    	actionBar.setHomeButtonEnabled(true);
        
    	
		// If the activity was started without extras, getExtras returns null and the next line
		// throws. The catch swallows that, and cropType stays "", so no title is set and every
		// click takes its last branch.
		try{
			Bundle extra = getIntent().getExtras();
			cropType=extra.getString("type", "");
			}catch(Exception e){e.getMessage();}
		
    	// A value outside "1" to "3" sets no title, so the action bar keeps whatever it showed
    	// before.
    	if(cropType.equalsIgnoreCase("2"))
    		actionBar.setTitle("Corn");
    	else if(cropType.equalsIgnoreCase("1"))
    		actionBar.setTitle("मक्का");
    	else if(cropType.equalsIgnoreCase("3"))
    		actionBar.setTitle("ভূট্টা");
        // Makes the up arrow visible; a tap on it arrives in onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

		// Each id must exist in crop_corn, or findViewById gives null and the setOnClickListener
		// calls below throw.
		landprep=(ImageView) findViewById(R.id.landprep);
		sowing=(ImageView) findViewById(R.id.sowing);
		germination=(ImageView) findViewById(R.id.germination);
		vegetative=(ImageView) findViewById(R.id.vegetative);
		flower=(ImageView) findViewById(R.id.flower);
		ripening=(ImageView) findViewById(R.id.ripening);
		
	
		landprep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the "type" read in onCreate. Every value except "2" or "1", including "3",
				// takes the last branch, which reuses the English id.
				String type=cropType;
				if (type.equalsIgnoreCase("2")){
					fun("190","Corn",R.drawable.land_preparation);
				}
				else if  (type.equalsIgnoreCase("1"))
					fun("351","मक्का",R.drawable.land_preparation);
				else
					fun("190","ভূট্টা",R.drawable.land_preparation);
			 }
	   	});
		
		// For example, type "1" calls fun("352", "मक्का", vegetative_phase), and "2" calls it with
		// "207" and "Corn".
		sowing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
					fun("207","Corn",R.drawable.vegetative_phase);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("352","मक्का",R.drawable.vegetative_phase);
				else
					fun("207","ভূট্টা",R.drawable.vegetative_phase);
			}
		});
		
		germination.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("191","Corn",R.drawable.flag_leaf_stage);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("353","मक्का",R.drawable.flag_leaf_stage);
				else
					fun("191","ভূট্টা",R.drawable.flag_leaf_stage);
			}
		});
		
		// This stage ignores cropType when it picks the id and title, so it always sends "192" and
		// "Corn". fun still forwards cropType as "type".
		vegetative.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fun("192","Corn",R.drawable.vegetative_phase);
			}
		});
		
		flower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("193","Corn",R.drawable.flowering_phase);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("361","मक्का",R.drawable.flowering_phase);
				else
					fun("193","ভূট্টা",R.drawable.flowering_phase);
			}
		});
		
		ripening.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String type=cropType;
			    if (type.equalsIgnoreCase("2")){
			    	fun("194","Corn",R.drawable.maturity_harvesting);
			    }
				else if  (type.equalsIgnoreCase("1"))
					fun("481","मक्का",R.drawable.maturity_harvesting);
				else
					fun("194","ভূট্টা",R.drawable.maturity_harvesting);
			}
		});
		
    
	}
	
	/**
	 * Starts the stage screen. "id" chooses the content and "type" forwards the value read in
	 * onCreate. "text" is always "CropImage", and "image" is a drawable resource id.
	 */
	public void fun(String identifier,String name,Integer image)
	{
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
        // Finishing returns to whichever activity is below this one on the back stack.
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
		// Runs on each start, including a return from CropDrawTemplate, so the slide-up pair is
		// requested every time this screen becomes visible.
		overridePendingTransition (R.anim.slide_in_up, R.anim.slide_out_up);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Runs whenever the activity pauses, whether it is finishing or launching a stage screen.
		overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
	}
}
