/*
 * Shows one crop-content screen built from the template of the id passed in the intent. onCreate
 * reads the type, id and text extras, encrypts the id and fetches the template's draw variables
 * from GetData as a flat list of triples. It sorts the triples, loads the first one's HTML into
 * the header web view and hands each later one to createCard. createCard either draws a card or
 * holds related-item and associated-image entries in the shared lists arr and images; the next
 * ordinary card, or onCreate at the end, draws them with addRelatedButtons and assocImages.
 * Related products go through createAdd into the strip tb, and every button or image tap opens
 * DrawTemplate with an encrypted id and this screen's type.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CropDrawTemplate extends Activity{
	
	ActionBar actionBar;
	/**
	 * sv is the vertical list that receives every card and is the ll argument of each createCard
	 * call; tb is the horizontal strip that createAdd fills with related-product images.
	 */
	LinearLayout sv,tb;
	WebView content;
	ImageView img;
	Databaseutill db;
	TextView title;
	GetData get;
	WebView usp_web;
	/**
	 * After onCreate, contentId holds the encrypted id and is the key for every GetData lookup;
	 * text is passed to getProductImage as its second argument.
	 */
	String contentId,text;
	/**
	 * Related-nutrient and related-problem entries waiting to be drawn, each a map with the id
	 * under "1", the variable under "2", the card body layout under "3" and the label under "4";
	 * addRelatedButtons reads them and createCard clears the list afterwards.
	 */
	ArrayList<Object> arr =new ArrayList<Object>();
	/**
	 * Values of associated-image variables waiting to be drawn; assocImages passes each one to
	 * getProductImage, and createCard clears the list once they are shown.
	 */
	ArrayList<String> images =new ArrayList<String>();
	TextView usp;
	/**
	 * Card type from the "type" extra; it picks the action-bar title and is forwarded as "type" to
	 * every DrawTemplate this screen opens.
	 */
	private String cardType="";

	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Initialization
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        setContentView(R.layout.drawtemplate);
	        actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			try
			{
				// With no extras this call throws. The catch leaves cardType as "", and none of the
				// titles below is set.
				Bundle bundle=getIntent().getExtras();
				cardType=bundle.getString("type");

			}
			catch(Exception e)
			{
				 String excpeption=e.getMessage();
			}
			// Types "1", "2" and "3" each pick a fixed title; any other value, including the empty
			// default, keeps whatever title the action bar already has.
			if(cardType.equalsIgnoreCase("2"))
			{
				actionBar.setTitle("Green Harvest");	
			}
			else if(cardType.equalsIgnoreCase("1"))
			{
				actionBar.setTitle("हरित फसल");	
			}
			else if(cardType.equalsIgnoreCase("3"))
			{
				actionBar.setTitle("সবুজ ফসল");
				
			}
			   Intent in= getIntent();
			   contentId=in.getStringExtra("id");
			   // The encrypted form, not the raw extra, is the key that gettemplate_id, getContent
			   // and getVar are queried with below.
			   try {
				// If Encrypt throws, contentId keeps the raw id and every later lookup uses that.
				contentId=new Webservicerequest().Encrypt(contentId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			   text=in.getStringExtra("text");
			 // get the product variables
			   db=Databaseutill.getDBAdapterInstance(getApplicationContext());      
				 get=new GetData(db, getApplicationContext());
				 
				 sv =(LinearLayout) findViewById(R.id.svlayout);
				 tb =(LinearLayout) findViewById(R.id.svhorlayout);
				 

			   // The template id for this content selects the draw variables. They come back flat:
			   // each three consecutive strings form one variable, stored below as the variable
			   // key under "1", the card label under "2" and the sort value under "3".
			   ArrayList<String> drawVariables=get.getdraw_variables(get.gettemplate_id(contentId));
			   ArrayList<HashMap<String, String>> sortedVariables=new ArrayList<HashMap<String,String>>();
			   
			   String imagePath=get.getProductImage(contentId, text);
			   imagePath=imagePath.replace("assets/images/", "");
			   
			   img =(ImageView)findViewById(R.id.cardimage);
			   // getInt returns 0 when "image" is absent; getDrawable then throws and the catch
			   // leaves the card image empty.
			   Integer image=getIntent().getExtras().getInt("image");
				try
				{
					img.setImageDrawable(getResources().getDrawable(image));
				}
				catch(Exception e)
				{
					String s=e.getMessage();
				}
				
			   // Tapping the card image opens a title-less 400x400 pixel dialog that shows the
			   // same drawable with a Zoom touch listener; any exception is swallowed and no
			   // dialog is shown.
			   img.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {

		            try {
		                final Dialog dialog = new Dialog(CropDrawTemplate.this);
		                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		                dialog.setContentView(R.layout.customdialog);
		                dialog.getWindow().setLayout(400, 400);
		                ImageView detimage = (ImageView) v;
		                ImageView imageView = (ImageView) dialog.findViewById(R.id.btnimg);
		                imageView.setImageDrawable(detimage.getDrawable());
		                imageView.setOnTouchListener(new Zoom());
		                dialog.show();                     
		            }
		                catch(Exception e)
		                {
		                	String exception=e.getMessage();
		                }
		        }
		    });
			   
			 
			   	  
			    content=(WebView)findViewById(R.id.cardimage_titleweb);
			    //Arrange  product variable result
			    if(get.getContent(contentId).size()>0)
				   {
					// Get Product common variable and display
					try
			      	{
			      		actionBar =  getActionBar();
			      	}
			      	catch(Exception e)
			      	{
			      		String s=e.getMessage();
			      	}
			    	
					title=(TextView)findViewById(R.id.cardimage_title);
					title.setText(in.getStringExtra("title"));
				   }
			   
			   // Steps of three group the flat list, so its size must be a multiple of three: a
			   // trailing partial group makes get(i+1) or get(i+2) throw. Example: six strings
			   // give two maps, built from indexes 0 to 2 and 3 to 5.
			   for (int i = 0; i < drawVariables.size(); i+=3) {
				    // create a new object for each list item
				    HashMap<String, String> ld = new HashMap<String, String>();
				    ld.put("1", String.valueOf(drawVariables.get(i)));
				    ld.put("2", String.valueOf(drawVariables.get(i+1)));
				    ld.put("3", String.valueOf(drawVariables.get(i+2)));
				 
				   sortedVariables.add(ld);
			   }
			if(sortedVariables.size()>0)
			{
			    // MapComparator orders the maps by their "3" entry, and the map that sorts first
			    // becomes the header instead of a card.
			    Collections.sort(sortedVariables, new MapComparator("3"));		    
				 for (int i = 0; i <sortedVariables.size(); i++) {
					 HashMap<String, String> mp=sortedVariables.get(i);
					 // the first variable goes to the header web view, the rest become cards
					 if(i!=0)
					 {
				     // Variables whose HTML is empty get no card. Example: sorted maps A, B and C
				     // put A's HTML in the header and draw B and C only if getVar returns text for
				     // them.
				     if (get.getVar(contentId, String.valueOf(mp.get("1"))).length() > 0) {
						createCard(sv, String.valueOf(mp.get("1")),String.valueOf(mp.get("2")),contentId);
						}
					 
					 }
					 else
					  {
						   // The header HTML gets the same clean-up as card HTML: empty paragraphs
						   // are dropped and every "40px" anywhere in the text becomes "-10px".
						   String headerHtml=get.getVar(contentId, String.valueOf(mp.get("1")));			          
					       headerHtml = headerHtml.replace("<p>&nbsp;</p>", "");
					       headerHtml = headerHtml.replace("40px", "-10px");
					       content.getSettings().setJavaScriptEnabled(true);
					       content.getSettings().setAllowFileAccess(true);
					       // Loaded as a page, not a data URL, so '%' and '#' in the HTML stay as they are.
					       content.loadDataWithBaseURL(null, headerHtml, "text/html", "utf-8", null);				
					  }
			    }
				 // Entries still held when no ordinary card came after them are drawn now: images
				 // in a card of their own (which draws held entries first), related buttons in the
				 // last held card.
				 if (images.size() != 0)
					 createCard(sv, "", "", contentId);
				 else if (arr.size() != 0)
					 addRelatedButtons(arr);
			  }
	    }

	/**
	 * Adds one card for variable v with label al. Cards whose label marks related nutrients or
	 * problems are held in arr, and associated-image labels in images, and both stay hidden. The
	 * next ordinary card draws them, so the order of calls matters. onCreate draws anything still
	 * held after the last card.
	 */
	@SuppressWarnings("deprecation")
	public void createCard(final LinearLayout ll, final String v,final String al, final String id) {
		
	/*********************************************************************************  	
	Creating Head Layout Param...............................................
	*********************************************************************************/
		
		LinearLayout info = new LinearLayout(this);
	    // The outer card carries the card background and 5px top and bottom margins; the inner
	    // body holds the header text and the content.
	    LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    infoParam.setMargins(0,5,0,5);
	    
	    info.setLayoutParams(infoParam);
	    info.setOrientation(LinearLayout.VERTICAL);
	    
	    info.setBackgroundResource(R.drawable.layer_card_background);
	    
	/*********************************************************************************  
	Creating Body Layout Param...............................................
	*********************************************************************************/
	    
	    LinearLayout body = new LinearLayout(this);
	    LinearLayout.LayoutParams infoparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    infoparams.setMargins(5,5,5,5);
	    
	    body.setLayoutParams(infoparams);
	    body.setOrientation(LinearLayout.VERTICAL);
 	    
/*********************************************************************************  
Creating Header TextView..................................................
*********************************************************************************/
	    
		final TextView txt = new TextView(this);
	    
	 // set the Title Size............................
	 txt.setTextSize(15);
	    txt.setText(al);
	    txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    txt.setBackgroundColor(Color.parseColor("#f1f1f1f1"));
	    body.addView(txt);
	    
	    
/*********************************************************************************  
Set the Value..................................................
*********************************************************************************/
	        
	        if (!al.contains("RelatedNutrients")) {
	            if (!al.contains("Related Problems")) {
	                if (!al.contains("AssocImageproblem")) {
	                    // Held related entries are drawn before this card is built, so their
	                    // buttons go into the hidden body of the last held card, not into this
	                    // one; clear keeps them from being drawn twice.
	                    if (arr.size() != 0) {
	                        addRelatedButtons(arr);
	                        arr.clear();
	                    }
	                    // Held images go into this card, whose header text is replaced with
	                    // "Associated Image Problem"; this card's own HTML still follows below the
	                    // image strip.
	                    if (images.size() != 0) {
	                        body.setVisibility(View.VISIBLE);
	                        // A held card sets the whole container ll to GONE. This call, the
	                        // related-products branch and addRelatedButtons are the places that
	                        // show it again.
	                        ll.setVisibility(View.VISIBLE);
	                        txt.setText("Associated Image Problem");
	                        body.addView(assocImages(images));
	                        images.clear();
	                    }
	                    if (!al.contains("RelatedProducts")) {
	                     WebView text = new WebView(this);
	                            text.setId(2);
	                       String temporary_text = get.getVar(id, v);
	                            // Empty HTML leaves the web view blank, but it is still added to
	                            // the card.
	                            if (temporary_text.length() > 0) {
	                            
	                       temporary_text = temporary_text.replace("<p>&nbsp;</p>", "");
	                            temporary_text = temporary_text.replace("40px", "-10px");
	                               text.getSettings().setJavaScriptEnabled(true);
	                               text.getSettings().setAllowFileAccess(true);
	                               text.loadDataWithBaseURL(null, temporary_text, "text/html", "utf-8", null);
	                            }
	                      LinearLayout.LayoutParams textParam =
	                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	                    textParam.setMargins(5,0,5,0);
	                    
	                            text.setLayoutParams(textParam);
	                            body.addView(text);
	     }
					else {
	                        // Related products skip the card text: the value goes to createAdd as
	                        // an id for the strip tb, and removing child 0 drops the header, so
	                        // only an empty body is left in the list.
	                        createAdd(tb, get.getVar(id, v));
	                        body.removeViewAt(0);
	                        body.setVisibility(View.VISIBLE);
	                        ll.setVisibility(View.VISIBLE);
	                    }
	                } else {
	                    // The value is kept for assocImages and the card stays hidden; its empty
	                    // body remains in ll but takes no space.
	                    images.add(get.getVar(id, v));
	                    body.setVisibility(View.GONE);
	                    ll.setVisibility(View.GONE);
	                }
	            } else {
	                // Related problems are held with their body layout, so addRelatedButtons can
	                // later write buttons into it; body and ll stay hidden until then.
	                HashMap<String, Object> hm = new HashMap<String, Object>();
	                hm.put("1", id);
	                hm.put("2", v);
	                hm.put("3", body);
	                hm.put("4", al);
	                arr.add(hm);
	                body.setVisibility(View.GONE);
	                ll.setVisibility(View.GONE);
	            }
	        } else {
	            // Same holding step as for Related Problems; the label stored under "4" later
	            // decides which header text addRelatedButtons writes.
	            HashMap<String, Object> hm = new HashMap<String, Object>();
	            hm.put("1", id);
	            hm.put("2", v);
	            hm.put("3", body);
	            hm.put("4", al);
	            arr.add(hm);
	            body.setVisibility(View.GONE);
	            ll.setVisibility(View.GONE);
	        }
	        // The card is added in every branch, hidden ones included, so held bodies are already
	        // in the layout when buttons are added to them later.
	        info.addView(body);
	        ll.addView(info);
	    }

	    /**
	     * Turns all held entries into rows of up to two buttons, drawn into the body of the last
	     * held entry. That body's header reads "Related Problems" when the last label contains
	     * that phrase and "Related Nutrients" otherwise.
	     */
	    private void addRelatedButtons(ArrayList<Object> arr) {
		    ArrayList<String> ids =new ArrayList<String>();
		    ArrayList<String> Keys =new ArrayList<String>();
		    LinearLayout layer=new LinearLayout(getApplicationContext());
		    String joinedIds="";
		    String label="";
		    for(int k=0;k<arr.size();k++)
		    {
		    	 HashMap<String, Object> entry= (HashMap<String, Object>) arr.get(k);
		    	 try
		    	 {
			        ids.add((String)entry.get("1"));
			        Keys.add((String)entry.get("2"));
			        // layer and label are overwritten on each pass, so only the last entry's body
			        // and label are used, and the bodies of earlier held entries stay hidden.
			        layer= (LinearLayout) entry.get("3");
			        label=(String) entry.get("4");
			        
		    	 }
		    	 catch(Exception e){
		    		 String d=e.getMessage();
		    		 
		    	 }
		    }
		    TextView header=(TextView) layer.getChildAt(0);
		    if(!label.contains("Related Problems"))
		    {
		    	header.setText("Related Nutrients");
		    }
		    else
		    {
		    	header.setText("Related Problems");
		    }
		    // Each value lists ids separated by "||", and both separators become "$" before one
		    // split. Values "a||b" and "c" give "a$b$c$", which splits into a, b and c. Separators
		    // at the front or in a row ("||a", "a||||b") name no item, so the split drops the
		    // empty items they would leave.
		    for (int d = 0; d < ids.size(); d++) {
		    	String m= get.getVar(ids.get(d), Keys.get(d));
		    	m= m.replace("||", "$");
		    	joinedIds=joinedIds+m+"$";
			}
		    String [] array = joinedIds.replaceAll("^\\$+", "").split("\\$+");
	    try
	    {
	        // i advances by two per row, once at the end of the body and once in the loop header.
	        // Example: items a, b and c give rows a|b and c, and the lone c button fills its row
	        // because its weight is the only one there.
	        for (int i = 0; i < array.length; i++) {
	            final LinearLayout l = new LinearLayout(this);
	            LinearLayout.LayoutParams params = new 
	    	            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            
	            params.setMargins(5, 5, 5, 5);
	            
	    	    l.setLayoutParams(params);
	    	    l.setOrientation(LinearLayout.HORIZONTAL);
	    	   
	                // Each item id is encrypted before lookup, and the first string from
	                // getContent becomes the button text.
	                String encode = new Webservicerequest().Encrypt(array[i]);
	                ArrayList<String> newcontent = get.getContent(encode);
	            
	                    Button b_left = new Button(getApplicationContext());
	                    LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	                    lpb.setMargins(0, 0, 5, 0);
	                    // The tag joins the header text and the encrypted id with "$"; the click
	                    // handlers split it back, use part 0 to choose the target and pass part 1
	                    // as the id.
	                    b_left.setTag(header.getText()+"$"+new Webservicerequest().Encrypt(array[i]));
	                    
	                    b_left.setText(newcontent.get(0).toString());
	                    b_left.setTextColor(Color.BLACK);
	                    b_left.setLayoutParams(lpb);
	                    b_left.setBackgroundResource(R.drawable.send_button_new);
	    	            l.addView(b_left);
	    	            // The right-hand button exists only when another item follows; the two
	    	            // buttons have equal weight and share the row.
	    	            if (i + 1 >= array.length) {    	                
	    	            } else {
	    	                String encode1 = new Webservicerequest().Encrypt(array[i + 1]);
	    	                ArrayList<String> newcontent_right = get.getContent(encode1);
	    	                Button b = new Button(getApplicationContext());
	                        LinearLayout.LayoutParams lpb_right = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	                        lpb_right.setMargins(0, 0, 5, 0);
	                        b.setTag(header.getText()+"$"+new Webservicerequest().Encrypt(array[i + 1]));
	                        
	                        b.setText(newcontent_right.get(0).toString());
	                        b.setTextColor(Color.BLACK);
	                        b.setLayoutParams(lpb_right);
	                        b.setBackgroundResource(R.drawable.send_button_new);
	                        l.addView(b);

	    	            // open the template of the right-hand item
	                    b.setOnClickListener(new OnClickListener() {
	                        public void onClick(View v) {
	                            Button b = (Button) v;
	                            String tagAtr = b.getTag().toString();
	                            String[] s3 = tagAtr.split("\\$");
	                    
	                   // Headers containing "Problem" or "Nutrients" open DrawTemplate with
	                   // "ProblemImage"; any other header opens it with "ProductImage".
	                   if (s3[0].contains("Problem")) {
	                            Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
	                            intent.putExtra("id", s3[1]);
	                            intent.putExtra("type", cardType);
	                            intent.putExtra("text","ProblemImage");
	   							 startActivity(intent);
	                        } else if (s3[0].contains("Nutrients")) {
	                              Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
	                              intent.putExtra("id", s3[1]);
	                              intent.putExtra("type", cardType);
	                              intent.putExtra("text","ProblemImage");
							      startActivity(intent);	                        
	                   } else {
	                              Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
	                              intent.putExtra("id", s3[1]);
	                              intent.putExtra("type", cardType);
	                              intent.putExtra("text","ProductImage");
							       startActivity(intent);	
	                             }
	                        }
	                    });
	                    }
	    	            
	    	            // open the template of the left-hand item
	                    b_left.setOnClickListener(new OnClickListener() {
	                        public void onClick(View v) {
	                            Button b = (Button) v;
	                            String tagAtr = b.getTag().toString();
	                            String[] s3 = tagAtr.split("\\$");
	                            // Same choice of target as the right-hand button's handler.
	                            if (s3[0].contains("Problem")) {
	                               Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
	                               intent.putExtra("id", s3[1]);
	                               intent.putExtra("type", cardType);
	                               intent.putExtra("text","ProblemImage");
									startActivity(intent);
	                            } else if (s3[0].contains("Nutrients")) {
	                                 Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
	                                 intent.putExtra("id", s3[1]);
	                                 intent.putExtra("type", cardType);
	                                 intent.putExtra("text","ProblemImage");
	     							 startActivity(intent);
		                            } else {
		                                  Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
		                                  intent.putExtra("id", s3[1]);
		                                  intent.putExtra("type", cardType);
		                                  intent.putExtra("text","ProductImage");
		    							   startActivity(intent);
	                            	}
	                        	}
	                    	});
	                        
	                    // Showing layer and sv undoes the GONE that the holding step set on them.
	                    layer.setVisibility(View.VISIBLE);
	            sv.setVisibility(View.VISIBLE);
	            layer.addView(l);
	            // two buttons per row
	            i++;
	        	}
	    }
	        catch (Exception e) {
	            // An exception in any lookup or encryption ends the loop; rows already added stay,
	            // and later items get no button.
	            String excn=e.getMessage();
	        }
	    }


		/**
		 * Builds a horizontally scrolling row with one 100px-wide image per held entry, each
		 * placed between two 2px dividers. The launcher icon is set first and stays visible
		 * whenever no bitmap can be shown.
		 */
		public View assocImages(ArrayList<String> images) {
	    	HorizontalScrollView hs=new HorizontalScrollView(getApplicationContext());
	    	hs.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT));
	    	LinearLayout l =new LinearLayout(getApplicationContext());
	    	l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	        l.setOrientation(LinearLayout.HORIZONTAL);
	    	    for (int i = 0; i < images.size(); i++) {
	                  
	                   View view1 = new View(CropDrawTemplate.this);
	                   view1.setId(3);
	                   view1.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.WRAP_CONTENT));
	                   view1.setBackgroundColor(Color.parseColor("#f0f0f0f0"));
	                   
	                   // Define imageview
	                   ImageView image=new ImageView(CropDrawTemplate.this);
	                   //set id
	                   image.setId(3);

	                   //set image size
	                   image.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
	                   
	                   //Default image
	                   image.setBackgroundResource(R.drawable.ic_launcher);
	                   //Image is set from database
	                   String s=get.getProductImage(images.get(i), text);
	                   s=s.replace("assets/images/", "");
	                   // Images are read from the images directory under the app's data folder,
	                   // not from assets, so only files present there appear; a missing file or a
	                   // null decode keeps the launcher icon.
	                   String path="/data/data/"+getApplicationContext().getPackageName()+"/images/"+s;
	               	   File f= new File(path);
	           		   if(f.exists())
	           		   {
	           		   Bitmap bmp=BitmapFactory.decodeFile(f.getAbsolutePath());
	           			if(bmp!=null)
	           		    {
	           			image.setImageBitmap(bmp);	
	           		    }
	           		    else
	           		    {
	           			image.setBackgroundResource(R.drawable.ic_launcher);
	           		    }
	           			}
	           			else
	           			{
	           				image.setBackgroundResource(R.drawable.ic_launcher);
	           			}
	                   
	                   View view2 = new View(CropDrawTemplate.this);
	                   view2.setId(3);
	                   view2.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.WRAP_CONTENT));
	                   view2.setBackgroundColor(Color.parseColor("#f0f0f0f0"));
	                   // and linear layout
	                   l.addView(view1);
	                   //add image
	                   l.addView(image);
	                   l.addView(view2);
	                   
	       }
	    
	    		
	   hs.addView(l);
	   return hs;
	}


	/**
	 * Appends one related-product image, framed by 2px dividers, to ll. The encoded relatedId is both
	 * the lookup key and the tag that the click hands to DrawTemplate as its id.
	 */
	public void createAdd(LinearLayout ll, String relatedId) {
			String imageName="";
			 View view1 = new View(CropDrawTemplate.this);
	   		  view1.setId(3);
	   		 
	           view1.setLayoutParams(new LinearLayout.LayoutParams(
					2, LinearLayout.LayoutParams.WRAP_CONTENT));
	       
	           view1.setBackgroundColor(Color.parseColor("#f0f0f0f0"));
	           
	           ImageView image=new ImageView(CropDrawTemplate.this);
	           image.setId(3);
	           try {
				image.setTag(new Webservicerequest().Encrypt(relatedId));
			} catch (Exception e) {
				e.printStackTrace();
			}
	           image.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
	           
	           try {
				// If encryption or the lookup throws, imageName stays empty and the path built
				// below names the images directory itself.
				imageName      = get.getRelatedImage(new Webservicerequest().Encrypt(relatedId),"RelatedProducts");
	           imageName=imageName.replace("assets/images/", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
	           
	           String path="/data/data/"+getApplicationContext().getPackageName()+"/images/"+imageName;
	    	   File f= new File(path);
	    	    
	    	   
	    	   if(f.exists())
	    	   {
	    	    Bitmap bmp=BitmapFactory.decodeFile(f.getAbsolutePath());	    	    
	    	 	
	    	    if(bmp!=null)
	    	    {
	    			image.setImageBitmap(bmp);	
	    			
	    			// Only a decoded image gets a click handler; the nophoto placeholder does
	    			// nothing when tapped.
	    			image.setOnClickListener(new OnClickListener() {
	                    public void onClick(View v) {
	                        ImageView b = (ImageView) v;
	                        String tagAtr = b.getTag().toString();
	                        
	                            Intent intent = new Intent(getApplicationContext(), DrawTemplate.class);
                             intent.putExtra("id",tagAtr);
                             intent.putExtra("type", cardType);
                             intent.putExtra("text","ProductImage");
							  startActivity(intent);
	                        
	                       
	                    }
	                });
	    	    }
	    	    else
	    	    {
	    	    	image.setBackgroundResource(R.drawable.nophoto_icon);
	    	    }
	    	    }
	    	    else
	     	     {
	    			image.setBackgroundResource(R.drawable.nophoto_icon);
	    	     }   
	          
	          
	        
	        View view2 = new View(CropDrawTemplate.this);
	        view2.setId(3);
	        view2.setLayoutParams(new LinearLayout.LayoutParams(
					2, LinearLayout.LayoutParams.WRAP_CONTENT));
		       
	        view2.setBackgroundColor(Color.parseColor("#f0f0f0f0"));
	        ll.addView(view1);
	        ll.addView(image);
	        ll.addView(view2);
	   }	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.action_bar, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// the Home/Up button closes this screen
			switch (item.getItemId()) {       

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
		
		@Override
		public void onStart() {
			super.onStart();
			// Sets the slide-up animation for the transition that brought this screen in.
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}
		
		@Override
		public void onPause() {
		    super.onPause();
		    // Applies the slide_finish animations to the transition under way when the screen
		    // pauses, whether it is finishing or opening DrawTemplate.
		    overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
		    
		    
		};

}
