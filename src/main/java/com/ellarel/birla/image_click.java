/*
 * Shows one step of a picture-driven diagnosis. From the parent option key in the launching
 * intent, it reads the child options, their level title, their description and up to five image
 * names from the local database. It lays out a title, a description and, for each option, a button
 * above a scrollable row of thumbnails. Tapping a thumbnail opens a zoomable dialog of that image.
 * Tapping an option button appends a four-item group (image path, level title, option name, option
 * id) to the shared Diagnosis.retval list and restarts this activity with that option as the new
 * parent; a parent with no child options instead opens its stored page link in DrawTemplate.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import database.Databaseutill;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Each drill-down step is a new instance started by an option button. The chosen path builds up in
 * Diagnosis.retval, and the type flag is the only value carried from screen to screen.
 */
public class image_click extends FragmentActivity {
	/**
	 * Container that every generated view is appended to, in this order: title, description, then
	 * one button block and one thumbnail row per option.
	 */
	LinearLayout image_layLayout;
	private DrawerLayout mDrawerLayout;
	/**
	 * Toggle with empty open and close callbacks; it serves only as the drawer listener.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	Databaseutill db;
	/**
	 * Value of the type extra, or empty when it is absent; it picks the title and is forwarded
	 * unchanged to every screen started from here.
	 */
	String st="";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_click);
		
		ActionBar bar = getActionBar();
		 bar.setDisplayShowTitleEnabled(true);
			   
		       bar.setDisplayHomeAsUpEnabled(true);
		       // Missing extras throw here and leave st empty, which selects the second title.
		       try{
		        	st=getIntent().getExtras().getString("type");
		        }
		       catch(Exception e){e.getMessage();	}
		        // Only "2" selects the Latin-script title; anything else, including the empty
		        // default, gets the Devanagari one.
		        if(st.equalsIgnoreCase("2")){ 
		        	bar.setTitle("Krishi Mitra");
		        }else{
		        	bar.setTitle("कृषि मित्र");
		        }
		       
		image_layLayout = (LinearLayout) findViewById(R.id.layout_imageclick);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layoutdiagnose);
		
		// Shared database helper; readtbllevel and readlastlink open and close it around each
		// query.
		db = Databaseutill.getDBAdapterInstance(getApplicationContext());


		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View v) {

			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View view) {

			}

		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Loading and layout share one try, so any failure while building views leaves the screen
		// with whatever was added up to that point.
		try {
			String id_image = getIntent().getExtras().getString("id_image");
			
				// The key is used as given, without decrypting, as the parent value to match in
				// the linkage table.
				ArrayList<Object> retval = readtbllevel(id_image);
				clickedimage(retval);				
			
		
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Returns eight parallel lists in fixed positions: 0 alternating option id and name per row,
	 * 1–5 the Image1..Image5 values, 6 level display names, 7 descriptions. Values stay as stored,
	 * and clickedimage decrypts them. Example: two child rows give list 0 four entries (id1,
	 * name1, id2, name2) and two entries in every other list.
	 */
	private ArrayList<Object> readtbllevel(String id) {
		ArrayList<Object> mainarr = new ArrayList<>();
		try {
			db.openDataBase();
			ArrayList<Object> LevelOptionid_arr = new ArrayList<>();
			ArrayList<Object> Image1_arr = new ArrayList<>();
			ArrayList<Object> Image2_arr = new ArrayList<>();
			ArrayList<Object> Image3_arr = new ArrayList<>();
			ArrayList<Object> Image4_arr = new ArrayList<>();
			ArrayList<Object> Image5_arr = new ArrayList<>();
			ArrayList<Object> LevelNameDisplay_arr = new ArrayList<>();
			ArrayList<Object> Description_arr = new ArrayList<>();
			// Single quotes in the key are doubled so it stays inside the quoted literal.
			// LevelOptionLast, DiagnosisLevelID and LastLevelPageLink are selected, but no branch
			// below matches them, so they are dropped.
			String query ="select A.LevelOptionID, A.LevelOptionName, "
					+ "A.Image1,A.Image2,A.Image3,A.Image4,A.Image5,A.LevelOptionLast ,"
					+ "A.DiagnosisLevelID,A.LastLevelPageLink,C.LevelNameDisplay,C.Description "
					+ "from leveloptionmaster as A join leveloptionlinkage as B "
					+ "on B.LevelOptionChild=A.LevelOptionID "
					+ "join diagnosislevel as C " 
					+ "on C.LevelID=A.DiagnosisLevelID "
					+ "where B.LevelOptionParent='"
					+ String.valueOf(id).replace("'", "''") + "'";
			
			Cursor cr = db.selectData(query);

			if (cr != null) {
				cr.moveToFirst();
				// moveToFirst, then one moveToNext per row, visits each row once; the column loop
				// sorts each cell into a list by its column name.
				for (int Row = 0; Row < cr.getCount(); Row++) {
					for (int Column = 0; Column < cr.getColumnCount(); Column++) {
						// A null cell reads as an empty value, which is stored encrypted like any
						// other, so every list gets one entry per row.
						try {
						String Name = cr.isNull(Column) ? new Webservicerequest().Encrypt("") : cr.getString(Column);
						// Image cells lose any "assets/img/" substring, removed from the value as
						// stored, before clickedimage decrypts it.
						if (cr.getColumnName(Column).equalsIgnoreCase(
								"Image1")) {
							Image1_arr
									.add(Name.replace("assets/img/", ""));
						
						} 
						else if (cr.getColumnName(Column).equalsIgnoreCase(
								"Image2")) {
							Image2_arr
									.add(Name.replace("assets/img/", ""));
						
						
						}
						else if (cr.getColumnName(Column)
								.equalsIgnoreCase("Image3")) {
							Image3_arr
									.add(Name.replace("assets/img/", ""));
							
						} 
						else if (cr.getColumnName(Column)
								.equalsIgnoreCase("Image4")) {
							Image4_arr
									.add(Name.replace("assets/img/", ""));
							
						} 
						else if (cr.getColumnName(Column)
								.equalsIgnoreCase("Image5")) {
							Image5_arr
									.add(Name.replace("assets/img/", ""));
							
						}  
						else if (cr.getColumnName(Column).equalsIgnoreCase(
								"LevelOptionID")) {
							// Id and name go into the same list, id first in select order, so
							// clickedimage reads them in pairs at i and i+1.
							LevelOptionid_arr.add(Name);
						}

						else if (cr.getColumnName(Column).equalsIgnoreCase(
								"LevelOptionName")) {
							LevelOptionid_arr.add(Name);
						}
						
						else if (cr.getColumnName(Column)
								.equalsIgnoreCase("LevelNameDisplay")) {
							LevelNameDisplay_arr.add(Name);
						}
						
						else if (cr.getColumnName(Column).equalsIgnoreCase(
								"Description")) {
							Description_arr.add(Name);
						}
						} catch (Exception e) {
							e.getMessage();
						}

					}
					
					cr.moveToNext();
				}
			
			}
			cr.close();
			db.close();
			
			mainarr.add(LevelOptionid_arr);
			mainarr.add(Image1_arr);
			mainarr.add(Image2_arr);
			mainarr.add(Image3_arr);
			mainarr.add(Image4_arr);
			mainarr.add(Image5_arr);		
			mainarr.add(LevelNameDisplay_arr);
			mainarr.add(Description_arr);
			return mainarr;

		} catch (Exception e) {
			return mainarr;
		}
	}

	/**
	 * Returns the LastLevelPageLink of the option with this id, with every "null" substring
	 * removed. It returns "" when no row matches or reading fails; if several cells are read, the
	 * last one wins.
	 */
	private String readlastlink(String id) {
		String retval = "";
		try {
			db.openDataBase();
			
		
			String query = "select LastLevelPageLink from leveloptionmaster where LevelOptionID='"+String.valueOf(id).replace("'", "''")+"'";
			Cursor cr = db.selectData(query);
			if (cr != null) {
				cr.moveToFirst();
				for (int Row = 0; Row < cr.getCount(); Row++) {
					for (int Column = 0; Column < cr.getColumnCount(); Column++) {
						retval = cr.getString(Column).replace("null","");
					}
					cr.moveToNext();
				}
				cr.close();
			}
			db.close();

			return retval;
		} catch (Exception e) {
			return retval;
		}

	}

	/**
	 * Scales with a matrix whose factor on each axis is target over current, so the aspect ratio
	 * is not kept; parameters come height first, then width. Example: a bitmap 300 wide and 600
	 * high, resized to (150, 150), gets factors 0.5 and 0.25 and comes out 150 by 150.
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/**
	 * Builds the screen from readtbllevel's eight lists, or, when the parent has no child options,
	 * hands off to its stored page link.
	 */
	private void clickedimage(ArrayList<Object> arrayList) {
		try {

			// 0: option id/name pairs, 1-5: Image1..Image5, 6: level name, 7: description
			try{
			// An empty outer list adds no views at all.
			if (arrayList != null && arrayList.size() > 0) {
				
				ArrayList<Object> image_id = (ArrayList<Object>)arrayList.get(0);
				ArrayList<Object> img_tittle = (ArrayList<Object>)arrayList.get(6);
				TextView hr_name = new TextView(getApplicationContext());
				// Title and description come from the first row only; the description view is
				// added with default styling even when its list is empty.
				if (image_id.size()	>0){		
					hr_name.setText(new Webservicerequest().Decrypt(String.valueOf(img_tittle.get(0))));
					}
				hr_name.setTextColor(Color.rgb(38, 85, 153));
				hr_name.setTextSize(20);
				hr_name.setPadding(5, 5, 5, 5);
				
				TextView description = new TextView(getApplicationContext());
				ArrayList<Object> desc = (ArrayList<Object>)arrayList.get(7);
				if(desc.size()>0)	{		
					description.setText(new Webservicerequest().Decrypt(String.valueOf(desc.get(0))));
					description.setTextSize(15);
					description.setTextColor(Color.BLACK);
					description.setPadding(5, 5, 5, 5);
				}

				
				image_layLayout.addView(hr_name);
				image_layLayout.addView(description);
				
				
				ArrayList<Object> option_arr = (ArrayList<Object>)arrayList.get(0);
				if (option_arr.size() > 0) {
					String id_image ="";
					// index of the current row in the image lists
					int row = 0;
					
					// Steps by two over the id/name pairs, so pass i handles row i/2, which row
					// tracks for the image lists. Example: with three options, i takes 0, 2, 4
					// while row takes 0, 1, 2.
					for (int i = 0; i < option_arr.size(); i+=2) {
						
						
						HorizontalScrollView scroll = new HorizontalScrollView(
								getApplicationContext());

						LinearLayout one_image = new LinearLayout(
								getApplicationContext());
						one_image.setOrientation(LinearLayout.VERTICAL);
						LinearLayout three_images = new LinearLayout(
								getApplicationContext());
						// Decrypted level title of the first row, the same on every pass.
						String parentStr = new Webservicerequest().Decrypt(String.valueOf(img_tittle.get(0)));
						
						Button button = new Button(getApplicationContext());
						button.setBackgroundResource(R.drawable.green_btn);
						button.setTextColor(Color.WHITE);
						button.setText(new Webservicerequest().Decrypt(String.valueOf(option_arr.get(i+1))));
						// This id tag is temporary: it is replaced by the full id_image string
						// after the image loop.
						button.setTag(new Webservicerequest().Decrypt(String.valueOf(option_arr.get(i))));
						// id_image starts as title#id#name, and each image file found on disk
						// appends #path; the click handler splits it on #.
						id_image=parentStr+"#"+new Webservicerequest().Decrypt(String.valueOf(option_arr.get(i)));
						id_image+="#"+new Webservicerequest().Decrypt(String.valueOf(option_arr.get(i+1)));
						button.setTextSize(20);
						button.setGravity(Gravity.CENTER_VERTICAL);
						one_image.addView(button);

						ArrayList<Object> img1_arr = (ArrayList<Object>)arrayList.get(1);//Image1_arr
						ArrayList<Object> img2_arr = (ArrayList<Object>)arrayList.get(2);//Image2_arr
						ArrayList<Object> img3_arr = (ArrayList<Object>)arrayList.get(3);//Image3_arr
						ArrayList<Object> img4_arr = (ArrayList<Object>)arrayList.get(4);//Image4_arr
						ArrayList<Object> img5_arr = (ArrayList<Object>)arrayList.get(5);//Image5_arr
						
						// Five thumbnails per option, one from each ImageN list, all read at this
						// option's row.
						for(int j=0;j<5;j++){
							final ImageView imageView_click = new ImageView(getApplicationContext());
							imageView_click.setPadding(5, 10, 5, 5);
							imageView_click.setLayoutParams(new LayoutParams(150, 150));
							String image_path = "";
							
							// Each branch builds the path the same way: the app's images directory
							// under /data/data/<package>/ plus the decrypted image value with any
							// "assets/images/" removed.
							if(j==0){
							
								image_path = "/data/data/"
										+ getApplicationContext()
												.getApplicationContext()
												.getPackageName() + "/images/";
								
								if(!new Webservicerequest().Decrypt((String) img1_arr.get(row)).equalsIgnoreCase(null)){
								image_path+=new Webservicerequest().Decrypt((String) img1_arr.get(row)).replace("assets/images/","");
								}
								
							}
							
							if(j==1){
								image_path = "/data/data/"
										+ getApplicationContext()
												.getApplicationContext()
												.getPackageName() + "/images/";
								if(!new Webservicerequest().Decrypt((String) img2_arr.get(row)).equalsIgnoreCase(null)){
								image_path+=new Webservicerequest().Decrypt((String) img2_arr.get(row)).replace("assets/images/","");
								}
							}
							
							if(j==2){
								image_path = "/data/data/"
										+ getApplicationContext()
												.getApplicationContext()
												.getPackageName() + "/images/";
								if(!new Webservicerequest().Decrypt((String) img3_arr.get(row)).equalsIgnoreCase(null)){
								image_path+=new Webservicerequest().Decrypt((String) img3_arr.get(row)).replace("assets/images/","");
								}
								
							}
							if(j==3){
								image_path = "/data/data/"
										+ getApplicationContext()
												.getApplicationContext()
												.getPackageName() + "/images/";
								if(!new Webservicerequest().Decrypt((String) img4_arr.get(row)).equalsIgnoreCase(null)){
								image_path+=new Webservicerequest().Decrypt((String) img4_arr.get(row)).replace("assets/images/","");
								}
								
							}
							if(j==4){
								image_path = "/data/data/"
										+ getApplicationContext()
												.getApplicationContext()
												.getPackageName() + "/images/";
								if(!new Webservicerequest().Decrypt((String) img5_arr.get(row)).equalsIgnoreCase(null)){
								image_path+=new Webservicerequest().Decrypt((String) img5_arr.get(row)).replace("assets/images/","");
								}
								
							}
							
							File file = new File(image_path);
							// A missing file leaves the view blank and untagged, and its path is
							// not added to id_image.
							if (file.exists()) {
								Options o = new Options();
								o.inJustDecodeBounds = false;
								// RGB_565 uses half the memory per pixel of ARGB_8888; the bitmap
								// is then resized to 150 by 150 to match the view's layout size.
								o.inPreferredConfig = Config.RGB_565;
								o.inDither = true;
								Bitmap temp_bm = BitmapFactory
										.decodeFile(file.getAbsolutePath(), o);
								try {
									Bitmap bm = getResizedBitmap(temp_bm, 150, 150);
									ByteArrayOutputStream stream = new ByteArrayOutputStream();
									if (bm != null)
										bm.compress(Bitmap.CompressFormat.PNG,
												100, stream);
									byte[] byteArray = stream.toByteArray();
									// The tag keeps the thumbnail as a PNG data URI, which the
									// thumbnail click handler renders in a WebView.
									imageView_click
											.setTag("data:image/png;base64,"
													+ Base64.encodeToString(
															byteArray, Base64.DEFAULT));
									imageView_click.setImageBitmap(bm);
								} catch (Exception e) {
									e.getMessage();
								}
								// Appended after the try, so the path counts even when decoding or
								// resizing failed.
								id_image+="#"+image_path;
							}

							
							
							// Each pass of the image loop installs an equivalent listener that
							// replaces the one before. It reads the tag at click time, after the
							// tag has been set to the full id_image string.
							button.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										// finish runs first, so this screen leaves the back stack;
										// the rest of the handler still runs and starts the next
										// instance.
										finish();
										
										
									// Parts are 0 level title, 1 option id, 2 option name, then
									// the image paths found. Example:
									// "Leaf#12#Spots#/data/data/pkg/images/a.png" gives four parts
									// and appends the path, "Leaf", "Spots", "12".
									String[] arr = ((Button) v).getTag().toString().split("#");
									// no fourth part when none of the option's image files is on disk
									String image = arr.length > 3 ? arr[3] : "";
									
										// Up to eight parts (three fields plus five paths) takes
										// the first path; longer splits, which need a # inside a
										// field, take part 5. Either way one group of image,
										// title, name and id is appended, the layout controldata
										// reads.
										if (arr.length <=8) {
											Diagnosis.retval.add(image);
											Diagnosis.retval.add(String.valueOf(arr[0]));
											Diagnosis.retval.add(String.valueOf(arr[2]));
											Diagnosis.retval.add(String.valueOf(arr[1]));
										} else if (arr.length > 8) {
											Diagnosis.retval.add(String.valueOf(arr[5]));
											Diagnosis.retval.add(String.valueOf(arr[0]));
											Diagnosis.retval.add(String.valueOf(arr[2]));
											Diagnosis.retval.add(String.valueOf(arr[1]));
										}
									
										// The option id, re-encrypted, becomes id_image, the
										// parent key the next instance queries with; the other
										// three extras are read only by controldata.
										Intent _class = new Intent(getApplicationContext(),image_click.class);
										_class.putExtra("id_image",
												new Webservicerequest().Encrypt(String.valueOf(arr[1])));
										_class.putExtra("id_state",
												new Webservicerequest().Encrypt(String.valueOf(arr[0])));
										_class.putExtra("id_image1",
												new Webservicerequest().Encrypt(image));
										_class.putExtra("id_btn",
												new Webservicerequest().Encrypt(String.valueOf(arr[2])));
										_class.putExtra("type", st);
										startActivity(_class);
									} catch (Exception e) {
										e.getMessage();
									}
								}
							});
							
							// Opens a dialog with no title whose WebView renders the tag's data
							// URI with zoom enabled. For an untagged thumbnail the inner catch
							// skips the WebView setup, and the dialog still shows with its close
							// button.
							imageView_click.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									try {
										final Dialog dialog = new Dialog(image_click.this);
										dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog.setContentView(R.layout.customdialog1);

										ImageView img = (ImageView) v;
										 try {
											 String dataUri = img.getTag().toString(); String
											 html="<html><body><img src=\""+dataUri+"\"></body></html>"; 
											 WebView web = (WebView) dialog.findViewById(R.id.btnimg);
											 // The image is inlined as a data URI in the HTML, so
											 // no file is read; the asset URL only sets the page's
											 // base.
											 web.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
											 
											 WebSettings settings = web.getSettings();
											 settings.setSupportZoom(true); 
											 settings.setBuiltInZoomControls(true);
											} 
										 catch (Exception e) {
													e.getMessage();
										 }
										 
										Button button = (Button) dialog
												.findViewById(R.id.btnClose);
										button.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												dialog.cancel();
											}
										});
										dialog.show();
									} catch (Exception e) {
										e.getMessage();
									}
								}
							});
							three_images.addView(imageView_click);
						}
						
						
						// Replaces the temporary id tag now that every path found has been
						// appended.
						button.setTag(id_image);
						// Advanced once per option so the image lists stay aligned with the
						// id/name pairs.
						row++;

						try {
							scroll.addView(three_images);
						} catch (Exception e) {
							e.getMessage();
						}
						// Button block and thumbnail row are appended as siblings, button above.
						image_layLayout.addView(one_image);
						image_layLayout.addView(scroll);

					}
				}
				else {
				
				// Looks up the raw id_image extra. A non-empty link opens DrawTemplate and
				// finishes this screen, yet the "No data found" text below is still added before
				// it closes.
				String lastlink = readlastlink(getIntent().getExtras().getString("id_image"));
				if (!lastlink.equalsIgnoreCase("")) {
					Intent intent_lastlink;
					intent_lastlink = new Intent(getApplicationContext(), DrawTemplate.class);
					intent_lastlink.putExtra("id", lastlink);
					intent_lastlink.putExtra("text", "ProblemImage");
					intent_lastlink.putExtra("type", st);
					startActivity(intent_lastlink);
					finish();
				}
				
				TextView textview = new TextView(getApplicationContext());
				textview.setText("No data found");
				textview.setTextColor(Color.BLACK);
				image_layLayout.addView(textview);
				
				
				}
					
			}
			}catch(Exception e){e.getMessage();}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Returns every column of every content row that is the parent of the given id, flattened in
	 * order (id, pagetitle, ...); a failure returns whatever was collected so far.
	 */
	private ArrayList<String> readname(String id) {
		ArrayList<String> getname = new ArrayList<>();
		try {

			Databaseutill db = Databaseutill
					.getDBAdapterInstance(getApplicationContext());
			db.openDataBase();
			Cursor cr = db
					.selectData("select id,pagetitle from modx_site_content  where  id in(select parent from modx_site_content where id='"
							+ String.valueOf(id).replace("'", "''") + "')");

			if (cr != null) {
				cr.moveToFirst();
				for (int Row = 0; Row < cr.getCount(); Row++) {
					for (int Column = 0; Column < cr.getColumnCount(); Column++) {
						getname.add(cr.getString(Column));
					}
					cr.moveToNext();
				}
			}
		} catch (Exception e) {
		}
		return getname;
	}

	/**
	 * Removes the container's fourth child, if there is one, then appends a block of a Symptoms
	 * label, a scrollable row of three arrow images and a scrollable row of three buttons with
	 * fixed text.
	 */
	private void clickedimage2() {
		if (image_layLayout.getChildCount() > 3) {
			image_layLayout.removeViewAt(3);
		}
		LinearLayout one_image = new LinearLayout(getApplicationContext());
		one_image.setOrientation(LinearLayout.VERTICAL);
		LinearLayout three_images = new LinearLayout(getApplicationContext());
		HorizontalScrollView scroll = new HorizontalScrollView(
				getApplicationContext());
		TextView symptoms = new TextView(getApplicationContext());
		symptoms.setText("Symptoms");
		symptoms.setTextSize(20);
		for (int j = 0; j < 3; j++) {
			ImageView arrow = new ImageView(getApplicationContext());
			arrow.setPadding(5, 10, 5, 5);
			arrow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			arrow.setImageResource(R.drawable.arrow);
			three_images.addView(arrow);
		}
		scroll.addView(three_images);
		HorizontalScrollView button_scroll = new HorizontalScrollView(
				getApplicationContext());
		LinearLayout buttons = new LinearLayout(getApplicationContext());
		for (int i = 0; i < 3; i++) {
			Button button = new Button(getApplicationContext());
			button.setPadding(5, 10, 5, 5);
			button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			button.setText("Follow Us;;;l");
			buttons.addView(button);
		}
		button_scroll.addView(buttons);
		one_image.addView(symptoms);
		one_image.addView(scroll);
		one_image.addView(button_scroll);
		image_layLayout.addView(one_image);
	}

	/**
	 * The background step adds the current selection to Diagnosis.retval in groups of four (image
	 * path, title, name, id); the UI step renders each group into layout_selectoption as title,
	 * image and name.
	 */
	public class controldata extends AsyncTask<String, Void, ArrayList<Object>> {
		@Override
		protected ArrayList<Object> doInBackground(String... params) {
			String id_image = getIntent().getExtras().getString("id_image");
			String id_image1 = getIntent().getExtras().getString("id_image1");
			String id_state = getIntent().getExtras().getString("id_state");
			String id_btn = getIntent().getExtras().getString("id_btn");
			
			// Scans existing groups by the id at i+3. Example: retval holds one group with id 5
			// and id_image decrypts to 7. At i=0 there is no match, so a group ending in 7 is
			// appended; at i=4 that new group matches and the loop stops. An empty retval adds
			// nothing.
			for (int i = 0; i < Diagnosis.retval.size(); i += 4) {
				String.valueOf(Diagnosis.retval.get(i + 3));
				try {
					if (String.valueOf(Diagnosis.retval.get(i + 3))
							.equalsIgnoreCase(new Webservicerequest().Decrypt(id_image))) {
						break;
					}

					Diagnosis.retval.add(new Webservicerequest().Decrypt(id_image1));
					Diagnosis.retval.add(new Webservicerequest().Decrypt(id_state));
					Diagnosis.retval.add(new Webservicerequest().Decrypt(id_btn));
					Diagnosis.retval.add(new Webservicerequest().Decrypt(id_image));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Returns the shared list itself, the same object the click handlers append to.
			return Diagnosis.retval;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);

			try {
				if (result != null && result.size() > 0) {
					LinearLayout layout = (LinearLayout) findViewById(R.id.layout_selectoption);
					
					// Each group renders three views. Example: 8 items make 2 groups, so a layout
					// that already has 6 children is not redrawn.
					int val=result.size()/4;
					
					if(layout.getChildCount()==(result.size()-val)){
						return;
					}

					for (int i = 0; i < result.size(); i += 4) {
						
						TextView textView = new TextView(
								getApplicationContext());
						textView.setText(result.get(i + 1).toString());
						textView.setTextColor(Color.rgb(38, 85, 153));
						textView.setTextSize(20);
						textView.setPadding(5, 5, 5, 5);
						// The option id becomes the view id; a non-numeric id throws, and the
						// outer catch stops rendering the remaining groups.
						textView.setId(Integer.parseInt(result.get(i + 3)
								.toString()));

						layout.addView(textView);
						final ImageView imageView = new ImageView(getApplicationContext());
						LinearLayout.LayoutParams layoutimg = new LinearLayout.LayoutParams(
								200, 200);
						imageView.setLayoutParams(layoutimg);
						imageView.setPadding(5, 5, 5, 5);

						String image_path = result
								.get(i).toString();
						
						File file = new File(image_path);
						// Unlike the thumbnails, this image is shown at its decoded size in a 200
						// by 200 view; a missing file leaves an empty view that is still added.
						if (file.exists()) {
							Options o = new Options();
							o.inJustDecodeBounds = false;
							o.inPreferredConfig = Config.RGB_565;
							o.inDither = true;
							Bitmap temp_bm = BitmapFactory.decodeFile(
									file.getAbsolutePath(), o);
							try {
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								temp_bm.compress(Bitmap.CompressFormat.PNG,
										100, stream);
								byte[] byteArray = stream.toByteArray();
								imageView.setTag("data:image/png;base64,"
										+ Base64.encodeToString(byteArray, Base64.DEFAULT));
								imageView.setImageBitmap(temp_bm);
							} catch (Exception e) {
								e.getMessage();
							}
						}

						layout.addView(imageView);
						TextView textView1 = new TextView(
								getApplicationContext());
						textView1.setText(result.get(i + 2).toString());
						textView1.setTextColor(Color.BLACK);
						textView1.setPadding(5, 5, 5, 5);
						textView1.setTextSize(15);
						layout.addView(textView1);
						View line = new View(getApplicationContext());
						line.setBackgroundColor(Color.BLACK);
						line.setLayoutParams(new ViewGroup.LayoutParams(
								LayoutParams.MATCH_PARENT, 1));
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}

		}
	}
	/**
	 * Empty and without a super call, so the back key does nothing; the screen is left through the
	 * up button or a click that starts another screen.
	 */
	public void onBackPressed(){
		 
		   
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button, enabled in onCreate, only finishes this screen.
        if (item.getItemId() == android.R.id.home){
        	finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
