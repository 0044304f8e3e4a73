/*
 * Searches the local database from a SearchView, on submit and on every non-empty text change,
 * running each query in a Frmsearch AsyncTask. doInBackground runs the query off the UI thread.
 * onPostExecute then binds the results to a LazyAdapter, or shows a single placeholder row when
 * nothing came back. Tapping a result opens DrawTemplate with its id and the type extra that the
 * task read.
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

public class Product_List_Search extends Fragment {
	View view_root;
	ListView list;
	Databaseutill db;
	GetData gettb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view_root = inflater.inflate(R.layout.crop_search, container, false);
        db = Databaseutill.getDBAdapterInstance(getActivity());
		gettb=new GetData(db, getActivity());
		SearchManager searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) view_root.findViewById(R.id.search);
		// Links the SearchView to the activity's searchable configuration obtained from
		// SearchManager.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));

		searchView.setOnQueryTextListener(queryTextListener);
		return view_root;
	}
	SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

		// Returning true tells SearchView the listener has handled the query, so it performs no
		// default search action. An empty submission starts no task.
		@Override
		public boolean onQueryTextSubmit(String query) {

			if (query.length() != 0) {
				
				new Frmsearch().execute(query);
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state rather than forcing it
				// hidden.
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

			}
			return true;
		}

		// Starts a new task on every keystroke, so typing "rice" runs four searches. Clearing the
		// field starts none and leaves the last results on screen.
		@Override
		public boolean onQueryTextChange(String newText) {
			if (newText.length() != 0) {
				if (newText.length() >= 1) {
					new Frmsearch().execute(newText);

				}

			}
			return true;
		}

	};

	/**
	 * params[0] is the query text. st belongs to each task, is set in doInBackground, and is read
	 * later by the click listener built in onPostExecute.
	 */
	class Frmsearch extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		Databaseutill db;
		private String st = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			db =Databaseutill.getDBAdapterInstance(getActivity());
			
		}

		@Override
		public ArrayList<HashMap<String, String>> doInBackground(String... params) {
			db =Databaseutill.getDBAdapterInstance(getActivity());
			GetData get=new GetData(db, getActivity());
			
			
			try {
				Bundle extra = getActivity().getIntent().getExtras();
				 // If the intent has no extras or no type, st stays "" and no branch matches. An
				 // empty list is returned, which shows the "No data found" row.
				 st = extra.getString("type", "");
				} catch (Exception e) {
				e.getMessage();
				}

					ArrayList<HashMap<String, String>>  vect = new ArrayList<HashMap<String, String>>();
				
				
				
				// Types "2" and "3" search with "22", and type "1" with "373".
				if(st.equalsIgnoreCase("2")){
				vect = get.searchitem_item(params[0], "22");
				}else if(st.equalsIgnoreCase("1")){
				vect = get.searchitem_item(params[0], "373");
				}else if(st.equalsIgnoreCase("3")){
				vect = get.searchitem_item(params[0], "22");
				
				}
				
			return vect;
		}

		@Override
		public void onPostExecute(final ArrayList<HashMap<String, String>> mylist) {
			try {
			if (mylist != null) {
				if (mylist.size() > 0) {
					
					super.onPostExecute(mylist);
					list = (ListView) view_root.findViewById(R.id.listsearch);
					// Search results already come back as maps, unlike the flat lists in the other
					// screens. The task's own db is handed to the adapter.
					LazyAdapter adapter3 = new LazyAdapter(getActivity(), mylist,db,"ProductImage");
					list.setAdapter(adapter3);

					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String str = String.valueOf(((TextView) view
									.findViewById(R.id.movietitle)).getTag());

							String[] tagFields = str.split("\\$");
							
							Intent show = new Intent(getActivity(),	DrawTemplate.class);
							show.putExtra("id", tagFields[0]);
							show.putExtra("type", st);
							show.putExtra("text", "ProductImage");


							startActivity(show);

						}
					});

				} else {
					final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getActivity(), android.R.layout.simple_list_item_1,
							new ArrayList<String>() {
								{
									add("No data found");
								}
							});
					list = (ListView) view_root.findViewById(R.id.listsearch);
					list.setAdapter(adapter);
					// Clearing the listener keeps a tap on the placeholder row from running the
					// tag-splitting handler and opening DrawTemplate.
					list.setOnItemClickListener(null);
				}
			} else {
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_list_item_1,
						new ArrayList<String>() {
							{
								add("No data found");
							}
						});
				list = (ListView) view_root.findViewById(R.id.listsearch);
				list.setAdapter(adapter);
				list.setOnItemClickListener(null);
			}
			}catch (Exception e) {
				e.getMessage();	
			}
		}

	}
}
