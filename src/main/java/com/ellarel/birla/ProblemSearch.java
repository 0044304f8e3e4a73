/*
 * Searches problem items as the user types or submits in a SearchView. Each non-empty change or
 * submit starts a new Frmsearch AsyncTask. In the background it queries GetData.searchitem_item
 * with the text and a value from the "type" extra: "1" gives "368", and anything else gives "21".
 * On the UI thread it shows the results in the listsearch ListView through LazyAdapter, or a
 * single "No data found" row. Earlier tasks are not cancelled, so each task that finishes replaces
 * the list's adapter in turn.
 */
package com.ellarel.birla;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.HashMap;

public class ProblemSearch extends Fragment {
	Databaseutill db;
	GetData gettb;
	ListView list;
	View view_root;
	SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextChange(String newText) {
			// Clearing the box starts no search, so the previous results stay on screen.
			if (newText.length() == 0)
				return true;

			if (newText.length() >= 1) {
				Frmsearch task1 = new Frmsearch();
				task1.execute(newText);
			}

			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			if (query.length() == 0) {
				return true;
			} else {
				// Submit runs the same search, then toggleSoftInput flips the keyboard's
				// visibility instead of only hiding it.
				Frmsearch task = new Frmsearch();
				task.execute(query);

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				return true;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view_root = inflater.inflate(R.layout.crop_search, container, false);
		db = Databaseutill.getDBAdapterInstance(getActivity());
		gettb = new GetData(db, getActivity());
		SearchManager searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);
		SearchView crossSearch = (SearchView) view_root
				.findViewById(R.id.search);
		// The SearchableInfo comes from the hosting activity's component; queries are still
		// handled in place by the listener set next.
		crossSearch.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));

		crossSearch.setOnQueryTextListener(queryTextListener);
		return view_root;
	}

	class Frmsearch extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		/**
		 * This field hides the fragment's own db; the task's LazyAdapter uses this one.
		 */
		Databaseutill db;
		/**
		 * Each task reads its own type; the click handler later uses it as the "type" extra for
		 * DrawTemplate.
		 */
		String st = "";

		@Override
		public ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			final String query = params[0];

			db = Databaseutill
					.getDBAdapterInstance(getActivity());
			GetData get = new GetData(db, getActivity());
			ArrayList<HashMap<String, String>> products = new ArrayList<HashMap<String, String>>();
			
			try {
				// On any failure st stays "", which falls into the else branch and searches with
				// "21".
				st = getActivity().getIntent().getExtras().getString("type", "");
			} catch (Exception e) {
				String strError = e.getMessage();
			}
			
			if(st.equalsIgnoreCase("2")){
				
				products = get.searchitem_item(query,"21");
				
			}else if(st.equalsIgnoreCase("1")){
				
				products = get.searchitem_item(query,"368");
			}else{
				products = get.searchitem_item(query,"21");
			}
			
			return products;

		}

		@Override
		public void onPostExecute(ArrayList<HashMap<String, String>> result) {

			try {
				list = (ListView) view_root.findViewById(R.id.listsearch);
				if (result != null) {
					if (result.size() > 0) {
						super.onPostExecute(result);

						// Result maps go straight to LazyAdapter with "ProblemImage", the same tag
						// the other problem lists pass.
						LazyAdapter adapter = new LazyAdapter(getActivity(), result, db,
								"ProblemImage");

						list.setAdapter(adapter);
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								String strIden = String
										.valueOf(((TextView) view
												.findViewById(R.id.movietitle))
												.getTag());
								// Only the id before "$" is passed on; any further tag fields are
								// ignored here.
								final String[] tagFields = strIden.split("\\$");
								Intent frmnxt = new Intent(getActivity(),
										DrawTemplate.class);
								frmnxt.putExtra("id", tagFields[0]);
								frmnxt.putExtra("text", "ProblemImage");
								frmnxt.putExtra("type", st);

								startActivity(frmnxt);

							}

						});
					}

					else {
						// A plain text row is shown, and the click listener is removed so a tap on
						// the message does not try to read a movietitle tag that the row does not
						// have.
						ArrayList<String> error = new ArrayList<String>();
						error.add("No data found");
						ArrayAdapter<String> adapterError = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_list_item_1, error);
						list.setAdapter(adapterError);
						list.setOnItemClickListener(null);

					}
				} else {
					ArrayList<String> error = new ArrayList<String>();
					error.add("No data found");
					ArrayAdapter<String> adapterError = new ArrayAdapter<String>(
							getActivity(), android.R.layout.simple_list_item_1,
							error);
					list.setAdapter(adapterError);
					list.setOnItemClickListener(null);
				}

			} catch (Exception e) {
				// Any exception while showing results is caught and ignored, so the list can stay
				// as the last finished task left it.
				String strError = e.getMessage();

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs on the UI thread before doInBackground, which assigns db again.
			db = Databaseutill.getDBAdapterInstance(getActivity());
		}
	}
}
