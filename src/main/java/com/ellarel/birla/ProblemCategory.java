/*
 * Shows a category list and drills down in place: each tap swaps the adapter and click listener of
 * the same ListView to show the next level. The data set comes from the "type" extra: "1" queries
 * "368", and every other value queries "21". GetData returns flat lists that are regrouped into
 * maps: three values per category row for LazyAdapter1, and four per item row for LazyAdapter.
 * Each tapped row carries a tag of the form "id$flag". The id fetches the next level, and the flag
 * or an empty result decides whether DrawTemplate opens instead. Up to four levels can be shown,
 * and a tap on the deepest level always opens DrawTemplate.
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

public class ProblemCategory extends Fragment {
	Databaseutill db;
	GetData get;
	ListView list;
	Customlist_Adapter adapter;
	LazyAdapter adapter1;
	LazyAdapter1 adapter2;
	int cardIcons[] = { R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };
	int flag = 0;
	/**
	 * Holds the "type" extra; it picks the query value here and is passed on to DrawTemplate as
	 * "type".
	 */
	private String st = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_root = inflater.inflate(R.layout.listviewcard, container,
				false);
		db = Databaseutill.getDBAdapterInstance(getActivity());
		get = new GetData(db, getActivity());

		try {
			// On any exception st stays "", which falls into the else branch below and loads "21".
			st = getActivity().getIntent().getExtras().getString("type", "");
		} catch (Exception e) {
			String strError = e.getMessage();
		}

		ArrayList list = new ArrayList();

		if (st.equalsIgnoreCase("2")) {
			list = get.getlist("21");
		} else if (st.equalsIgnoreCase("1")) {
			list = get.getlist("368");
		} else {
			list = get.getlist("21");
		}

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		// With no categories, the ListView gets no adapter or listener, so the tab stays empty.
		if (list.size() > 0) {
			// Each category takes three consecutive values, stored under keys "1" to "3"; for
			// example, a list of 6 values gives j = 0 and 3, which makes two rows.
			for (int j = 0; j <= list.size() - 1; j = j + 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("1", (String) list.get(j));
				map.put("2", (String) list.get(j + 1));
				map.put("3", (String) list.get(j + 2));
				mylist.add(map);
			}
			this.list = (ListView) view_root.findViewById(R.id.list_view_card);
			adapter2 = new LazyAdapter1(getActivity(), mylist);
			this.list.setAdapter(adapter2);

			// Click event for single list row
			this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// String.valueOf turns a missing tag into the text "null" instead of throwing.
					String strIden = String
							.valueOf(((TextView) view
									.findViewById(R.id.titlecard)).getTag());

					// "$" is a regex metacharacter, so it is escaped; tagFields[0] is the id used
					// to fetch the next level.
					final String[] tagFields = strIden.split("\\$");

					ArrayList list1 = new ArrayList();

					list1 = get.getlist_item(tagFields[0]);

					ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();

					// If the category has no items, the tap changes nothing and the category list
					// stays.
					if (list1.size() > 0) {
						// Item records take four values each, keys "1" to "4"; a list of 8 values
						// gives two rows.
						for (int j = 0; j <= list1.size() - 1; j = j + 4) {
							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("1", (String) list1.get(j));
							map1.put("2", (String) list1.get(j + 1));
							map1.put("3", (String) list1.get(j + 2));
							map1.put("4", (String) list1.get(j + 3));
							mylist1.add(map1);
						}
						// The next level reuses the same ListView. Earlier levels are not kept,
						// because the listener set below replaces the current one.
						ProblemCategory.this.list = (ListView) view_root
								.findViewById(R.id.list_view_card);
						adapter1 = new LazyAdapter(getActivity(), mylist1,
								db, "ProblemImage");
						ProblemCategory.this.list.setAdapter(adapter1);

						ProblemCategory.this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								String strIden = String
										.valueOf(((TextView) view
												.findViewById(R.id.movietitle))
												.getTag());
								final String[] tagFields = strIden.split("\\$");

								// A second tag field of 1 means the item has children, so "45$1"
								// loads the children of 45, while "45$0" opens DrawTemplate for
								// 45.
								if (Integer.parseInt(tagFields[1]) == 1) {
									ArrayList list1 = new ArrayList();

									list1 = get.getlist_item(tagFields[0]);

									ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();

									// An empty child list here leaves the second level on screen,
									// and nothing happens.
									if (list1.size() > 0) {
										for (int j = 0; j <= list1.size() - 1; j = j + 4) {
											HashMap<String, String> map1 = new HashMap<String, String>();
											map1.put("1",
													(String) list1.get(j));
											map1.put("2",
													(String) list1.get(j + 1));
											map1.put("3",
													(String) list1.get(j + 2));
											map1.put("4",
													(String) list1.get(j + 3));
											mylist1.add(map1);
										}
										ProblemCategory.this.list = (ListView) view_root
												.findViewById(R.id.list_view_card);
										adapter1 = new LazyAdapter(
												getActivity(), mylist1, db,
												"ProblemImage");
										ProblemCategory.this.list.setAdapter(adapter1);

										ProblemCategory.this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												String strIden = String
														.valueOf(((TextView) view
																.findViewById(R.id.movietitle))
																.getTag());
												final String[] tagFields = strIden
														.split("\\$");

												ArrayList list1 = new ArrayList();

												list1 = get.getlist_item(tagFields[0]);

												ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();

												// At this level, an item with no children opens
												// DrawTemplate directly instead of doing nothing.
												if (list1.size() > 0) {
													for (int j = 0; j <= list1
															.size() - 1; j = j + 4) {
														HashMap<String, String> map1 = new HashMap<String, String>();
														map1.put("1",
																(String) list1
																		.get(j));
														map1.put(
																"2",
																(String) list1
																		.get(j + 1));
														map1.put(
																"3",
																(String) list1
																		.get(j + 2));
														map1.put(
																"4",
																(String) list1
																		.get(j + 3));
														mylist1.add(map1);
													}
													ProblemCategory.this.list = (ListView) view_root
															.findViewById(R.id.list_view_card);
													adapter1 = new LazyAdapter(
															getActivity(),
															mylist1,
															db,
															"ProblemImage");
													ProblemCategory.this.list.setAdapter(adapter1);

													ProblemCategory.this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> parent,
																View view,
																int position,
																long id) {
															String strIden = String
																	.valueOf(((TextView) view
																			.findViewById(R.id.movietitle))
																			.getTag());
															final String[] tagFields = strIden
																	.split("\\$");

															// DrawTemplate always receives the row id, the type
															// read at startup and the fixed text "ProblemImage".
															Intent frmnxt = new Intent(
																	getActivity(),
																	DrawTemplate.class);
															frmnxt.putExtra(
																	"id",
																	tagFields[0]);
															frmnxt.putExtra(
																	"type",
																	st);

															frmnxt.putExtra(
																	"text",
																	"ProblemImage");
															startActivity(frmnxt);

														}
													});

												} else {

													Intent frmnxt = new Intent(
															getActivity(),
															DrawTemplate.class);
													frmnxt.putExtra(
															"id",
															tagFields[0]);
													frmnxt.putExtra(
															"text",
															"ProblemImage");
													frmnxt.putExtra(
															"type",
															st);

													startActivity(frmnxt);
												}

											}
										});

									}

								} else {

									Intent frmnxt = new Intent(
											getActivity(),
											DrawTemplate.class);
									frmnxt.putExtra("id", tagFields[0]);
									frmnxt.putExtra("text", "ProblemImage");
									frmnxt.putExtra("type",
											st);

									startActivity(frmnxt);
								}

							}
						});

					}

				}
			});
		}
		return view_root;
	}
}
