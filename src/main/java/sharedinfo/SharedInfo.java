/*
 * A feedback screen where the user enters a name, contact number, address, message and crop, can
 * attach a camera photo, and submits it all over the network. The "type" intent extra, "1", "2" or
 * "3", picks the layout, the action bar title and the crop labels. The photo is kept as
 * images/farmer.jpg in the app's data directory. onActivityResult writes it, onResume and the
 * camera button's tag reflect it, and the send handler Base64-encodes it. The Send task then
 * uploads the photo and the fields in the background and resets the form.
 */
package sharedinfo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellarel.birla.ConnectionDetector;
import com.ellarel.birla.Myspinner;
import com.ellarel.birla.R;
import com.ellarel.birla.Webservicerequest;
import com.ellarel.birla.Zoom;

import database.Databaseutill;
import database.GetData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SharedInfo extends Activity {
	ImageButton camera, reset;
	Button send;
	/**
	 * Base64 text of a 100x80 JPEG of the latest photo, set by onActivityResult and again by the
	 * send handler.
	 */
	String encode;
	EditText text, name, contact, address;
	ActionBar actionBar;
	Spinner crop;
	/**
	 * Starts empty and stays empty if reading the extra throws.
	 */
	private String type = "";
	/**
	 * Request code passed with each camera launch.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
	View vroot;
	TextView head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// When the extras are absent the exception is swallowed and type keeps its empty
			// default.
			this.type = getIntent().getExtras().getString("type");
		} catch (Exception e) {
			e.getMessage();
		}
		// Only "2", "1" and "3" set a layout (share_feedback, share_feedback_hindi,
		// share_feedback_bengali); every findViewById below relies on one of them.
		if (this.type.equalsIgnoreCase("2")) {
			setContentView(R.layout.share_feedback);
		} else if (this.type.equalsIgnoreCase("1")) {
			setContentView(R.layout.share_feedback_hindi);
		} else if (this.type.equalsIgnoreCase("3")) {
			setContentView(R.layout.share_feedback_bengali);
		}
		this.head = ((TextView) findViewById(R.id.farm));
		// OR-ing in the underline flag keeps the text's other paint flags.
		this.head.setPaintFlags(this.head.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		this.camera = ((ImageButton) findViewById(R.id.camera));
		this.text = ((EditText) findViewById(R.id.text));
		this.name = ((EditText) findViewById(R.id.share_name));
		this.contact = ((EditText) findViewById(R.id.share_mobile));
		this.address = ((EditText) findViewById(R.id.share_address));
		this.send = ((Button) findViewById(R.id.send));
		this.crop = ((Spinner) findViewById(R.id.crop));
		this.actionBar = getActionBar();
		// The home button is handled in onOptionsItemSelected, which finishes the activity.
		this.actionBar.setHomeButtonEnabled(true);
		if (this.type.equalsIgnoreCase("2")) {
			this.actionBar.setTitle("Birla Shaktiman");
		}
		else if (this.type.equalsIgnoreCase("1")) {
			this.actionBar.setTitle("बिरला शक्तिमान");
		}
		else if (this.type.equalsIgnoreCase("3")) {
			this.actionBar.setTitle("\u09ac\u09bf\u09dc\u09b2\u09be \u09b6\u0995\u09cd\u09a4\u09bf\u09ae\u09be\u09a8");
		}
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		// Any photo left from an earlier visit is removed so each new screen starts without one;
		// a screen recreated from saved state keeps it. onResume shows a photo only if this file exists.
		String path = "/data/data/"
				+ getApplicationContext().getPackageName() + "/images/farmer.jpg";
		File imageFile = new File(path);
		if (savedInstanceState == null && imageFile.exists()) {
			imageFile.delete();
		}
		this.camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// String.valueOf on a null tag yields "null", so an untagged button opens the
					// camera like an empty tag does.
					String tag = String.valueOf(((ImageButton) v).getTag());
					// Without the "cam" tag there is no photo yet, so the camera opens at once.
					// With it, a dialog previews the current picture with a Zoom touch listener
					// and offers to retake it.
					if (!tag.equalsIgnoreCase("cam")) {
						Intent cameraIntent = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						SharedInfo.this.startActivityForResult(cameraIntent,
								CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
					} else {
						new Dialog(SharedInfo.this)
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								SharedInfo.this);
						LayoutInflater inflater = SharedInfo.this
								.getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.customdialog, null);
						ImageView image = (ImageView) v;
						ImageView image1 = (ImageView) layout
								.findViewById(R.id.btnimg);
						// The preview shows the very drawable the button currently holds.
						image1.setImageDrawable(image.getDrawable());
						image1.setOnTouchListener(new Zoom());
						dialog.setView(layout);
						dialog.setPositiveButton("Change Image",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										// A retake uses the same request code, so its result also
										// overwrites farmer.jpg in onActivityResult.
										Intent cameraIntent = new Intent(
												"android.media.action.IMAGE_CAPTURE");
										SharedInfo.this
												.startActivityForResult(
														cameraIntent,
														CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
									}
								});
						dialog.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						dialog.show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		// All three lists hold six entries in the same order with the placeholder first. The
		// second argument is the English name in every list, and the send handler compares against
		// the English "Select Crop".
		ArrayList<Myspinner> cropmodal = new ArrayList<Myspinner>();
		if (this.type.equalsIgnoreCase("2")) {
			cropmodal.add(new Myspinner("Select Crop", "Select Crop", "0"));
			cropmodal.add(new Myspinner("Corn", "Corn", "0"));
			cropmodal.add(new Myspinner("Wheat", "Wheat", "0"));
			cropmodal.add(new Myspinner("Paddy", "Paddy", "0"));
			cropmodal.add(new Myspinner("Potato", "Potato", "0"));
			cropmodal.add(new Myspinner("Sugarcane", "Sugarcane", "0"));
		}
		else if(this.type.equalsIgnoreCase("1")) {
			cropmodal.add(new Myspinner("सेलेक्ट फसल", "Select Crop", "0"));
			cropmodal.add(new Myspinner("मक्का", "Corn", "0"));
			cropmodal.add(new Myspinner("गेहूँ", "Wheat", "0"));
			cropmodal.add(new Myspinner("धान", "Paddy", "0"));
			cropmodal.add(new Myspinner("आलू", "Potato", "0"));
			cropmodal.add(new Myspinner("गन्ना", "Sugarcane", "0"));
		}
		if(this.type.equalsIgnoreCase("3")) {
			cropmodal.add(new Myspinner("ফসল বাছুন", "Select Crop", "0"));
			cropmodal.add(new Myspinner("ভূট্টা", "Corn", "0"));
			cropmodal.add(new Myspinner("গম", "Wheat", "0"));
			cropmodal.add(new Myspinner("ধান", "Paddy", "0"));
			cropmodal.add(new Myspinner("আলু", "Potato", "0"));
			cropmodal.add(new Myspinner("আখ", "Sugarcane", "0"));
		}
		// ArrayAdapter displays each item through its toString.
		ArrayAdapter<Myspinner> spinnerArrayAdapter = new ArrayAdapter<Myspinner>(
				getApplicationContext(), R.layout.spinneritem, cropmodal);
		this.crop.setAdapter(spinnerArrayAdapter);
		this.send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in the order name, contact, address, crop, message, and the first
				// failure shows its toast and sends nothing. Only the empty string is rejected, so
				// a field of spaces passes.
				if (!SharedInfo.this.name.getText().toString()
						.equalsIgnoreCase("")) {
					if (!SharedInfo.this.contact.getText()
							.toString().equalsIgnoreCase("")) {
						if (!SharedInfo.this.address.getText().toString()
								.equalsIgnoreCase("")) {
							Myspinner cp = (Myspinner) SharedInfo.this.crop
									.getSelectedItem();
							// The placeholder at position 0 counts as no crop chosen.
							if (!cp.getValue().equalsIgnoreCase(
									"Select Crop")) {
								ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
								HashMap<String, String> value = new HashMap<String, String>();
								value.put("Crop", cp.getValue());
								// The map enters the list before its other fields are put. The
								// list holds that same map, so everything added later is visible
								// through data.get(0), the only element Send reads.
								data.add(value);
								if (!SharedInfo.this.text.getText().toString().equalsIgnoreCase("")) {
									if (data.size() != 3) {
										value.put("Text", SharedInfo.this.text.getText().toString());
										value.put("Name", SharedInfo.this.name.getText().toString());
										value.put("Contact", SharedInfo.this.contact.getText().toString());
										value.put("Address", SharedInfo.this.address.getText().toString());
										try {
											String path = "/data/data/"
													+ SharedInfo.this
															.getApplicationContext()
															.getApplicationContext()
															.getPackageName()
													+ "/images/farmer.jpg";
											File imageFile = new File(
													path);
											// The photo is optional: with no file no "Image" key
											// is put, and Send treats a missing key like an empty
											// one.
											if (imageFile.exists()) {
												// The saved file is decoded again and re-encoded,
												// scaling it to 100x80 once more.
												Bitmap bitmap = BitmapFactory
														.decodeFile(imageFile
																.getAbsolutePath());
												SharedInfo.this.encode = SharedInfo
														.encodeTobase64(bitmap);
												if (SharedInfo.this.encode
														.length() > 0) {
													value.put(
															"Image",
															SharedInfo.this.encode);
												} else {
													value.put(
															"Image",
															"");
												}
											}
										} catch (Exception e) {
											e.getMessage();
											// If decoding or encoding fails, the form is still
											// sent with an empty image.
											value.put("Image",
													"");
										}
										data.add(value);
										// The list travels as a one-element varargs array, read
										// back as data[0] in doInBackground.
										new SharedInfo.Send()
												.execute(new ArrayList[] { data });
									} else {
										Toast.makeText(
												SharedInfo.this
														.getApplicationContext(),
												"Image Not Found",
												Toast.LENGTH_LONG)
												.show();
									}
								} else {
									Toast.makeText(
											SharedInfo.this
													.getApplicationContext(),
											"Message box is empty",
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(
										SharedInfo.this
												.getApplicationContext(),
										"Please select crop",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(SharedInfo.this
									.getApplicationContext(),
									"Please fill address", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Toast.makeText(
								SharedInfo.this.getApplicationContext(),
								"Please fill contact number",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(SharedInfo.this.getApplicationContext(),
							"Please fill name", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void onResume() {
		try {
			super.onResume();
			// Runs on first display, after the camera returns and after every pause. Whenever
			// farmer.jpg exists it puts the full saved image on the button and sets the "cam" tag,
			// so taps open the preview dialog.
			String path = "/data/data/"
					+ getApplicationContext().getApplicationContext()
							.getPackageName() + "/images/farmer.jpg";
			File imageFile = new File(path);
			if (imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile
						.getAbsolutePath());
				this.camera.setImageBitmap(bitmap);
				this.camera.setTag("cam");
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishing returns to whatever activity lies below in the back stack.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Inserts the bitmap into the shared MediaStore images collection under the title "Title" and
	 * parses the returned content URI string.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	public String getRealPathFromURI(Uri uri) {
		// Reads the "_data" column of the first row the URI's query returns; getColumnIndex gives
		// -1 when that column is absent.
		Cursor cursor = getApplicationContext().getContentResolver().query(uri,
				null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex("_data");
		return cursor.getString(idx);
	}

	/**
	 * Every activity result is handled the same way, without looking at requestCode or resultCode.
	 * The "data" extra is the small preview bitmap a camera app returns when no output location
	 * was given. It is saved at quality 100 as farmer.jpg and copied into MediaStore. The button
	 * first shows its 100x80 Base64 round trip until onResume, which follows, reloads the saved
	 * file.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			this.camera = ((ImageButton) findViewById(R.id.camera));
			// On a canceled capture data is null, so this throws and the empty catch leaves the
			// earlier photo and tag unchanged.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			String path = "/data/data/"
					+ getApplicationContext().getApplicationContext()
							.getPackageName() + "/images/";
			File dir = new File(path);

			if (!dir.exists()) {
				// mkdir creates only the last directory, below the package's data directory.
				dir.mkdir();
			}
			File file = new File(path, "farmer.jpg");
			OutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
			getImageUri(getApplicationContext(), bitmap);
			this.encode = encodeTobase64(bitmap);
			Bitmap decodebit = decodeBase64(this.encode);
			this.camera.setImageBitmap(decodebit);
			this.camera.setTag("cam");
		} catch (Exception e) {
		}
	}

	/**
	 * Every input becomes 100x80, 8000 pixels, before JPEG compression at quality 100. The Base64
	 * DEFAULT flag inserts line breaks.
	 */
	public static String encodeTobase64(Bitmap image) {
		Bitmap bitmap = Bitmap.createScaledBitmap(image, 100, 80, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
		Log.e("LOOK", imageEncoded);
		return imageEncoded;
	}

	public static Bitmap decodeBase64(String input) {
		// Reverses encodeTobase64; BitmapFactory returns null when the bytes are not a decodable
		// image.
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0,
				decodedBytes.length);
	}

	/**
	 * The non-null bundle passed to onCreate on recreation is what keeps the photo file from being
	 * deleted there.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("Position", this.crop.getSelectedItemPosition());
		savedInstanceState.putString("encode", this.encode);
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground on a worker
	 * thread. The String doInBackground returns is the message toasted at the end.
	 */
	class Send extends AsyncTask<ArrayList<HashMap<String, String>>, Void, String> {
		ProgressDialog pDialog;
		GetData get;
		Databaseutill db;

		Send() {
		}

		public void onPreExecute() {
			this.pDialog = new ProgressDialog(SharedInfo.this);
			try {
				this.pDialog.setMessage("Please wait ...");
				Drawable drawable = SharedInfo.this
						.getApplicationContext()
						.getResources()
						.getDrawable(R.drawable.red_progress);
				this.pDialog.setIndeterminateDrawable(drawable);
				this.pDialog.setIndeterminate(false);
				// Not cancelable, so it stays until onPostExecute dismisses it.
				this.pDialog.setCancelable(false);
				this.pDialog.show();
			} catch (Exception e) {
				e.getMessage();
			}
		}

		public String doInBackground(ArrayList<HashMap<String, String>>... data) {
			ArrayList<HashMap<String, String>> datain = data[0];
			ArrayList<String> cropdata = new ArrayList<String>();
			ConnectionDetector cd = new ConnectionDetector(
					SharedInfo.this.getApplicationContext());
			this.db = Databaseutill
					.getDBAdapterInstance(SharedInfo.this
							.getApplicationContext());
			this.get = new GetData(this.db, SharedInfo.this
					.getApplicationContext());
			// Without a connection nothing is uploaded and this method deletes nothing.
			if (cd.isConnectingToInternet()) {
				try {
					Webservicerequest ws = new Webservicerequest();
					// Twelve digits: year, month, day, hour, minute, second. The same string names the
					// uploaded image and is the last submitted field, tying the two together.
					SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
					String today = sdf.format(new Date());
					// No "Image" entry exists when no photo was taken
					if (datain.get(0).get("Image") != null
							&& datain.get(0).get("Image").toString().length() > 0) {
						// Parameters alternate name and value: "img" carries the Base64 photo,
						// "imgname" the timestamp.
						ArrayList<String> push = new ArrayList<String>();
						push.add("img");
						push.add(datain.get(0).get("Image")
								.toString());
						push.add("imgname");
						push.add(today);
						// The image goes out as its own "LoadImage" call before the form, and its
						// response is not read, so the form is submitted whatever that call
						// returns.
						ws.MobileWebservice("LoadImage",
								push, SharedInfo.this
										.getApplicationContext());
					}
					this.get.getAllLogin();
					// The list carries no keys, so its order, name, address, contact, message,
					// crop, timestamp, is all that tells the fields apart to submitData.
					cropdata.add(datain.get(0).get("Name"));
					cropdata.add(datain.get(0).get("Address"));
					cropdata.add(datain.get(0).get("Contact"));
					cropdata.add(datain.get(0).get("Text"));
					cropdata.add(datain.get(0).get("Crop"));
					cropdata.add(today);
					ArrayList<String> reply = this.get
							.submitData(cropdata);
					ArrayList<String> key = new ArrayList<String>();
					key.add("Message");
					// The first reply string is parsed as JSON and its "Message" value decrypted;
					// only "1", in any case, counts as success.
					ArrayList response = ws.JSONEncoding(
							reply.get(0), key);
					String ans = ws.Decrypt((String) response.get(0));
					if (ans.equalsIgnoreCase("1")) {
						String path = "/data/data/"
								+ SharedInfo.this
										.getApplicationContext()
										.getPackageName()
								+ "/images/farmer.jpg";
						File file = new File(path);
						// On success the photo is deleted; onPostExecute clears the "cam" tag.
						file.delete();
						return "Sucessfully Submitted";
					} else {
						return "Submit Again";
					}

				} catch (Exception e) {
					e.getMessage();
					// Any exception in the upload, parsing or decryption ends up here.
					return "Error in Connection";
				}
			}
			else{
			return "No Network Found";}
		}

		public void onPostExecute(String result) {
			try {
				// Runs for every result string, so the form is cleared, the spinner reset and the
				// photo deleted whatever the outcome.
				this.pDialog.dismiss();
				Toast.makeText(SharedInfo.this.getApplicationContext(),
						result, Toast.LENGTH_LONG).show();
				// The default camera icon replaces the photo preview.
				SharedInfo.this.camera.setImageResource(R.drawable.camera);
				// With the photo gone, the next tap opens the camera directly.
				SharedInfo.this.camera.setTag("");
				String path = "/data/data/"
						+ SharedInfo.this.getApplicationContext()
								.getPackageName()
						+ "/images/farmer.jpg";
				File file = new File(path);
				file.delete();
				SharedInfo.this.crop = ((Spinner) SharedInfo.this
						.findViewById(R.id.crop));
				// Position 0 is the placeholder entry.
				SharedInfo.this.crop.setSelection(0);
				SharedInfo.this.text.setText("");
				SharedInfo.this.name.setText("");
				SharedInfo.this.contact.setText("");
				SharedInfo.this.address.setText("");
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}
}
