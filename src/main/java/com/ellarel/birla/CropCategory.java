/*
 * Builds a card list from rows that GetData returns for the host activity's "type" extra, and
 * opens an activity when a card is tapped. The extra picks the query key, and the returned strings
 * are grouped three per row into maps keyed "1", "2" and "3" for LazyAdapter1. Tapping "Paddy"
 * reuses the same ListView for a fixed second level with its own click listener, while other
 * titles start their activity directly. Each started activity receives the same "type" value.
 */
package com.ellarel.birla;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.HashMap;

public class CropCategory extends Fragment {
	Customlist_Adapter adapter;
	Databaseutill db;
	GetData get;
	ListView list;
	LazyAdapter1 adapter2;
	int flag = 0;
	String cropType = "";
	int[] iconIds = { R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is final so the click listeners can find the same ListView again later.
		final View view_root = inflater.inflate(R.layout.listviewcard, container,
				false);
		db = Databaseutill.getDBAdapterInstance(getActivity());
		get = new GetData(db, getActivity());

		// A missing intent, extras or value leaves cropType as the empty string.
		try {
			cropType = getActivity().getIntent().getExtras().getString("type", "");
		} catch (Exception e) {

		}

		ArrayList<String> category = new ArrayList<String>();
		// Only "1" or "2", ignoring case, selects a key. Any other value leaves category empty, so
		// no adapter or listener is set.
		if (cropType.equalsIgnoreCase("2"))
			category = get.getlist("24");
		else if (cropType.equalsIgnoreCase("1"))
			category = get.getlist("317");

		ArrayList<HashMap<String, String>> cropRows = new ArrayList<HashMap<String, String>>();

		if (category.size() > 0) {
			// Entries come in groups of three: one row per group
			for (int i = 0; i < category.size(); i = i + 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The category size must be a multiple of three. Six entries give rows at i=0 and
				// i=3, while seven would make get(i+1) throw at i=6.
				map.put("1", category.get(i));
				map.put("2", category.get(i + 1));
				map.put("3", category.get(i + 2));
				cropRows.add(map);
			}

			list = (ListView) view_root.findViewById(R.id.list_view_card);
			adapter2 = new LazyAdapter1(getActivity(), cropRows);
			list.setAdapter(adapter2);

			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					TextView titleView = (TextView) arg1
							.findViewById(R.id.titlecard);
					// The first part of the tag before "$" is used as a getlist key, but the
					// returned list is emptied at once, so only the entries added below for Paddy
					// are used.
					String id[] = titleView.getTag().toString().split("\\$");
					ArrayList<String> list = get.getlist(id[0]);
					list.clear();
					String cropName = titleView.getText().toString();

					if (cropName.equalsIgnoreCase("Paddy")) {
						// Replace the list with the paddy sub-categories
						list.add("");
						// These six entries yield two rows, each with its title in slot "2" and
						// blanks in slots "1" and "3".
						list.add("Early Paddy");
						list.add("");
						list.add("");
						list.add("Late Paddy");
						list.add("");

						ArrayList<HashMap<String, String>> paddyRows = new ArrayList<HashMap<String, String>>();

						if (list.size() > 0) {
							for (int i = 0; i < list.size(); i = i + 3) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("1", list.get(i));
								map.put("2", list.get(i + 1));
								map.put("3", list.get(i + 2));
								paddyRows.add(map);
							}
						}

						// Setting a new adapter and listener on the same ListView replaces the
						// first-level rows, which are not kept.
						CropCategory.this.list = (ListView) view_root
								.findViewById(R.id.list_view_card);
						adapter2 = new LazyAdapter1(getActivity(), paddyRows);
						CropCategory.this.list.setAdapter(adapter2);

						// This listener reacts only to the two paddy titles, and taps on any other
						// card do nothing.
						CropCategory.this.list.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								TextView titleView = (TextView) arg1
										.findViewById(R.id.titlecard);
								String id[] = titleView.getTag().toString()
										.split("\\$");

								String cropName = titleView.getText().toString();

								if (cropName.equalsIgnoreCase("Early Paddy")) {
									Intent i = new Intent(getActivity(),
											Crop_Early_Paddy.class);
									i.putExtra("type", cropType);
									startActivity(i);
								}
								if (cropName.equalsIgnoreCase("Late Paddy")) {
									Intent i = new Intent(getActivity(),
											Crop_Late_Paddy.class);
									i.putExtra("type", cropType);
									startActivity(i);
								}
							}
						});

					}
					// Titles are compared case-insensitively against fixed names, and each matches
					// at most one check, so one tap starts at most one activity.
					if (cropName.equalsIgnoreCase("Potato")) {
						Intent i = new Intent(getActivity(), Crop_Potato.class);
						i.putExtra("type", cropType);
						startActivity(i);
					}
					if (cropName.equalsIgnoreCase("Sugarcane")) {

						Intent i = new Intent(getActivity(),
								Crop_SugarCane.class);
						i.putExtra("type", cropType);
						startActivity(i);

					}
					if (cropName.equalsIgnoreCase("Corn")) {

						Intent i = new Intent(getActivity(), Crop_Corn.class);
						i.putExtra("type", cropType);
						startActivity(i);

					}
					if (cropName.equalsIgnoreCase("Wheat")) {

						Intent i = new Intent(getActivity(), Crop_Wheat.class);
						i.putExtra("type", cropType);
						startActivity(i);

					}

				}
			});
		}
		// The root is returned even when nothing was loaded, leaving the ListView with no adapter.
		return view_root;
	}

}
