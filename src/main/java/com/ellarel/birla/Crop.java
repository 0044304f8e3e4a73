/*
 * Lists crops from the local database and opens a crop-detail activity when one is tapped, passing
 * the "type" extra on. The list is built once in onCreateView from GetData.getlist, with the
 * parent id chosen by type, and is shown through LazyAdapter1 as rows of three values. Tapping
 * paddy swaps the same ListView to a two-row sub-list of early and late paddy with its own click
 * handler. Potato, sugarcane, corn and wheat start their activities directly, and crop names are
 * matched in English, Hindi or Bengali.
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
import java.util.HashMap;

public class Crop extends Fragment {

	Databaseutill db;
	GetData get;
	ListView list;
	Customlist_Adapter adapter;
	LazyAdapter1 adapter2;
	private String st="";
	int[] iconIds = { R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher };
	int flag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view_root = inflater.inflate(R.layout.listviewcard, container,
				false);
		db = Databaseutill.getDBAdapterInstance(getActivity());
		get = new GetData(db, getActivity());

		try {
			// Defaults to "" when the extra is missing; an exception from a missing bundle is
			// swallowed and st keeps "".
			st = getActivity().getIntent().getExtras().getString("type", "");
		} catch (Exception e) {
			e.getMessage();
		}

		ArrayList<String> arr = new ArrayList<String>(); 
        // Type "1" reads list "317"; "2" and every other value read "24".
        if(st.equalsIgnoreCase("2")){
        	arr = get.getlist("24");
		}else if(st.equalsIgnoreCase("1")){
			arr = get.getlist("317");
		}else{
			arr = get.getlist("24");
		}
		ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();

		if (arr.size() > 0) {
			HashMap<String, String> map;
			// getlist returns a flat list that is read in triples into keys "1", "2" and "3"; nine
			// strings give three rows, and a size not divisible by three makes the last get throw.
			// An empty list sets no adapter or click handler.
			for (int i = 0; i < arr.size(); i = i + 3) {

				map = new HashMap<String, String>();
				map.put("1", arr.get(i));
				map.put("2", arr.get(i + 1));
				map.put("3", arr.get(i + 2));
				arraymap.add(map);

			}
			list = (ListView) view_root.findViewById(R.id.list_view_card);
			adapter2 = new LazyAdapter1(getActivity(),arraymap);
			list.setAdapter(adapter2);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
						long id) {

					

					TextView cus_text = (TextView) view.findViewById(R.id.titlecard);

					// The row's tag holds "$"-separated parts; split takes a regex, so "$" is
					// escaped.
					String tag = cus_text.getTag().toString();
					String[] targ_splt = tag.split("\\$");

					

					ArrayList<String> arraylist = new ArrayList<String>();

					if (st.equalsIgnoreCase("2")) {
						arraylist = get.getlist(targ_splt[0]);
					} else if(st.equalsIgnoreCase("1")){
						arraylist = get.getlist(targ_splt[0]);
					}else{
						arraylist = get.getlist(targ_splt[0]);
					}
					// Cleared so the list holds only the paddy rows added below.
					arraylist.clear();

					

					// The crop is picked by the row's visible text, so the same name in English,
					// Hindi or Bengali leads to the same screen.
					final String cropName = cus_text.getText().toString();

					if (cropName.equalsIgnoreCase("Paddy")
							|| cropName.equalsIgnoreCase("धान")
							|| cropName.equalsIgnoreCase("ধান")) {
						if (cropName.equalsIgnoreCase("Paddy")) {
							
							arraylist.add("");
							arraylist.add("Early Paddy");
							arraylist.add("");
							arraylist.add("");
							arraylist.add("Late Paddy");
							arraylist.add("");
						} else if (cropName.equalsIgnoreCase("धान")) {
							
							arraylist.add("");
							arraylist.add("अगेता धान");
							arraylist.add("");
							arraylist.add("");
							arraylist.add("पिछेता धान");
							arraylist.add("");
						} else if (cropName.equalsIgnoreCase("ধান")) {
							
							arraylist.add("");
							arraylist.add("প্রথম ধান");
							arraylist.add("");
							arraylist.add("");
							arraylist.add("লেট ধান");
							arraylist.add("");
						}

						ArrayList<HashMap<String, String>> paddyRows = new ArrayList<HashMap<String, String>>();
						if (arraylist.size() > 0) {
							

							HashMap<String, String> paddyRow;
							// The six entries form two rows, ("", early label, "") and ("", late
							// label, ""), so each label sits under key "2".
							for (int i = 0; i < arraylist.size(); i = i + 3) {
								paddyRow = new HashMap<String, String>();
								paddyRow.put("1", arraylist.get(i));
								paddyRow.put("2",
										arraylist.get(i + 1));
								paddyRow.put("3",
										arraylist.get(i + 2));
								paddyRows.add(paddyRow);
							}
						}
						// Because the adapter and listener are replaced on the same ListView,
						// later taps go to the paddy handler until the fragment's view is
						// recreated.
						list = (ListView) view_root
								.findViewById(R.id.list_view_card);
						adapter2 = new LazyAdapter1(getActivity(),paddyRows);
						list.setAdapter(adapter2);
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> paraent,
									View v, int p, long l) {
								TextView text = (TextView) v
										.findViewById(R.id.titlecard);
								String rowTag = text.getTag().toString();

								String rowTagParts[] = rowTag.split("\\$");

								String txtview_val = text.getText().toString();

								if (txtview_val.equalsIgnoreCase("Early Paddy")
										|| txtview_val
												.equalsIgnoreCase("अगेता धान")
										|| txtview_val.equalsIgnoreCase("প্রথম ধান")) {

									Intent intent  =new Intent(getActivity(), Crop_Early_Paddy.class);
									// Passing st on lets the next screen use the same language.
									intent.putExtra("type", st);
									startActivity(intent);

								}
								if (txtview_val.equalsIgnoreCase("Late Paddy")
										|| txtview_val
												.equalsIgnoreCase("पिछेता धान")
										|| txtview_val.equalsIgnoreCase("লেট ধান")) {
									

									Intent intent  =new Intent(getActivity(), Crop_Late_Paddy.class);
									intent.putExtra("type", st);
									startActivity(intent);
								}
							}

						});
					}
					// These checks are separate ifs, but a crop name matches at most one of them.
					if (cropName.equalsIgnoreCase("Potato")
							|| cropName.equalsIgnoreCase("आलू")
							|| cropName.equalsIgnoreCase("আলু")) {
						

						Intent intent  =new Intent(getActivity(), Crop_Potato.class);
						intent.putExtra("type", st);
						startActivity(intent);
					}
					if (cropName.equalsIgnoreCase("Sugarcane")
							|| cropName.equalsIgnoreCase("गन्ना")
							|| cropName.equalsIgnoreCase("আখ")) {
						
						Intent intent  =new Intent(getActivity(), Crop_SugarCane.class);
						intent.putExtra("type", st);
						startActivity(intent);
					}
					if (cropName.equalsIgnoreCase("Corn")
							|| cropName.equalsIgnoreCase("मक्का")
							|| cropName.equalsIgnoreCase("ভুট্টা")) {
						
						Intent intent  =new Intent(getActivity(), Crop_Corn.class);
						intent.putExtra("type", st);
						startActivity(intent);

					}
					if (cropName.equalsIgnoreCase("Wheat")
							|| cropName.equalsIgnoreCase("गेंहूँ")
							|| cropName.equalsIgnoreCase("গম")) {
						
						Intent intent  =new Intent(getActivity(), Crop_Wheat.class);
						intent.putExtra("type", st);
						startActivity(intent);
					}

				}

			});
		}

		return view_root;
	}
}
