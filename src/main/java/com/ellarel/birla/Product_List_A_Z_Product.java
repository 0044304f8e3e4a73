/*
 * Shows the products in the local database for the language picked by the launching intent's
 * "type" extra, sorted with MapComparator on key "2", in a ListView backed by LazyAdapter. Tapping
 * a row opens DrawTemplate with that row's id and the same type.
 */
package com.ellarel.birla;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Product_List_A_Z_Product extends Fragment {
	Databaseutill db;
	GetData get;
	ListView list;
	LazyAdapter adapter3;
	private String st = "";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_root = inflater.inflate(R.layout.listviewcard, container,
				false);
		try {
			
			db = Databaseutill.getDBAdapterInstance(getActivity());
			get = new GetData(db, getActivity());
			
			
			try {
			// If reading the extras throws, st keeps its initial value, which matches none of the
			// branches below, so vect stays empty and no adapter is set.
			Bundle extra = getActivity().getIntent().getExtras();
			 st = extra.getString("type");
			} catch (Exception e) {
			e.getMessage();
			}

			ArrayList<String> vect = new ArrayList<String>();
			
			
			// Types "2" and "3" query with the same argument "22", and type "1" uses "373".
			if(st.equalsIgnoreCase("2")){
			vect = get.getlist_item_a_z("22");
			}else if(st.equalsIgnoreCase("1")){
			vect = get.getlist_item_a_z("373");
			}else if(st.equalsIgnoreCase("3")){
			vect = get.getlist_item_a_z("22");
			
			}
			
			
			ArrayList<HashMap<String, String>>  mylist = new ArrayList<HashMap<String, String>>();
        	if (vect.size() > 0) {
			
			
			// The query returns a flat list read three entries per row, so six entries become two
			// maps under keys "1", "2" and "3". The size must be a multiple of three, or get(i +
			// 2) throws and the outer catch leaves the list empty.
			for (int i = 0; i < vect.size(); i=i+3) {
				
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("1", vect.get(i));
				map.put("2", vect.get(i + 1));
				map.put("3", vect.get(i + 2));
				mylist.add(map);
				
				
			}
			Collections.sort(mylist, new MapComparator("2"));
			list = (ListView) view_root.findViewById(R.id.list_view_card);

			list.setAdapter(null);
			adapter3 = new LazyAdapter(getActivity(), mylist,db,"ProductImage");
			
			list.setAdapter(adapter3);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The title's tag holds '$'-separated fields, and only the first, the id, is
					// forwarded. The dollar sign is escaped because split takes a regex.
					String str = String.valueOf(((TextView) view.findViewById(R.id.movietitle)).getTag());
			
					
					String[] tagFields = str.split("\\$");
					
					
					Intent show = new Intent(getActivity(), DrawTemplate.class);
					show.putExtra("id", tagFields[0]);
					show.putExtra("text", "ProductImage");
					show.putExtra("type", st);
					
					


					startActivity(show);

					
				}
			});
		} 
		}catch (Exception e) {
		}
		return view_root;

	}

}
