/*
 * Lists every problem item in one flat list sorted with MapComparator on key "2", loaded through
 * getlist_item_a_z for the current "type" extra. GetData returns three values per item, which are
 * grouped into maps keyed "1" to "3" for LazyAdapter. Tapping a row opens DrawTemplate with the
 * row id, the type and "ProblemImage".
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

public class Problem_A_Z_Product extends Fragment {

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
		db = Databaseutill.getDBAdapterInstance(getActivity());
		get = new GetData(db, getActivity());
		try {
			// If the extras are missing, the exception is caught and st keeps its initial "".
			st = getActivity().getIntent().getExtras().getString("type");
		} catch (Exception e) {
			String strError = e.getMessage();
		}
		ArrayList list = new ArrayList();
		// "2" and "3" both query "21", and "1" queries "368"; any other value leaves the list
		// empty, so no adapter is set.
		if (st.equalsIgnoreCase("2")) {
			list = get.getlist_item_a_z("21");
		} else if (st.equalsIgnoreCase("1")) {
			list = get.getlist_item_a_z("368");
		} else if (st.equalsIgnoreCase("3")) {
			list = get.getlist_item_a_z("21");
		}

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		if (list.size() > 0) {
			// Three consecutive values form one item; 9 values give j = 0, 3 and 6, which makes
			// three rows.
			for (int j = 0; j <= list.size() - 1; j = j + 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("1", (String) list.get(j));
				map.put("2", (String) list.get(j + 1));
				map.put("3", (String) list.get(j + 2));
				mylist.add(map);
			}

			// Sorting runs after grouping, so whole rows move together and their key values stay
			// aligned.
			Collections.sort(mylist, new MapComparator("2"));

			this.list = (ListView) view_root.findViewById(R.id.list_view_card);
			this.list.setAdapter(null);
			adapter3 = new LazyAdapter(getActivity(), mylist, db,
					"ProblemImage");
			this.list.setAdapter(adapter3);

			this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String strIden = String.valueOf(((TextView) view
							.findViewById(R.id.movietitle)).getTag());
					// The tag has the form "id$..."; only the id is sent to DrawTemplate.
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

		return view_root;

	}

}
