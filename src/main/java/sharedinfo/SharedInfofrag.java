/*
 * A screen for sending a crop report: the user picks a crop, types a message, optionally attaches
 * a camera photo, and the report is submitted in the background. The photo lives in one file,
 * images/farmer.jpg, under the app's data folder. Capture writes it, screen creation and resume
 * show it, send encodes it, and the task deletes it afterwards. The camera button's tag tracks
 * state: "cam" means a photo is shown, so a tap previews it, while any other tag opens the camera.
 * Send checks the inputs, packs Crop, Text and Image into a map and hands it to the Send task,
 * which uploads, submits and then clears the form.
 */
package sharedinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SharedInfofrag extends Fragment{

	TextView bubble;
	/**
	 * camera doubles as the photo thumbnail; its tag is "cam" while farmer.jpg is displayed and ""
	 * after a send.
	 */
	ImageButton camera,reset;
	EditText text;
	Spinner crop;
	View vroot;
	Button send;
	
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
	
	/**
	 * Holds the Base64 of the last scaled photo and survives recreation, but the send path
	 * re-encodes from the file rather than reading this field.
	 */
	String encode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		vroot=inflater.inflate(R.layout.share_info,container,false);
		
		camera=(ImageButton)vroot.findViewById(R.id.camera);
		text=(EditText)vroot.findViewById(R.id.text);
		send=(Button)vroot.findViewById(R.id.send);
		crop=(Spinner)vroot.findViewById(R.id.crop);
		
		// Every method rebuilds this same path; a file there means a photo is waiting to be sent.
		String testPath ="/data/data/"+getActivity().getApplicationContext().getPackageName()+ "/images/farmer.jpg"; 
		
		File mFile= new File(testPath);
				
		// A photo left from earlier is shown and tagged so the next tap previews it instead of
		// opening the camera.
		if(mFile.exists()) 
		{
			Bitmap bitmnap=BitmapFactory.decodeFile(mFile.getAbsolutePath());
			
			camera.setImageBitmap(bitmnap);
			camera.setTag("cam");
		}
		
		camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View imageview) {
				
				try
				{
					ImageView image= (ImageView) imageview;
					
					// String.valueOf turns a null tag into "null", so an untagged button falls to
					// the else branch and launches the camera directly.
					String tag=String.valueOf(image.getTag());
					
					if(tag.equalsIgnoreCase("cam"))
					{
						Dialog dia = new Dialog(getActivity());
						
						dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						
						LayoutInflater inflater = getActivity().getLayoutInflater();
						
						View convertView = inflater.inflate(R.layout.customdialog, null);
						
						image= (ImageView) imageview;
						
						ImageView imge=(ImageView) convertView.findViewById(R.id.btnimg);
						
						// The preview reuses the button's current drawable, so it shows exactly
						// the thumbnail image, with Zoom handling touches.
						imge.setImageDrawable(image.getDrawable());
						
						imge.setOnTouchListener(new Zoom());
						
						builder.setView(convertView);
						
						// A new capture overwrites farmer.jpg, replacing the pending photo.
						builder.setPositiveButton("Change Image",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								
								getActivity().startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
							}
						});
						
						 builder.setNegativeButton("Cancel",
		                            new DialogInterface.OnClickListener() {
		                                public void onClick(DialogInterface dialog,
		                                        int which) {
		                                    dialog.cancel();
		                                }
		                            });

		                  builder.show();
					}
					else
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						
						getActivity().startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
					}
				}
				catch (Exception e) {
					
					e.getMessage();
				}
				
			}
		});
		
		// Index 0 is a placeholder that send compares against by text, so renaming it here means
		// changing that check too.
		ArrayList<String> list=new ArrayList<String>();

		list.add("Select Crop");
		list.add("Corn");
		list.add("Wheat");
		list.add("Paddy");
		list.add("Potato");
		list.add("Sugarcane");
		
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,list);
		
		crop.setAdapter(adapter);
		
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// Validation runs crop first, then message text; each failure shows a toast and
				// nothing is sent.
				String selectedCrop = crop.getSelectedItem().toString();
				
				if(!selectedCrop.equalsIgnoreCase("Select Crop"))
				{
					ArrayList<HashMap<String, String>> ar = new ArrayList<HashMap<String, String>>();
					
					HashMap<String, String> hm = new HashMap<String, String>();
					
					hm.put("Crop", crop.getSelectedItem().toString());
					
					ar.add(hm);
					
					if(!text.getText().toString().equalsIgnoreCase(""))
					{
						if(ar.size()==3)
						{
							Toast.makeText(getActivity(), "Image Not Found", Toast.LENGTH_LONG).show();
						}
						else
						{
								hm.put("Text", text.getText().toString());
								
								try
								{
									String testPath ="/data/data/"+getActivity().getApplicationContext().getPackageName()+ "/images/farmer.jpg"; 
									
									File mFile= new File(testPath);
											
									// With no photo file, no Image key is put, so get("Image")
									// returns null in the task and the upload is skipped.
									if(mFile.exists()) 
									{
										Bitmap bitmnap=BitmapFactory.decodeFile(mFile.getAbsolutePath());
										
										// The full file is decoded, then scaled to 100x80 inside
										// encodeTobase64, so only a thumbnail is uploaded whatever
										// the photo size.
										encode= encodeTobase64(bitmnap);
										
										if(encode.length()>0)
										{
											hm.put("Image", encode);
										}
										else
										{
											hm.put("Image", "");
										}
									}
								}
								catch (Exception e) {
									e.getMessage();
									// A decode or encode failure leaves an empty Image, which also
									// skips the upload.
									hm.put("Image", "");
								}
								
								// The task reads only element 0, which is this same map.
								ar.add(hm);
						           	
						        Send call = new Send();
					          	 
						        call.execute(ar);
					        }
						}
					else
					{
						Toast.makeText(getActivity(), "Message box is empty", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getActivity(), "Please Select Crop", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		return vroot;
	}
	
	/**
	 * Repeats the onCreateView check so the thumbnail refreshes when the screen returns, for
	 * example from the camera app.
	 */
	public void onResume()
	{
		try
		{
			super.onResume();
			
			String testPath ="/data/data/"+getActivity().getApplicationContext().getPackageName()+ "/images/farmer.jpg"; 
			
			File mFile= new File(testPath);
					
			if(mFile.exists()) 
			{
				Bitmap bitmnap=BitmapFactory.decodeFile(mFile.getAbsolutePath());
				
				camera.setImageBitmap(bitmnap);
				
				camera.setTag("cam");
			}
		}
		catch (Exception e) 
		{
			
			e.getMessage();
		}
	}
	
	/**
	 * Inserts the bitmap into the shared MediaStore image collection titled "Title" and parses the
	 * returned location string into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) 
	{
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    
	    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	    
	    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	    
	    return Uri.parse(path);
	}
	
	/**
	 * Returns the file path from the DATA column of the first row the resolver gives for imageUri.
	 */
	public String getRealPathFromURI(Uri imageUri) 
	{
		
		Cursor cursor = getActivity().getContentResolver().query(imageUri, null, null, null, null);
		
		cursor.moveToFirst();
		
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		
		return cursor.getString(idx);
	}
	
		
	/**
	 * The bitmap in the "data" extra is written as a quality-100 JPEG to farmer.jpg, then sent
	 * through Base64 and back to set the thumbnail. A null intent or missing extra ends in the
	 * catch, which toasts the exception message.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		try
		{
			camera= (ImageButton) vroot.findViewById(R.id.camera);
			
			Bitmap photo = (Bitmap) intent.getExtras().get("data");
			
			String directory  = "/data/data/"+getActivity().getApplicationContext().getPackageName()+ "/images/";  
			
			File dir= new File(directory);
			
			if(!dir.exists())
			{
				// mkdir creates only the last folder level; its parent is the app data folder.
				dir.mkdir();
			}
				
			File file_image = new File(directory, "farmer.jpg");
			    
			OutputStream fOut = new FileOutputStream(file_image);    
			
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			     
			fOut.flush();
			
			fOut.close();
			
			getImageUri(getActivity(), photo);
			
			// The button ends up showing the 100x80 scaled version, not the captured bitmap.
			encode= encodeTobase64(photo);
			
			Bitmap decode= decodeBase64(encode);
			
			camera.setImageBitmap(decode); 
			
			camera.setTag("cam");
		}
		catch (Exception e) 
		{
			
			 Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
		}
		
       
    }
	
	/**
	 * Scales to a fixed 100x80 regardless of aspect ratio, compresses at JPEG quality 100 and
	 * encodes with DEFAULT flags, which wrap lines every 76 characters. The whole string is also
	 * logged at error level.
	 */
	public static String encodeTobase64(Bitmap image)
	{
		Bitmap immagex=image;
		immagex = Bitmap.createScaledBitmap(image, 100, 80, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);
		Log.e("LOOK", imageEncoded);

		return imageEncoded;
	}

	/**
	 * Inverse of encodeTobase64; BitmapFactory returns null if the bytes are not a decodable
	 * image.
	 */
	public static Bitmap decodeBase64(String input) 
	{
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
	
	/**
	 * Only the spinner index and encode are saved; the photo itself persists in farmer.jpg.
	 */
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		outState.putInt("Position", crop.getSelectedItemPosition());
		outState.putString("encode", encode);
	}
	
	/**
	 * Runs after the views exist, so the spinner can be set; a null bundle means a fresh start and
	 * leaves defaults.
	 */
	public void onViewStateRestored(Bundle saveInstanceState)
	{
		super.onViewStateRestored(saveInstanceState);
		
		if(saveInstanceState!=null)
		{
			encode=saveInstanceState.getString("encode");
			
			crop.setSelection(saveInstanceState.getInt("Position"));
			
		}
	}
	
	/**
	 * AsyncTask order: onPreExecute and onPostExecute run on the UI thread and doInBackground on a
	 * worker; db and get are assigned in the worker step.
	 */
	class Send extends AsyncTask<ArrayList<HashMap<String, String>>, Void, String>
	{
		Databaseutill db;
		
		GetData get;
		
		ProgressDialog pDialog;
			
		@Override
		public void onPreExecute() 
		{
			// The dialog cannot be cancelled by the user and is dismissed only in onPostExecute.
			pDialog = new ProgressDialog(getActivity());
			
			try
			{
				pDialog.setMessage("Please wait ...");
				
				pDialog.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress));
				
				pDialog.setIndeterminate(false);
				
				pDialog.setCancelable(false);
				
				pDialog.show();
			}
			catch (Exception e) 
			{
				e.getMessage();
			}
			
			
		} 

		@Override
		public String doInBackground(ArrayList<HashMap<String, String>>... params) 
		{
			// result ends as one of four messages, each shown as a toast in onPostExecute.
			String result="";
			
			ArrayList<HashMap<String, String>> ar=params[0];
			
			ArrayList<String> subdetails=new ArrayList<String>();
			
			ConnectionDetector con = new ConnectionDetector(getActivity());
			
			db=Databaseutill.getDBAdapterInstance(getActivity());
			
			get=new GetData(db,getActivity());
			
			if(con.isConnectingToInternet())
			{
				try
				{
					Webservicerequest sr= new Webservicerequest();
					
					SimpleDateFormat sdfDate = new SimpleDateFormat("yyMMddHHmmss");
				
					Date now = new Date();
					
					String strDate = sdfDate.format(now);
					
					// The same name is passed with the image upload and the record, which is what
					// links them. In the pattern, MM is month, HH hours and mm minutes, giving
					// twelve digits.
					String imgname=strDate;
					
					// The image is optional; upload it only when one was attached
					if(ar.get(0).get("Image")!=null && ar.get(0).get("Image").toString().length()>0)
		               {				
								ArrayList<String> fileupload= new ArrayList<String>();
				                fileupload.add("img");
				                fileupload.add(ar.get(0).get("Image").toString());
				                fileupload.add("imgname");
				                fileupload.add(imgname);
				                sr.MobileWebservice("LoadImage",fileupload,getActivity()); 
		               }
					
//					------------------ Login Array------------------
					
					ArrayList<HashMap<String, String>> login=get.getAllLogin();
					
					// submitData takes these values by position (name, address, mobile, message,
					// crop, image), so the order must stay empid, district, mobile, text, crop,
					// image name. The image name is sent even when no image was uploaded.
					subdetails.add(login.get(0).get("empid"));
					subdetails.add(login.get(0).get("district"));
					subdetails.add(login.get(0).get("mobile"));
					subdetails.add(ar.get(0).get("Text"));
					subdetails.add(ar.get(0).get("Crop"));
					subdetails.add(imgname);
					
					// The first response is parsed as JSON for its Message node and decrypted; "1"
					// means the record was accepted.
					ArrayList<String> query = get.submitData(subdetails);
					
					ArrayList<String> Node= new ArrayList<String>();
					
					Node.add("Message");
					
					ArrayList<String> responcenode=sr.JSONEncoding(query.get(0), Node);
					
					String messagestatus= sr.Decrypt(responcenode.get(0));
					
					if(messagestatus.equalsIgnoreCase("1"))
					{
						result="Sucessfully Submitted";
					}
					else
					{
						result="Submit Again";
					}
				}
				catch (Exception e) 
				{
					e.getMessage();
					// Any failure in upload or submit, including an empty login list making get(0)
					// throw, is reported as a connection error.
					result="Error in Connection";
				}
			}
			else
			{
				result="No Network Found";
			}
			
			return result;
		}	

		@Override
		public void onPostExecute(String result) 
		{
			try
			{
				// The reset runs whatever the result, so a failed submit also discards the photo,
				// crop choice and text.
				pDialog.dismiss();
				
				 Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show(); 
				 
				 camera.setImageResource(R.drawable.camera);
				 
				 camera.setTag("");
				 
				// Deleting farmer.jpg keeps onResume and onCreateView from showing the sent photo
				// again.
				String testPath ="/data/data/"+getActivity().getApplicationContext().getPackageName()+ "/images/farmer.jpg"; 
				
				File mFile= new File(testPath);
				
				mFile.delete();
				
				crop=(Spinner)vroot.findViewById(R.id.crop);
				
				// Position 0 is the "Select Crop" placeholder.
				crop.setSelection(0);
				
				text.setText("");
			}
			catch (Exception e) 
			{
				
				e.getMessage();
			} 
		}
	}
}
