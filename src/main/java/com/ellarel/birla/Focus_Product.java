/*
 * Loads a list of dated content rows from a remote web service and shows them in a ListView, with
 * the action-bar title picked by the "type" intent extra. onCreate reads that extra, builds the
 * screen and, only when a connection is detected, starts the Send task. Send encrypts the query
 * arguments, decrypts the reply into one map per row, filters pairs of rows against today's date
 * on a background thread, and then binds the rows it kept to a LazyAdapternew. Tapping a row opens
 * DrawTemplate with an encrypted id taken from the tapped view's tag.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import database.Databaseutill;
import database.GetData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Focus_Product extends FragmentActivity {

	// Declare Variable
	GetData get;
	Databaseutill db;
	ListView list;
	LazyAdapternew adapter2;
	ActionBar actionBar;
	/**
	 * Holds the "type" extra, which decides the title here, while Send reads the same extra again
	 * from the intent.
	 */
	private String st = "";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the launching intent carries extras and a "type" string; without them
		// equalsIgnoreCase throws and the activity fails to start. A value other than "1", "2" or
		// "3" leaves the default title.
		st = getIntent().getExtras().getString("type");
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		// 1 hindi 2 english 3 bengali

		if (st.equalsIgnoreCase("2")) {
			actionBar.setTitle("Birla Shaktiman");

		} else if (st.equalsIgnoreCase("1")) {
			actionBar.setTitle("बिरला शक्तिमान");

		} else if (st.equalsIgnoreCase("3")) {
			actionBar.setTitle("বিড়লা শক্তিমান");
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.listviewcard_new);
		list = (ListView) findViewById(R.id.list_view_card_new);
		db = Databaseutill.getDBAdapterInstance(getApplicationContext());
		get = new GetData(db, getApplicationContext());
		// With no connection only a toast is shown and the list stays empty; there is no retry.
		if (new ConnectionDetector(getApplicationContext())
				.isConnectingToInternet()) {
			// doInBackground ignores its parameters, so an empty array is passed just to satisfy
			// the generic varargs signature.
			new Send().execute(new ArrayList[0]);
		} else {
			Toast.makeText(getApplicationContext(), "No network found",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:

			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Fetch the focus products from the web service
	class Send extends
			AsyncTask<ArrayList<HashMap<String, String>>, Void, ArrayList<HashMap<String, String>>> {
		/**
		 * These fields shadow the activity's db and get, so the task works on its own adapter
		 * instance opened in onPreExecute.
		 */
		Databaseutill db;
		GetData get;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Focus_Product.this);
			try {
				pDialog.setMessage("Please wait ...");
				pDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.red_progress));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();

			} catch (Exception e) {
				// A failure while setting up the dialog is swallowed, and the database setup below
				// still runs.
				e.getMessage();
			}

			db = Databaseutill.getDBAdapterInstance(Focus_Product.this);
			get = new GetData(db, getApplicationContext());

		}

		private ArrayList<HashMap<String, String>> readtbl() {
			ArrayList<HashMap<String, String>> finallist = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> finallist1 = new ArrayList<HashMap<String, String>>();
			try {
				db.openDataBase();

				Webservicerequest ws = new Webservicerequest();
				try {
					// Type "1" selects one start id; "2" and every other value share the same
					// default.
					String TypeID = getIntent().getExtras().getString("type");
					String startQuery = "";
					if (TypeID.equalsIgnoreCase("2")) {
						startQuery = "4";

					} else if (TypeID.equalsIgnoreCase("1")) {
						startQuery = "377";
					} else {

						startQuery = "4";
					}

					final ArrayList<String> arg = new ArrayList<String>();
					ArrayList<String> clm = new ArrayList<String>();

					arg.add("tablename");
					arg.add(ws.Encrypt("igf_site_content"));
					arg.add("selectionarg");
					arg.add(ws.Encrypt("igf_site_content.id,parent,pagetitle,value"));
					arg.add("condition");
					arg.add(ws
							.Encrypt("join igf_site_tmplvar_contentvalues on igf_site_tmplvar_contentvalues.contentid=igf_site_content.id where parent in( select id from igf_site_content where parent in ( select id from igf_site_content where id='"
									+ startQuery
									+ "'))and igf_site_tmplvar_contentvalues.tmplvarid in('30','29')order by igf_site_content.id DESC"));
					arg.add("type");
					arg.add(ws.Encrypt("0"));
					arg.add("langtype");
					arg.add(ws.Encrypt(getIntent().getExtras().getString(
							"type")));
					String responce = ws.MobileWebservice("TableData", arg,
							getApplicationContext());
					ArrayList<String> Encodedata = new ArrayList<String>();
					if (responce != null) {
						String ColumnStr = "id,parent,pagetitle,value";
						String arr[] = ColumnStr.split(",");
						for (int i = 0; i < arr.length; i++) {

							clm.add(arr[i]);

						}
						// JSONEncoding returns one flat list holding the four columns of every row
						// in order, so row k's fields sit at indexes 4k to 4k+3.
						Encodedata = ws.JSONEncoding(responce, clm);
						// If the flat list's length is not a multiple of four, get throws, the
						// inner catch swallows it, and finallist1 keeps only the complete rows
						// built so far.
						for (int i = 0; i < Encodedata.size(); i += clm.size()) {
							HashMap<String, String> hm = new HashMap<String, String>();

							// Map keys follow the column order: "3" is id, "1" parent, "2"
							// pagetitle and "4" value. The adapter and the date filter read these
							// keys.
							hm.put("3", ws.Decrypt(Encodedata.get(i)));
							hm.put("1", ws.Decrypt(Encodedata.get(i + 1)));
							hm.put("2", ws.Decrypt(Encodedata.get(i + 2)));
							hm.put("4", ws.Decrypt(Encodedata.get(i + 3)));
							finallist1.add(hm);

						}

					}

				} catch (Exception e) {
					e.getMessage();

				}

				// Rows come in pairs of date values; keep the first of each pair depending on today's date
				for (int i = 0; i < finallist1.size(); i = i + 2) {
					HashMap<String, String> hm = new HashMap<String, String>();
					HashMap<String, String> hm1 = new HashMap<String, String>();
					hm = finallist1.get(i);
					// With an odd number of rows, the last get throws, and the outer catch returns
					// the rows kept so far.
					hm1 = finallist1.get(i + 1);
					// For a value shaped like "yyyy-MM-dd hh:mm:ss", the split gives three pieces;
					// the third, "dd hh:mm:ss", contains ":" and is cut to its first two
					// characters, "dd". A value with fewer than three pieces throws here and ends
					// the loop.
					String[] startTime = hm.get("4").split("-");
					if (startTime.length > 0) {
						if (startTime[2].contains(":"))
							startTime[2] = startTime[2].substring(0, 2);
					}

					String[] endTime = hm1.get("4").split("-");
					if (endTime.length > 0) {
						if (endTime[2].contains(":"))
							endTime[2] = endTime[2].substring(0, 2);

					}

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					SimpleDateFormat dateFormat1 = new SimpleDateFormat(
							"yyyy-MM-dd");

					Date startDate = dateFormat.parse(startTime[0] + "-"
							+ startTime[1] + "-"
							+ startTime[2]);
					Date endDate = dateFormat1.parse(endTime[0] + "-"
							+ endTime[1] + "-"
							+ endTime[2]);

					// Today is formatted as "yyyy-MM-dd" and parsed back, so the comparison uses
					// midnight rather than the current time of day.
					String data = DateFormat.format("yyyy-MM-dd",
							new Date().getTime()).toString();
					String[] nowTime = data.split("-");
					if (nowTime.length > 0) {
						if (nowTime[2].contains(":"))
							nowTime[2] = nowTime[2].substring(0, 2);
					}
					SimpleDateFormat dateFormatn = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date nowDate = dateFormatn.parse(nowTime[0] + "-"
							+ nowTime[1] + "-"
							+ nowTime[2]);

					// Keeps the first row of the pair only when the second row's date is strictly
					// before today and the first row's date is strictly after today; rows dated
					// today fail both tests.
					if (endDate.before(nowDate) && startDate.after(nowDate))
					{
						finallist.add(hm);

					}

				}
				return finallist;
			} catch (Exception e) {
				e.getMessage();
			}

			return finallist;
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				ArrayList<HashMap<String, String>>... params) {

			return readtbl();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			super.onPostExecute(result);

			// The dialog is dismissed before any result check, so it closes even when no rows came
			// back.
			pDialog.dismiss();
			if (result != null) {
				try {

					// An empty result leaves the list without an adapter and shows no message.
					if (result.size() > 0) {
						adapter2 = new LazyAdapternew(getApplicationContext(),
								result, db, "ProductImage");
						list.setAdapter(adapter2);
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long rowId) {
								try {
									// The title view's tag is read as a "$"-separated string, and
									// its second field is used as the id; a tag with fewer fields
									// throws, the catch swallows it, and nothing opens.
									String[] tagFields = String
											.valueOf(
													((TextView) view
															.findViewById(R.id.titlecard))
															.getTag()).split("\\$");
									Intent intent = new Intent(
											getApplicationContext(),
											DrawTemplate.class);
									Webservicerequest ws = new Webservicerequest();

									intent.putExtra("id",
											ws.Encrypt(tagFields[1]));
									intent.putExtra("text", "ProductImage");
									// Passes the same "type" on, so the next screen uses the same
									// language choice.
									intent.putExtra("type", getIntent()
											.getExtras().getString("type"));
									startActivity(intent);

								} catch (Exception e) {
									e.getMessage();
								}
							}
						});

					}
				} catch (Exception e) {
					e.getMessage();
				}

			}

		}

	}

}
