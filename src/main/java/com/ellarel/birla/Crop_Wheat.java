/*
 * Shows the wheat crop's growth stages as tappable images, and each tap opens CropDrawTemplate for
 * that stage. onCreate reads the language code `type` from the launching intent, sets the
 * action-bar title from it, and then wires one listener per stage image. Every listener calls fun,
 * which reads the same `type` field and forwards it with a stage id, a title and a drawable. The
 * up button closes the screen, and onStart and onPause request slide animations around each
 * transition.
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

public class Crop_Wheat extends Activity
{
		ActionBar actionBar;
		/**
		 * Holds the language code from the launching intent. It stays "" when no extra arrives, so
		 * no title branch matches and the type-dependent listeners take their else branch.
		 */
		private String type = "";
		ImageView landprep,sowing,germination,seedling,tillering,join,flower,milk,dough,harvest;
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.crop_wheat);
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			try
			{
				// getExtras returns null when the intent has no extras; the call on it then
				// throws, the catch swallows it, and type keeps its previous value.
				Bundle extras = getIntent().getExtras();
				type = extras.getString("type", "");
				
			}catch (Exception e) {
				e.getMessage();
			}
			// Only "1", "2" and "3" set a title; any other code leaves the action bar's default
			// title.
			if (type.equalsIgnoreCase("2"))
			{
				actionBar.setTitle("Wheat");
			
			}else if (type.equalsIgnoreCase("1"))
			{
				actionBar.setTitle("गेहूँ");
			
			}else if (type.equalsIgnoreCase("3")) {
				actionBar.setTitle("গম");//gom
			}
			actionBar.setDisplayHomeAsUpEnabled(true);
			// Each id must exist in the crop_wheat layout, because findViewById returns null
			// otherwise and the setOnClickListener calls below would throw.
			landprep = (ImageView)findViewById(R.id.land);
			sowing = (ImageView) findViewById(R.id.sow);
			germination = (ImageView)findViewById(R.id.ger);
			seedling = (ImageView) findViewById(R.id.seedling);
			tillering = (ImageView)findViewById(R.id.tillr);
			join = (ImageView)findViewById(R.id.join);
			flower = (ImageView)findViewById(R.id.flow);
			milk = (ImageView)findViewById(R.id.milk);
			dough = (ImageView)findViewById(R.id.dough);
			harvest = (ImageView)findViewById(R.id.harves);
			
			// Land preparation, germination, jointing, flowering, milk and dough always send the
			// title "Wheat" with one fixed id whatever the type; only sowing, seedling, tillering
			// and harvest branch on it.
			landprep.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					fun("176", "Wheat", R.drawable.land_preparation);
				}
			});
			sowing.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Uses the type read in onCreate. Hindi has its own id ("336"). English and
					// every other type share "202", and the fallback branch uses the Bengali title.
					String type = Crop_Wheat.this.type;
					if (type.equalsIgnoreCase("2"))
					{
						fun("202", "Wheat", R.drawable.land_preparation_dark);
					}else if (type.equalsIgnoreCase("1")) {
						fun("336", "गेहूँ", R.drawable.land_preparation_dark);
					}else {
						fun("202", "গম", R.drawable.land_preparation_dark);//gom
					}
					
				}
			});
			germination.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					fun("177", "Wheat", R.drawable.germinatin);
				}
			});
			seedling.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// Example: type "1" sends id "338" with the Hindi title, while type "3" or ""
					// sends "179", the same id English uses, with the Bengali title.
					String type = Crop_Wheat.this.type;
					if (type.equalsIgnoreCase("2"))
					{
						fun("179", "Wheat", R.drawable.germination_seedling);
					}else if (type.equalsIgnoreCase("1")) {
						fun("338", "गेहूँ", R.drawable.germination_seedling);
					}else {
						fun("179", "গম", R.drawable.germination_seedling);//gom
					}
				}
			});
			tillering.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String type = Crop_Wheat.this.type;
					if (type.equalsIgnoreCase("2"))
					{
						fun("180", "Wheat", R.drawable.active_tillering);
					}else if (type.equalsIgnoreCase("1")) {
						fun("339", "गेहूँ", R.drawable.active_tillering);
					}else {
						fun("180", "গম", R.drawable.active_tillering);//gom
					}
				}
			});
			join.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					fun("181", "Wheat", R.drawable.jointing);
				}
			});
			flower.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					fun("186", "Wheat", R.drawable.flowering);
				}
			});
			milk.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					fun("187", "Wheat", R.drawable.milk);
				}
			});
			dough.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					fun("188", "Wheat", R.drawable.dough);	
				}
			});
			harvest.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String type = Crop_Wheat.this.type;
					if (type.equalsIgnoreCase("2"))
					{
						fun("203", "Wheat", R.drawable.maturity_harvesting_new);
					}else if (type.equalsIgnoreCase("1")) {
						fun("344", "गेहूँ", R.drawable.maturity_harvesting_new);
					}else {
						fun("203", "গম", R.drawable.maturity_harvesting_new);//gom
					}
				}
			});
			
		}
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// Returning true makes the inflated action_bar menu visible.
			getMenuInflater().inflate(R.menu.action_bar, menu);
			return true;
		}
			/**
			 * Builds the launch intent for CropDrawTemplate. The type is read from the field at
			 * click time, so the next screen receives the same language code; "text" is always
			 * "CropImage" and icono travels as the int extra "image".
			 */
			public void fun(String id,String title,int icono) 
			{
				
				Intent intent=new Intent(getApplicationContext(), CropDrawTemplate.class);
				intent.putExtra("id",id);
				intent.putExtra("type",type);
				intent.putExtra("text","CropImage");
				intent.putExtra("title",title);
				intent.putExtra("image",icono);
				startActivity(intent);
				
			}
			
			@Override
			public boolean onOptionsItemSelected (MenuItem item)
			{
				switch (item.getItemId ()) {
				// The up/home button finishes this activity instead of navigating to a parent.
				case android.R.id.home:
					finish();	
					return true;
					
				default:
					break;
				}
				return super.onOptionsItemSelected(item);    	
			}
			
		public void onBackPressed() {
			super.onBackPressed();
		}
		public void onStart() {
			super.onStart();
			// onStart runs on first launch and again on each return from CropDrawTemplate, so the
			// slide-up animation is requested both times.
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

		}
		@Override
		public void onPause() {
			super.onPause();
			// Runs whenever this screen leaves the foreground, whether through finish or by
			// launching CropDrawTemplate, so the finishing slide is requested in both cases.
			overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

		}
		
		
}
