/*
 * Shows a diagnosis screen built at run time from a local table. onCreateView reads the "type"
 * extra, sets the action bar title and starts diagnosis_wsb, which reads the table in the
 * background. In onPostExecute, the task adds a header text, a note, and one button with a
 * scrolling strip of five images for each (id, label) pair. Image files are loaded from the app's
 * data directory and shrunk to 150x150. A button click records its row's values in the static
 * retval list and opens image_click with the values encrypted. An image click shows that image in
 * a zoomable WebView dialog.
 */
package com.ellarel.birla;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class Diagnosis extends Fragment {

	private View root_view;
	LinearLayout xml_layout, xml_sec_layout;
	HorizontalScrollView hr_main;
	TextView maintext;
	ImageView img;
	View v;

	/**
	 * Each button click appends four strings in this order: image path, header text, label, id.
	 * The list is reset to empty each time the view is created, and it is static, so every
	 * instance shares it.
	 */
	public static ArrayList<Object> retval;
	Databaseutill db;
	/**
	 * Holds the "type" extra and is passed on to the detail screen. It stays empty when the
	 * activity has no extras.
	 */
	String st = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.diagnosis, container, false);
		retval = new ArrayList<Object>();
		// Any failure reading the extra, such as missing extras, is swallowed, and st keeps its
		// empty default.
		try {
			st = getActivity().getIntent().getExtras().getString("type");
		} catch (Exception e) {
			e.getMessage();
		}

		db = Databaseutill.getDBAdapterInstance(getActivity());

		xml_layout = (LinearLayout) root_view.findViewById(R.id.diagnosis_layout);
		getActivity().getActionBar().setHomeButtonEnabled(true);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		getActivity().getActionBar().setDisplayShowTitleEnabled(true);
		// A type of "2" selects the Latin-script title. Any other value, including the empty
		// default, selects the Devanagari title.
		if (st.equalsIgnoreCase("2")) {
			getActivity().getActionBar().setTitle("Birla Shaktiman");
		} else {
			getActivity().getActionBar().setTitle("बिरला शक्तिमान");
		}

		// The table is read off the main thread, and its rows are added to xml_layout later, in
		// onPostExecute.
		new diagnosis_wsb().execute();

		return root_view;
	}

	/**
	 * Expects the result list in this layout: index 0 holds header strings, index 1 a flat list of
	 * alternating ids and labels, indexes 2 to 6 the five image-name lists, and index 7 the note.
	 */
	class diagnosis_wsb extends AsyncTask<String, Void, ArrayList<Object>> {

		ArrayList<Object> result;

		@Override
		protected void onPostExecute(final ArrayList<Object> result) {
			try {
				// Any exception while building, such as a short list or a failed cast, ends at the
				// outer catch. Rows already added stay on screen.
				if (result != null && result.size() > 0) {
					// set main text name
					ArrayList<String> data = (ArrayList<String>) result.get(0);
					maintext = new TextView(getActivity());
					maintext.setText(String.valueOf(data.get(0)));
					maintext.setTextColor(Color.rgb(38, 85, 153));
					maintext.setPadding(5, 5, 5, 5);
					maintext.setTextSize(20);

					// set note text name
					TextView note = new TextView(getActivity());
					ArrayList<Object> note_data = (ArrayList<Object>) result.get(7);
					// With an empty note list, the note TextView is still added but shows no text.
					if (note_data.size() > 0) {
						note.setText(String.valueOf(note_data.get(0)));
						note.setTextSize(15);
						note.setTextColor(Color.BLACK);
						note.setPadding(5, 5, 5, 5);
					}
					xml_layout.addView(maintext);
					xml_layout.addView(note);
					// one button row per (id, label) pair, each followed by its images
					ArrayList<Object> btns = (ArrayList<Object>) result.get(1);
					int count = 0;
					// i advances by two per pass, once in the loop step and once at the i++ below,
					// so btns is read as (id, label) pairs. For example, btns [a, x, b, y] gives
					// two rows, with i at 0 then 2 and count at 0 then 1. An odd size makes the
					// get after i++ throw.
					for (int i = 0; i < btns.size(); i++) {
						HorizontalScrollView scroll = new HorizontalScrollView(getActivity());
						LinearLayout custom = new LinearLayout(getActivity());
						custom.setOrientation(LinearLayout.VERTICAL);
						LinearLayout to_disp = new LinearLayout(getActivity());

						// generate button to do custom work
						String data_id_and_disease = String.valueOf(data.get(0)) + "," + btns.get(i);
						Button b = new Button(getActivity());
						b.setBackgroundResource(R.drawable.green_btn);
						b.setTextColor(Color.WHITE);
						b.setGravity(Gravity.CENTER_VERTICAL);
						i++;
						b.setText(String.valueOf(btns.get(i)));
						data_id_and_disease = data_id_and_disease + "," + String.valueOf(btns.get(i));
						b.setTextSize(20);
						custom.addView(b);
						// generate images to disp
						ArrayList<Object> arr1 = (ArrayList<Object>) result.get(2);
						ArrayList<Object> arr2 = (ArrayList<Object>) result.get(3);
						ArrayList<Object> arr3 = (ArrayList<Object>) result.get(4);
						ArrayList<Object> arr4 = (ArrayList<Object>) result.get(5);
						ArrayList<Object> arr5 = (ArrayList<Object>) result.get(6);
						for (int j = 0; j < 5; j++) {
							ImageView imgview = new ImageView(getActivity());
							imgview.setId(j);
							imgview.setPadding(5, 10, 5, 5);
							// The row id is the default tag. It is replaced by a data URI only
							// when the file exists.
							imgview.setTag(String.valueOf(btns.get(i - 1)));

							LayoutParams lytpm = new LayoutParams(150, 150);
							imgview.setLayoutParams(lytpm);
							String filename = "";
							String img_name = "";

							// Each of the five image lists is indexed by the pair number, so every
							// list needs at least as many entries as there are pairs. The stored
							// name loses its assets/images/ prefix and is looked up in the images
							// folder under the app's data directory.
							if (j == 0) {
								img_name = (String) arr1.get(count);
								filename = "/data/data/"
										+ getActivity().getApplicationContext()
												.getPackageName()
										+ "/images/" + img_name.replace("assets/images/", "");
							}
							if (j == 1) {
								img_name = (String) arr2.get(count);
								filename = "/data/data/"
										+ getActivity().getApplicationContext()
												.getPackageName()
										+ "/images/" + img_name.replace("assets/images/", "");
							}
							if (j == 2) {
								img_name = (String) arr3.get(count);
								filename = "/data/data/"
										+ getActivity().getApplicationContext()
												.getPackageName()
										+ "/images/" + img_name.replace("assets/images/", "");
							}
							if (j == 3) {
								img_name = (String) arr4.get(count);
								filename = "/data/data/"
										+ getActivity().getApplicationContext()
												.getPackageName()
										+ "/images/" + img_name.replace("assets/images/", "");
							}
							if (j == 4) {
								img_name = (String) arr5.get(count);
								filename = "/data/data/"
										+ getActivity().getApplicationContext()
												.getPackageName()
										+ "/images/" + img_name.replace("assets/images/", "");
							}
							File imgFile = new File(filename);
							// A missing file leaves the image view empty and adds nothing to the
							// button tag.
							if (imgFile.exists()) {

								Options options = new Options();
								options.inJustDecodeBounds = false;
								// RGB_565 uses two bytes per pixel and has no alpha channel, which
								// keeps the decoded bitmaps small.
								options.inPreferredConfig = Bitmap.Config.RGB_565;
								options.inDither = true;

								Bitmap myBitmap = BitmapFactory.decodeFile(
										imgFile.getAbsolutePath(), options);
								// decodeFile returns null for an undecodable file. In that case
								// the stream stays empty, and the tag ends up as the bare data URI
								// prefix.
								if (myBitmap != null) {
									myBitmap = getResizedBitmap(myBitmap, 150,
											150);
								}
								try {
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									if (myBitmap != null) {
										myBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
									}
									// The tag becomes a self-contained data URI, which the image's
									// click handler places in an HTML img element.
									imgview.setTag("data:image/png;base64,"
											+ Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
									imgview.setImageBitmap(myBitmap);

								} catch (Exception e) {
									e.getMessage();
								}
								data_id_and_disease = data_id_and_disease + "," + filename;
							}
							// the button opens the detail screen

							b.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// d[3] is the first image path that existed. A comma inside
									// the header text, id or label would shift these indexes.
									String[] d = v.getTag().toString().split(",");
									// no fourth part when none of the row's image files is on disk
									String image = d.length > 3 ? d[3] : "";

									retval.add(image);
									retval.add(String.valueOf(d[0]));//id_state
									retval.add(String.valueOf(d[2]));//id_btn
									retval.add(String.valueOf(d[1]));//id_img

									Intent img_click = new Intent(getActivity(),image_click.class);
									// Each value is encrypted before it goes into the Intent. If
									// encryption throws, the extras already set are kept and the
									// activity still starts.
									try {
										img_click.putExtra("id_image", new Webservicerequest().Encrypt(String.valueOf(d[1])));
										img_click.putExtra("id_state", new Webservicerequest().Encrypt(String.valueOf(d[0])));
										img_click.putExtra("id_image1", new Webservicerequest().Encrypt(image));
										img_click.putExtra("id_btn", new Webservicerequest().Encrypt(String.valueOf(d[2])));
										img_click.putExtra("type",st);
									} catch (Exception e) {
										e.printStackTrace();
									}
									startActivity(img_click);
								}
							});
							imgview.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Opens a title-less dialog whose WebView shows the tag as an
									// img source, with zoom controls. When no file was found, the
									// tag is still the row id.
									try {
										final Dialog dialog = new Dialog(
												getActivity());
										dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog.setContentView(R.layout.customdialog1);
										ImageView button_img = (ImageView) v;
										String dataUri = "";
										try {
											dataUri = button_img.getTag()
													.toString();
											WebView web = (WebView) dialog
													.findViewById(R.id.btnimg);
											String summary = "<html><body><img src=\""
													+ dataUri
													+ "\"></body></html>";
											web.loadDataWithBaseURL(
													"file:///android_asset/",
													summary,
													"text/html", "utf-8", "");
											web.getSettings().setSupportZoom(
													true);
											web.getSettings()
													.setBuiltInZoomControls(
															true);
										} catch (Exception e) {
											e.getMessage();
										}
										Button b = (Button) dialog
												.findViewById(R.id.btnClose);
										b.setOnClickListener(new View.OnClickListener() {
											@Override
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
							to_disp.addView(imgview);
						}
						// The tag is set after all five images, so it carries every path found in
						// this row.
						b.setTag(data_id_and_disease);
						// Moves the image lists on to the next pair's entries.
						count++;
						try {
							scroll.addView(to_disp);
						} catch (Exception e) {
							e.getMessage();
						}
						xml_layout.addView(custom);
						xml_layout.addView(scroll);

					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}

		/**
		 * Scales each axis on its own, so the aspect ratio is not kept. For example, a 600x300
		 * bitmap gives factors 0.25 and 0.5 and comes out 150x150. The parameters are in height,
		 * width order.
		 */
		public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,matrix, false);
			return resizedBitmap;
		}

		@Override
		protected ArrayList<Object> doInBackground(String... arg0) {
			ArrayList<Object> res = new ArrayList<Object>();

			try {
				// Any failure leaves the empty list, which onPostExecute skips without adding
				// views.
				res = new GetData(db, getActivity()).readtbl("1");

			} catch (Exception e) {

			}

			return res;
		}
	}

	/**
	 * Removes the fourth child of xml_layout, if there is one. It then appends a vertical block
	 * holding a "Symptoms" label, a scrolling row of three arrow images and a scrolling row of
	 * three buttons.
	 */
	private void clickedimage2() {
		if (xml_layout.getChildCount() > 3)
			xml_layout.removeViewAt(3);
		LinearLayout lyt, lyt_dis;
		lyt = new LinearLayout(getActivity());
		lyt.setOrientation(LinearLayout.VERTICAL);

		lyt_dis = new LinearLayout(getActivity());
		HorizontalScrollView hv = new HorizontalScrollView(getActivity());

		TextView text = new TextView(getActivity());
		text.setText("Symptoms");
		text.setTextSize(20);

		for (int i = 0; i < 3; i++) {
			ImageView image = new ImageView(getActivity());
			image.setPadding(5, 10, 5, 5);
			LayoutParams lytpm = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

			image.setLayoutParams(lytpm);
			image.setImageResource(R.drawable.arrow);

			lyt_dis.addView(image);
		}

		hv.addView(lyt_dis);

		HorizontalScrollView btn_scroll = new HorizontalScrollView(
				getActivity());
		LinearLayout btn_layout = new LinearLayout(getActivity());
		for (int i = 0; i < 3; i++) {
			Button b = new Button(getActivity());
			b.setPadding(5, 10, 5, 5);
			LayoutParams lytpm = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			b.setLayoutParams(lytpm);
			b.setText("Follow Us;;;l");
			btn_layout.addView(b);
		}

		btn_scroll.addView(btn_layout);

		lyt.addView(text);
		lyt.addView(hv);
		lyt.addView(btn_scroll);
		xml_layout.addView(lyt);
	}
}
