/*
 * Builds a detail screen for one record. onCreate reads the id, text and type extras and uses
 * GetData to fetch the record's image, title and template fields. It sorts the fields, loads the
 * first one into the fixed WebView and passes each later non-empty field to createCard. createCard
 * adds one card per field, but holds some kinds of rows in the shared cardData and images lists
 * until a later ordinary field, or the end of onCreate, draws them through addCardButtons or
 * assocImages. Taps on buttons and thumbnails open crop screens or a new DrawTemplate, and each of
 * those intents carries the same type extra.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DrawTemplate extends Activity {
	/**
	 * Shared database adapter from getDBAdapterInstance, built on the application context and
	 * wrapped by get for every lookup in this activity.
	 */
	Databaseutill db;
	GetData get;
    ImageView img;
	TextView title;
	WebView content;
	TextView usp;
	WebView usp_web;
    /**
     * Rows waiting to become buttons; each element is a HashMap with "1" the record id, "2" the
     * field name, "3" the cardbody LinearLayout that will hold the buttons and "4" the field
     * label. createCard fills it and clears it after flushing; onCreate's final flush does not
     * clear it.
     */
    ArrayList<Object> cardData=new ArrayList<Object>();
    /**
     * Filled from the id and text extras; text is handed to getProductImage, and child screens
     * opened from here set it to ProblemImage or ProductImage.
     */
    String productId,text;
    /**
     * Raw image values of AssocImageproblem fields, waiting to be drawn as one horizontal strip by
     * the next ordinary card.
     */
    ArrayList<String> images=new ArrayList<String>();
    
    /**
     * cardLayout (svlayout) receives the vertical cards; horizontalLayout (svhorlayout) receives
     * the RelatedProducts thumbnails from createAdd.
     */
    LinearLayout cardLayout;
    LinearLayout horizontalLayout;
    ActionBar actionBar;
    /**
     * Starts as "" so that when getExtras returns null and the lookup below throws, the title
     * checks still compare against an empty string.
     */
    private String cardType="";
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.drawtemplate);
		actionBar=getActionBar();
		// Together with the android.R.id.home case in onOptionsItemSelected, the action bar's home
		// arrow closes this screen.
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		try
		{
			// With no extras at all getExtras returns null; the exception is swallowed and
			// cardType keeps its default.
			Bundle bundle = getIntent().getExtras();
		    cardType=bundle.getString("type");
		}
		catch(Exception ex){
			ex.getMessage();
		}
		// Only the type values "2", "1" and "3" set a title; any other value, including "", leaves
		// the action bar title as it was.
		if(cardType.equalsIgnoreCase("2"))
    		actionBar.setTitle("Agro Champion");
    	else if(cardType.equalsIgnoreCase("1"))
    		actionBar.setTitle("एग्रो चैंपियन");
    	else if(cardType.equalsIgnoreCase("3"))
    		actionBar.setTitle("এগ্রো চ্যাম্পিয়ন");
		
		
		Intent intent=getIntent();
		// Missing extras come back as null here; productId is used as the key for every later
		// lookup.
		productId= intent.getStringExtra("id");
		text= intent.getStringExtra("text");
		
	    db=Databaseutill.getDBAdapterInstance(getApplicationContext());
	    get=new GetData(db,getApplicationContext());
	    
	    cardLayout=(LinearLayout)findViewById(R.id.svlayout);
	    horizontalLayout=(LinearLayout)findViewById(R.id.svhorlayout);
	    
	    // The record's template id selects its list of drawable fields.
	    String template_id=get.gettemplate_id(productId);	 
	    // draw_variables is flat and read in consecutive triples: the field name given to getVar,
	    // the label given to createCard as samplevar, and the key used for sorting.
	    ArrayList<String> draw_variables=get.getdraw_variables(template_id);

	    ArrayList<Object> sorted_variables=new ArrayList<Object>();
	    String imgurl=get.getProductImage(productId,text);
	     
	      // Stored paths carry an "assets/images/" prefix; stripping it lets the name be resolved
	      // under the app's private images folder, so "assets/images/x.jpg" becomes
	      // "/data/data/<package>/images/x.jpg".
	      imgurl=imgurl.replace("assets/images/", "");
	  
		   img = (ImageView) findViewById(R.id.cardimage);
		
				String strpath = "/data/data/"
						+ getApplicationContext().getPackageName()
						+ "/images/";
				String imagePathLocal = strpath
						+ imgurl;
			File imageLocal = new File(imagePathLocal);
			// When the file is absent nothing is set on img; the placeholder icon is used only
			// when the file exists but does not decode.
			if (imageLocal.exists()) {
				Bitmap d = BitmapFactory.decodeFile(imageLocal.getAbsolutePath());
				if(d!=null){
				img.setImageBitmap(d);	
				
			// A tap opens an untitled 400 by 400 dialog centred on screen, showing the same
			// drawable with the Zoom touch listener attached.
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
					final Dialog d = new Dialog(
							DrawTemplate.this);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setContentView(R.layout.customdialog);
					ImageView gettedimg = (ImageView) v;
					ImageView myimage = (ImageView) d
							.findViewById(R.id.btnimg);
					myimage.setImageDrawable(gettedimg
							.getDrawable());
					myimage.setOnTouchListener(new Zoom());
					d.getWindow().setLayout(400, 400);
					d.getWindow().setGravity(
							Gravity.CENTER);
					d.show();
					}catch (Exception ex) {
						ex.getMessage();
					}

				}
			});
				}
				else{
					img.setBackgroundResource(R.drawable.nophoto_icon);
				}
			}
			
			// This WebView receives only the first field after sorting; every later field gets its
			// own card.
			this.content = (WebView)findViewById(R.id.cardimage_titleweb);
			//content
			ArrayList<String> content_template=get.getContent(productId);
			// The title comes from the first entry of getContent, or from the second entry when
			// the first is empty, so in that case the list needs at least two entries.
			if(content_template.size()>0){

				try{
				actionBar=getActionBar();
				
				}catch(Exception e){
					e.getMessage();
				}
			    title = (TextView)findViewById(R.id.cardimage_title);
				if(content_template.get(0).toString().length()!=0){
					title.setText(content_template.get(0).toString());
				}else{
					
					title.setText(content_template.get(1).toString());
				}
			}
			
	    ///for dynamic 
	    for(int i=0;i<draw_variables.size();i+=3)
	    {
	    	// Each triple becomes one map; for example [f1, L1, k1, f2, L2, k2] gives two maps,
	    	// {1=f1, 2=L1, 3=k1} and {1=f2, 2=L2, 3=k2}.
	    	HashMap<String,String> container=new HashMap<String, String>();
	    	container.put("1", String.valueOf(draw_variables.get(i)));
	    	container.put("2",String.valueOf(draw_variables.get(i+1)));
	    	container.put("3",String.valueOf(draw_variables.get(i+2)));
	    	sorted_variables.add(container);
	    }
	   
	    // The order of the maps comes from MapComparator applied to the "3" entry, and that order
	    // decides which field fills the fixed WebView and the order of the cards.
	    Collections.sort(sorted_variables,new MapComparator("3")); 
		for(int i=0;i<sorted_variables.size();i++){
		HashMap<String,String> container1=(HashMap<String, String>) sorted_variables.get(i);
		// The first field skips createCard: empty "<p>&nbsp;</p>" paragraphs are removed and
		// "40px" becomes "-23px" before the HTML is loaded.
		if(i== 0){
			String content_space=get.getVar(productId,String.valueOf(container1.get("1"))).replace("<p>&nbsp;</p>","");
			content_space=content_space.replace("40px", "-23px");
			// JavaScript and file access are turned on before loading; the null base URL means the
			// HTML is loaded with no page address.
			this.content.getSettings().setJavaScriptEnabled(true);
	    	this.content.getSettings().setAllowFileAccess(true);
			this.content.loadDataWithBaseURL(null, content_space, "text/html", "utf-8", null);
		}else{
		// Fields whose value is empty produce no call, so they are neither drawn nor buffered.
		if(get.getVar(productId,String.valueOf(container1.get("1"))).length()>0){
		  createCard(cardLayout,String.valueOf(container1.get("1")),String.valueOf(container1.get("2")),productId);
		   }
	    	}
		}
		// Rows still held when no ordinary field came after them are drawn now: images in a card
		// of their own (which draws held buttons first), buttons in the last held card.
		if(images.size()!=0)
			createCard(cardLayout,"","",productId);
		else if(cardData.size()!=0)
			addCardButtons(cardData);
		LinearLayout body=cardLayout;
	}
	
	////////////////////////////////////////////////////////creating dynamic cards every card...
	public void createCard(LinearLayout body,String fieldName,String samplevar,String pid )
	{
		// Each call builds an outer card holding an inner cardbody whose first child is a grey
		// label, and appends it to body. Button kinds and image kinds are only buffered and their
		// card stays hidden, while any other label flushes the buffers into this card before
		// adding its own content.
		LinearLayout card = null;
		WebView titleview;
		try
		{
		String content="";
		
		LinearLayout layout=body;
	   
	    card=new LinearLayout(this); 
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Cards are full width with 5px above and below, so neighbouring cards sit 10px apart.
		params2.setMargins(0, 5, 0, 5);
		 card.setLayoutParams(params2);
		 card.setOrientation(LinearLayout.VERTICAL);        
		 card.setBackgroundResource(R.drawable.layer_card_background);
		 
		 // cardbody, not the outer card, is what is stored in cardData, so addCardButtons later
		 // appends its button rows inside this card's padded body.
		 LinearLayout cardbody=new LinearLayout(this);
	     LinearLayout.LayoutParams cardbodyparams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		 cardbodyparams.setMargins(5,5,5,5);
		 cardbody.setLayoutParams(cardbodyparams);
		 cardbody.setOrientation(LinearLayout.VERTICAL); 
		 
		 // The label must stay child 0 of cardbody: addCardButtons and the RelatedProducts branch
		 // both fetch it with getChildAt(0) and cast it to TextView.
		 TextView title=new TextView(this);
		 title.setTextSize(15f);
			title.setText(samplevar);
			title.setLayoutParams( new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			title.setBackgroundColor(Color.parseColor("#f1f1f1f1"));
			cardbody.addView(title);
	        
			// Labels are tested with contains, in this order, so a label holding several markers
			// is handled by the first branch it matches.
			if(samplevar.contains("ImpactCrop")){
				HashMap<String,Object> container=new HashMap<String, Object>();
				container.put("1", pid);
				container.put("2", fieldName);
				container.put("3", cardbody);
				container.put("4", samplevar);
				// ImpactCrop rows stay visible while waiting; the RelevantCrop and Related
				// Problems branches below hide both cardbody and the whole body container, which
				// stays hidden until a later branch or addCardButtons sets it visible again.
				cardData.add(container);
				cardbody.setVisibility(View.VISIBLE);
			    body.setVisibility(View.VISIBLE);
			}
			else if(samplevar.contains("RelevantCrop")){
				HashMap<String, Object> container=new HashMap<String, Object>();
				container.put("1", pid);
				container.put("2", fieldName);
				container.put("3", cardbody);
				container.put("4", samplevar);
				cardData.add(container);
				cardbody.setVisibility(View.GONE);
			    body.setVisibility(View.GONE);
			}
			else if(samplevar.contains("Related Problems")){
				HashMap<String, Object> container=new HashMap<String, Object>();
				container.put("1", pid);
				container.put("2",fieldName);
				container.put("3",cardbody);
				container.put("4",samplevar);
				cardData.add(container);
				cardbody.setVisibility(View.GONE);
			    body.setVisibility(View.GONE);
			}
			else if(samplevar.contains("AssocImageproblem")){
				// Only the value is kept; this call's own card is appended but hidden, and the
				// image lands in the strip of the next ordinary card.
				content=get.getVar(pid, fieldName);
				images.add(content);
				
			      cardbody.setVisibility(View.GONE);
			      body.setVisibility(View.GONE);
			}
			else{
				
				// Rows of the ImpactCrop, RelevantCrop and Related Problems kinds, and
				// AssocImageproblem rows, are only buffered. They are drawn when a later field of
				// another kind reaches this branch, or by onCreate after the last field.
				if(cardData.size()!=0){
					  // addCardButtons keeps the cardbody of the last buffered row, so the buttons
					  // of every waiting row end up together in that one card, not in the current
					  // one.
					  addCardButtons(cardData);
					cardData.clear();
				}
				
				// The strip goes into the current card, whose label is renamed, and sits above
				// this field's own content.
				if(images.size()!=0){
					  cardbody.setVisibility(View.VISIBLE);
					  body.setVisibility(View.VISIBLE);
					  title.setText("Associated Image Problem");
					  cardbody.addView(assocImages(images));
					  images.clear();
				}
				
			    // A RelatedProducts label draws a thumbnail in the horizontal strip; any other
			    // label gets a WebView with the field's HTML.
			    if(!samplevar.contains("RelatedProducts")){
				 
				titleview=new WebView(this);
				titleview.setId(2);
				// If the value is empty the WebView is still added, with nothing loaded.
				content=get.getVar(pid, fieldName);
				 if(content.length()>0)	
				 {
					 content=content.replace("<p>&nbsp;</p>","");
					 // Cards use "-10px" where the first field in onCreate uses "-23px".
					 content=content.replace("40px", "-10px");
					    	titleview.getSettings().setJavaScriptEnabled(true);
					    	titleview.getSettings().setAllowFileAccess(true);
					    	titleview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
				 }	 
			
			   LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params1.setMargins(5, 0, 5, 0);
					titleview.setLayoutParams(params1);	
			
				
				cardbody.addView(titleview);
				cardbody.setVisibility(View.VISIBLE);
				body.setVisibility(View.VISIBLE);
			    }
				
			    else{
			    // The field value is passed to createAdd as the related record id; this card then
			    // keeps only its hidden label but is still added and shown.
			    String imgcontent=get.getVar(pid, fieldName);
				 
				  createAdd(horizontalLayout,imgcontent);
				  
				  
				 ((TextView)cardbody.getChildAt(0)).setVisibility(View.GONE);
			      cardbody.setVisibility(View.VISIBLE);
			      body.setVisibility(View.VISIBLE);
			    }
			}
			
			// The card is appended in every branch unless an exception is thrown first; exceptions
			// are swallowed, so views added before the failure stay on screen.
			card.addView(cardbody);
		    layout.addView(card);
		}
		catch(Exception ex){
			ex.getMessage();
		}
		
	}
	
	
	
	/**
	 * Collects the record id and field of every buffered row, but only the last row's cardbody and
	 * label survive the loop; that label picks the heading and all buttons go into that card.
	 */
	private void addCardButtons(ArrayList<Object> data_for_button){
	
		ArrayList<String> pid=new ArrayList<String>();
		ArrayList<String> fieldName=new ArrayList<String>();
		// This placeholder is replaced by the stored cardbody on the first pass; callers only
		// invoke this with a non-empty list.
		LinearLayout cardbody=new LinearLayout(getApplicationContext());
	String prefix="";
		for(int i=0;i<data_for_button.size();i++)
		{
			
			HashMap<String, Object> container = (HashMap<String, Object>) data_for_button.get(i);
			try{
			pid.add((String) container.get("1"));
			fieldName.add((String) container.get("2"));
			cardbody=(LinearLayout) container.get("3");
			prefix=(String) container.get("4");
			}
			catch (Exception e) {
				e.getMessage();
			}
		}
		
		// The label TextView created by createCard; its text, after the renaming below, becomes
		// the first part of every button tag.
		TextView titleview=(TextView)cardbody.getChildAt(0);
		
		
		// The headings "Relevant Crops", "Impact Crop" and "Crop" contain "Crop" and "Related
		// Problems" contains "Problem"; the click handlers route on exactly those words.
		if(prefix.contains("RelevantCrop"))
			  ((TextView)cardbody.getChildAt(0)).setText("Relevant Crops");
		else if(prefix.contains("Related Problems"))
			((TextView)cardbody.getChildAt(0)).setText("Related Problems");
		else if(prefix.contains("ImpactCrop"))
			 ((TextView)cardbody.getChildAt(0)).setText("Impact Crop");
		else
		     ((TextView)cardbody.getChildAt(0)).setText("Crop");
		    
		String str_res="";
		for(int i=0;i<pid.size();i++)
		{
		  // Values from all buffered rows are joined into one list: "||" inside a value and the
		  // end of each value both become "$". For example "a||b" and "c" give "a$b$c$", which
		  // splits into [a, b, c]. Separators at the front or in a row ("||a", "a||||b") name no
		  // item, so the split drops the empty entries they would leave.
		  str_res+=get.getVar(pid.get(i),fieldName.get(i)).replace("||","$")+"$";	
		}
		// If every buffered value is empty, str_res is only "$" marks, which reduce to "" and
		// split into one empty entry.
		String[] strArray = str_res.replaceAll("^\\$+", "").split("\\$+");
		
		
		try{
		// Entries are taken two at a time, one horizontal row per pair; five entries give rows
		// (0,1), (2,3) and (4) with one button.
		for(int i=0;i<strArray.length;)
		{
			Button btn = null;
			Button btnalt=null;
			// Entries carrying "strong" that mention one of four crop names are replaced by the id
			// that getidonname returns for that crop, so later lookups use the id.
			if(strArray[i].contains("strong"))
			{
			  if(strArray[i].contains("Potato")||strArray[i].contains("आलू"))
				  strArray[i]=get.getidonname("Potato");
			  if(strArray[i].contains("Paddy")||strArray[i].contains("धान"))
				  strArray[i]=get.getidonname("Paddy");
			  if(strArray[i].contains("Sugarcane")||strArray[i].contains("गन्ना"))
				  strArray[i]=get.getidonname("Sugarcane");
			  if(strArray[i].contains("Wheat")||strArray[i].contains("गेंहूँ"))
				  strArray[i]=get.getidonname("Wheat");
			}
			
		 LinearLayout buttonlayout= new LinearLayout(this);
		    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			 params2.setMargins(5,5, 5, 5);
			 buttonlayout.setLayoutParams(params2);
			 buttonlayout.setOrientation(LinearLayout.HORIZONTAL); 
	
			// The entry is encrypted and looked up, and element 0 of the result becomes the button
			// text.
			ArrayList<String> ContentDisplay = get.getContent(new Webservicerequest().Encrypt(strArray[i]));
			btn = new Button(getApplicationContext());
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
			params1.setMargins(0, 0, 5, 0);
			btn.setText(ContentDisplay.get(0).toString());
			// The tag is the heading, a "$", then the encrypted id; the handlers split it so
			// picid[0] is the heading used for routing and picid[1] the id passed on.
			btn.setTag(titleview.getText()+"$"+new Webservicerequest().Encrypt(strArray[i]));
			btn.setTextColor(Color.BLACK);
	
			btn.setLayoutParams(params1); 
			btn.setBackgroundResource(R.drawable.send_button_new);			
			buttonlayout.addView(btn);
			
		
			
			// With an odd count the last row keeps a single button filling the width.
			if(i+1<strArray.length){
			   ArrayList<String> ContentDisplay1 = get.getContent(new Webservicerequest().Encrypt(strArray[i+1]));
			   btnalt = new Button(getApplicationContext());
			     LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
				params3.setMargins(0, 0, 5, 0);
				btnalt.setText(ContentDisplay1.get(0).toString());
				btnalt.setTag(titleview.getText()+"$"+new Webservicerequest().Encrypt(strArray[i+1]));
				btnalt.setTextColor(Color.BLACK);
				btnalt.setLayoutParams(params3); 
				btnalt.setBackgroundResource(R.drawable.send_button_new);
				buttonlayout.addView(btnalt);
				
				
			}
			// Two steps match the two entries used per row, even when the second one did not
			// exist.
			i++;
			i++;
			
			// the second button exists only when there is another entry left
			if(btnalt!=null)
			btnalt.setOnClickListener(new View.OnClickListener() {
				Intent intent = null;
				
				@Override
				public void onClick(View v) {
					Button btn_next=(Button)v;
				    String[] picid=btn_next.getTag().toString().split("\\$");
					// Crop headings route by the button's exact text; each crop has two accepted
					// labels, and text that matches none of them does nothing.
					if(picid[0].contains("Crop"))
					{
						
						// These are separate if statements, but a text equals at most one crop
						// label, so at most one screen is started.
						if(btn_next.getText().equals("Wheat")||btn_next.getText().equals("गेंहूँ"))
						{
							intent = new Intent(
									getApplicationContext(),
									Crop_Wheat.class);
							intent.putExtra("type",cardType);
							startActivity(intent);

							
						}
						if(btn_next.getText().equals("Potato")||btn_next.getText().equals("आलू"))
						{
							intent = new Intent(getApplicationContext(), Crop_Potato.class);
							intent.putExtra("type",cardType);
							startActivity(intent);
								
						}
						if(btn_next.getText().equals("Sugarcane")||btn_next.getText().equals("गन्ना"))
						{
							intent = new Intent(getApplicationContext(), Crop_SugarCane.class);
							intent.putExtra("type",cardType);
							startActivity(intent);
								
						}
						if(btn_next.getText().equals("Corn")||btn_next.getText().equals("मक्का"))
						{
							intent = new Intent(getApplicationContext(),
									Crop_Corn.class);
							intent.putExtra("type",cardType);
							startActivity(intent);
								
						}
						if(btn_next.getText().equals("Paddy")||btn_next.getText().equals("धान"))
						{
							   // Paddy opens a picker dialog instead of a screen, letting the user
							   // choose between the two paddy screens.
							   LayoutInflater inflateLayout = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								  View inflatedLayout=inflateLayout.inflate(R.layout.listviewcard, null);  
							    
							  final AlertDialog.Builder alertbox = new AlertDialog.Builder(DrawTemplate.this);
							  
							  alertbox.setTitle("Select Crop");
							  alertbox.setView(inflatedLayout);
							  final ListView listView=(ListView) inflatedLayout.findViewById(R.id.list_view_card);
								
							  ArrayList<HashMap<String,String>> paddycrop=new ArrayList<HashMap<String,String>>();
							  ArrayList<String> paddycropname=new ArrayList<String>();
							  // The six names are grouped in threes like draw_variables, giving
							  // two maps whose "2" entry holds Early Paddy and Late Paddy.
							  paddycropname.add("");
							  paddycropname.add("Early Paddy");
							  paddycropname.add("");
							  paddycropname.add("");
							  paddycropname.add("Late Paddy");
							  paddycropname.add("");
							
							  if(paddycropname.size()>0)
							  {

				                   for(int i=0;i<paddycropname.size();i+=3)
				                   {
				                	   HashMap<String,String> sortedContent=new HashMap<String, String>();
				                	   sortedContent.put("1",paddycropname.get(i));
				                	   sortedContent.put("2",paddycropname.get(i+1));
				                	   sortedContent.put("3",paddycropname.get(i+2));
				                	   paddycrop.add(sortedContent);
				                	   
				                   }
				                   
								}
							  
				                  //listview for crop and problems 
							  listView.setAdapter(new LazyAdapter1(getApplicationContext(), paddycrop));
							  
							  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View v,
											int arg2, long arg3) {
									// The choice is read from the tapped row's titlecard text and
									// compared without regard to case, with two accepted spellings
									// for each paddy screen.
									TextView title=((TextView)v.findViewById(R.id.titlecard));
									String[] picid=title.getTag().toString().split("\\$");
								    String check=title.getText().toString();
									if(check.equalsIgnoreCase("early paddy")||check.equalsIgnoreCase("अगेता धान"))
									{
							        Intent intent = new Intent(getApplicationContext(), Crop_Early_Paddy.class);
							        intent.putExtra("type",cardType);
									startActivity(intent);
									}
									if(check.equalsIgnoreCase("late paddy")||check.equalsIgnoreCase("पिछेता धान"))
									{
							           Intent intent = new Intent(getApplicationContext(), Crop_Late_Paddy.class);
							           intent.putExtra("type",cardType);
									   startActivity(intent);
									}
									}
							   });
							    
							  
							  // Cancel only dismisses the picker.
							  alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							    // do something when the button is clicked
							    public void onClick(DialogInterface arg0, int arg1) { 
							    	 arg0.cancel();
							        }
							    });
							  try{
							  alertbox.create().show();
							  }catch(Exception e){
								  e.getMessage();
							  }
							  
							
						}
						
					}else if(picid[0].contains("Problem"))
					{
				    	  // Problem headings open a new DrawTemplate for the id in picid[1] with
				    	  // text ProblemImage; every other heading opens one with ProductImage.
				    	  Intent showcard=new Intent(getApplicationContext(),DrawTemplate.class);
				    	  showcard.putExtra("id", picid[1]);
				    	  showcard.putExtra("type",cardType);
				    	  showcard.putExtra("text", "ProblemImage");
				    	  startActivity(showcard);
					}else{
				    	  Intent showcard=new Intent(getApplicationContext(),DrawTemplate.class);
				    	  showcard.putExtra("id", picid[1]);
				    	  showcard.putExtra("type",cardType);
				    	 showcard.putExtra("text", "ProductImage");
				    	  startActivity(showcard);
					}
					

				}
			});
			
			
			// Same routing as the second button's listener, applied to the first button of the
			// row.
			btn.setOnClickListener(new View.OnClickListener() {
				Intent intent = null;
				
				@Override
				public void onClick(View v) {
					Button btn_next=(Button)v;
				    String[] picid=btn_next.getTag().toString().split("\\$");
					
					if(picid[0].contains("Crop"))
					{
						
						if(btn_next.getText().equals("Wheat")||btn_next.getText().equals("गेंहूँ"))
						{
							intent = new Intent(
									getApplicationContext(),
									Crop_Wheat.class);
							intent.putExtra("type",cardType);
							startActivity(intent);

							
						}
						if(btn_next.getText().equals("Potato")||btn_next.getText().equals("आलू"))
						{
							intent = new Intent(getApplicationContext(), Crop_Potato.class);
							intent.putExtra("type",cardType);
							startActivity(intent);
								
						}
						if(btn_next.getText().equals("Sugarcane")||btn_next.getText().equals("गन्ना"))
						{
							intent = new Intent(getApplicationContext(), Crop_SugarCane.class);
							intent.putExtra("type",cardType);
							startActivity(intent);
								
						}
						if(btn_next.getText().equals("Corn")||btn_next.getText().equals("मक्का"))
						{
							intent = new Intent(getApplicationContext(),
									Crop_Corn.class);
							intent.putExtra("type",cardType);
							startActivity(intent);
								
						}
						if(btn_next.getText().equals("Paddy")||btn_next.getText().equals("धान"))
						{
							   LayoutInflater inflateLayout = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								  View inflatedLayout=inflateLayout.inflate(R.layout.listviewcard, null);  
							    
							  final AlertDialog.Builder alertbox = new AlertDialog.Builder(DrawTemplate.this);
							  
							  alertbox.setTitle("Select Crop");
							  alertbox.setView(inflatedLayout);
							  final ListView listView=(ListView) inflatedLayout.findViewById(R.id.list_view_card);
							  
							  ArrayList<HashMap<String,String>> paddycrop=new ArrayList<HashMap<String,String>>();
							  ArrayList<String> paddycropname=new ArrayList<String>();
							  paddycropname.add("");
							  paddycropname.add("Early Paddy");
							  paddycropname.add("");
							  paddycropname.add("");
							  paddycropname.add("Late Paddy");
							  paddycropname.add("");
							
							  if(paddycropname.size()>0)
							  {

				                   for(int i=0;i<paddycropname.size();i+=3)
				                   {
				                	   HashMap<String,String> sortedContent=new HashMap<String, String>();
				                	   sortedContent.put("1",paddycropname.get(i));
				                	   sortedContent.put("2",paddycropname.get(i+1));
				                	   sortedContent.put("3",paddycropname.get(i+2));
				                	   paddycrop.add(sortedContent);
				                	   
				                   }
				                   
								}
							  
				                  //listview for crop and problems 
							  listView.setAdapter(new LazyAdapter1(getApplicationContext(), paddycrop));
							  
							  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View v,
											int arg2, long arg3) {
									TextView title=((TextView)v.findViewById(R.id.titlecard));
									String[] picid=title.getTag().toString().split("\\$");
								    String check=title.getText().toString();
									if(check.equalsIgnoreCase("early paddy")||check.equalsIgnoreCase("अगेता धान"))
									{
							        Intent intent = new Intent(getApplicationContext(), Crop_Early_Paddy.class);
							        intent.putExtra("type",cardType);
									startActivity(intent);
									}
									if(check.equalsIgnoreCase("late paddy")||check.equalsIgnoreCase("पिछेता धान"))
									{
							           Intent intent = new Intent(getApplicationContext(), Crop_Late_Paddy.class);
							           intent.putExtra("type",cardType);
									   startActivity(intent);
									}
									}
							   });
							    
							  
							  alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							    // do something when the button is clicked
							    public void onClick(DialogInterface arg0, int arg1) { 
							    	 arg0.cancel();
							        }
							    });
							  try{
							  alertbox.create().show();
							  }catch(Exception e){
								  e.getMessage();
							  }
							  
							
						
						}
						
					}else if(picid[0].contains("Problem"))
					{
				    	  Intent showcard=new Intent(getApplicationContext(),DrawTemplate.class);
				    	  showcard.putExtra("id", picid[1]);
				    	  showcard.putExtra("text", "ProblemImage");
				    	  showcard.putExtra("type",cardType);
				    	  startActivity(showcard);
					}else{
				    	  Intent showcard=new Intent(getApplicationContext(),DrawTemplate.class);
				    	  showcard.putExtra("id", picid[1]);
				    	  showcard.putExtra("type",cardType);
				    	 showcard.putExtra("text", "ProductImage");
				    	  startActivity(showcard);
					}}
			});
			// Each row makes cardbody and cardLayout visible again, undoing the GONE set by
			// createCard for hidden buffered kinds.
			cardbody.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.VISIBLE);
			cardbody.addView(buttonlayout);
			
		}
		}
		catch (Exception e) {
			e.getMessage();
		}
	}
	
	
	/**
	 * Returns a horizontal scroller holding, for each path, a 2px white divider, a 100 by 100
	 * image and another divider; paths are resolved like the main image, and a missing or
	 * undecodable file shows the placeholder icon.
	 */
	public View assocImages(ArrayList<String> imagePaths)
	{
		int x;
		View v1=null;
		ImageView im=null;
		View v2=null;
		
		HorizontalScrollView h=new HorizontalScrollView(getApplicationContext());
		h.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout layout=new LinearLayout(getApplicationContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);		
	    
	    for(x=0;x<imagePaths.size();x++)
	    {           
	    v1 = new View(this);
		// All views here, and in createAdd, share the id 3.
		v1.setId(3);
		v1.setLayoutParams( new LinearLayout.LayoutParams(
		2,ViewGroup.LayoutParams.WRAP_CONTENT));
		v1.setBackgroundColor(Color.parseColor("#ffffff"));

		
	   im = new ImageView(this);
		im.setId(3);
		im.setLayoutParams( new LinearLayout.LayoutParams(100,100));

		
		String imagepath=imagePaths.get(x).replace("assets/images/", "");
	
		String strpath = "/data/data/" + getApplicationContext().getPackageName() + "/images/";
	    imagepath=strpath+imagepath;
	    File file = new File(imagepath);
		if(file.exists()){
		Bitmap d = BitmapFactory.decodeFile(file.getAbsolutePath());
	
		if(d!=null)
		{
			im.setImageBitmap(d);	
			// Tapping a strip image opens the same zoomable 400 by 400 dialog as the main image.
			im.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
					final Dialog d = new Dialog(
							DrawTemplate.this);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setContentView(R.layout.customdialog);
					ImageView gettedimg = (ImageView) v;
					ImageView myimage = (ImageView) d
							.findViewById(R.id.btnimg);
					myimage.setImageDrawable(gettedimg
							.getDrawable());
					myimage.setOnTouchListener(new Zoom());
					d.getWindow().setLayout(400, 400);
					d.getWindow().setGravity(
							Gravity.CENTER);
					d.show();
					}catch (Exception e) {
						e.getMessage();
					}

				}
			});
			
		}
		else
			im.setBackgroundResource(R.drawable.nophoto_icon);
		}
		else
			im.setBackgroundResource(R.drawable.nophoto_icon);
	
		
		
		 v2 = new View(this);
		v2.setId(3);
		v2.setLayoutParams( new LinearLayout.LayoutParams(
		2,ViewGroup.LayoutParams.WRAP_CONTENT));
    	 v2.setBackgroundColor(Color.parseColor("#ffffff"));

		
		
		layout.addView(v1);
		layout.addView(im);
		layout.addView(v2);
	    }
		h.addView(layout);
		return h;
		
	}
	
	
	/**
	 * Appends one related-record thumbnail with light dividers to layout; the encrypted aidnumber
	 * is both the tag and the key for getRelatedImage, which is looked up under the
	 * RelatedProducts kind.
	 */
	public void createAdd(LinearLayout layout,String aidnumber)
	{
		String imagepath="";
		ImageView im;
		View v2;
		View v1 = new View(this);
		v1.setId(3);
		v1.setLayoutParams( new LinearLayout.LayoutParams(
		2,ViewGroup.LayoutParams.WRAP_CONTENT));
		v1.setBackgroundColor(Color.parseColor("#f0f0f0f0"));

		
	     im = new ImageView(this);
		im.setId(3);
		try {
			im.setTag(new Webservicerequest().Encrypt(aidnumber));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			imagepath=get.getRelatedImage(new Webservicerequest().Encrypt(aidnumber),"RelatedProducts").replace("assets/images/", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned image path is stripped and resolved under the images folder the same way as
		// in onCreate.
		String strpath = "/data/data/" + getApplicationContext().getPackageName() + "/images/";
	    imagepath=strpath+imagepath;
	    
	    
	    File file = new File(imagepath);
		if(file.exists()){
		Bitmap d = BitmapFactory.decodeFile(file.getAbsolutePath());
		im.setImageBitmap(d);
		im.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The tag set above, the encrypted id, is passed on as the id extra of the new
				// DrawTemplate, with text ProductImage.
				String picid=((ImageView)arg0).getTag().toString();
	    	    Intent intent = new Intent(
						getApplicationContext(),
						DrawTemplate.class);
				intent.putExtra("id",picid);
				intent.putExtra("type",cardType);
				intent.putExtra("text", "ProductImage");
				startActivity(intent);	
		}
	});
		}
		else
			im.setBackgroundResource(R.drawable.nophoto_icon);
		
	 v2 = new View(this);
		v2.setId(3);
		v2.setLayoutParams( new LinearLayout.LayoutParams(
		2,ViewGroup.LayoutParams.WRAP_CONTENT));

		 v2.setBackgroundColor(Color.parseColor("#f0f0f0f0"));
     
        
         layout.addView(v1);	
		layout.addView(im);
        layout.addView(v2);
			
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Add items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int menu_id=item.getItemId();
		switch(menu_id)
		{
			// The home arrow closes this screen, returning true to mark it handled; other items go
			// to the default handling.
			case android.R.id.home:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}
	@Override
	public void onStart()
	
	{
		super.onStart();
		// The slide-in pair runs on every start, including when this screen returns to view from a
		// child screen.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Applied each time the screen is paused, so leaving it, by finishing or by opening
		// another screen, uses the finishing slide pair.
		overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);	
	}
	
}
