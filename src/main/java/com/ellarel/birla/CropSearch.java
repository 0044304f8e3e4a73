/*
 * Searches the local database from a fragment and lists the matches. Each non-empty query text,
 * typed or submitted, starts a Frmsearch AsyncTask that calls GetData.searchitem_item off the main
 * thread, and onPostExecute fills the listsearch ListView. A tapped result opens DrawTemplate with
 * the id carried in the row's tag.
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

public class CropSearch extends Fragment{
	Databaseutill db;
	GetData gettb;
	ListView list;
	View view_root;
	
	 /**
	  * Submitting searches and also toggles the soft keyboard; typing searches on every change.
	  */
	 SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			public boolean onQueryTextSubmit(String query) {
					 
				  if(0!=query.length())
				  {
					  Frmsearch search = new Frmsearch();        		
		    			search.execute(new String[] {query});
				 
					  ((InputMethodManager) getActivity()
			                    .getSystemService(Context.INPUT_METHOD_SERVICE))
			                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					 
				  }
				 return true;
				 
			}
			
			public boolean onQueryTextChange(String newText) 
			{
				   // Both tests only require a non-empty string; clearing the field starts no
				   // search, so the last results stay listed.
				   if(0!=newText.length() && newText.length()>=1)
				   {	  
					   // A new task runs for each change and none is cancelled, so each finished
					   // task replaces the list's adapter in turn.
					   Frmsearch search = new Frmsearch();        		
		    			search.execute(new String[] {newText});
					    
				   }
				   
				   
				 return true;
			}
		};
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view_root = inflater.inflate(R.layout.crop_search, container,false);
		 db=Databaseutill.getDBAdapterInstance(getActivity());      
		 gettb=new GetData(db, getActivity());
         SearchManager searchManager = (SearchManager) getActivity()
                    .getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) view_root
                    .findViewById(R.id.search);
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getActivity().getComponentName()));
            
            searchView.setOnQueryTextListener(queryTextListener);

			return view_root;
	}
	/**
	 * onPreExecute and doInBackground each store the shared database adapter in db, which
	 * onPostExecute hands to LazyAdapter.
	 */
	class Frmsearch extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>{
		Databaseutill db;
		

		 @Override
         public ArrayList<HashMap<String, String>> doInBackground(String... params) {
		 db=Databaseutill.getDBAdapterInstance(getActivity());
		 GetData gettb=new GetData(db, getActivity());
		 
		 return gettb.searchitem_item(params[0], "24");
		 }
		 
		 
		 
	     @Override
	     protected void onPreExecute() {
	         super.onPreExecute();
	         db=Databaseutill.getDBAdapterInstance(getActivity());       
		 }

		 
		 
		 @Override
		 public void onPostExecute(ArrayList<HashMap<String, String>> result) {
			 try
			 {
				 // A null or empty result shows a single "No data found" row.
				 list=(ListView)view_root.findViewById(R.id.listsearch);
				 if(result !=null)
				 {
				 if(result.size()>0)
				 {
			 super.onPostExecute(result);	
			 
				final LazyAdapter adapter = new LazyAdapter(getActivity(),result,db, "ProblemImage");
				list.setAdapter(adapter);
				 
				 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					    
				        public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
				            
				        	 TextView seltext = (TextView) view.findViewById(R.id.movietitle);
					         // The text before the first '$' in the tag of the row's title view is
					         // used as the DrawTemplate id, and the hosting activity's own "type"
					         // extra is forwarded.
					         String tag = String.valueOf(seltext.getTag());
					         String[] values = tag.split("\\$");	
					         Intent in = new Intent(getActivity(), DrawTemplate.class);
						           in.putExtra("id",values[0]);
						           in.putExtra("text","ProductImage");
						           in.putExtra("type",getActivity().getIntent().getStringExtra("type"));
						          startActivity(in);
				        }
				    });
			 
				}
			 else
			 {
				 ArrayList<String> Suggestarr = new ArrayList<String>();
				 Suggestarr.add("No data found");
				  ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,Suggestarr);
				  list.setAdapter(adapter);
				  // Removing the listener keeps taps on the placeholder row from opening anything.
				  list.setOnItemClickListener(null);
			 }
				 }
				 else
				 {
					 ArrayList<String> Suggestarr = new ArrayList<String>();
					 Suggestarr.add("No data found");
					  ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,Suggestarr);
					  list.setAdapter(adapter);
					  list.setOnItemClickListener(null);
				 }
			 }
			 catch(Exception e)
			 {
				 // Any exception while filling the list is swallowed, and the user sees no
				 // message.
				 String s1=e.getMessage();
			 }
		  }

		}
}
