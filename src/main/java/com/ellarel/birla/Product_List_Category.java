/*
 * Shows a drill-down catalogue in a single ListView: first the categories from getlist, then, on
 * each tap, the children that getlist_item returns for the tapped row's id, down to three nested
 * item levels. Each level builds a new adapter and click listener on the same list field,
 * replacing the level before it in place. A tap opens DrawTemplate when the tapped item has no
 * children, or on any row of the deepest level. The type extra, read once in onCreateView, chooses
 * the query argument and is forwarded to DrawTemplate along with the id and "ProductImage".
 */
package com.ellarel.birla;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.HashMap;

public class Product_List_Category extends Fragment {

	Databaseutill db;
	GetData get;
	ListView list;
	int flag = 0;
	LazyAdapter1 adapter2;
	LazyAdapter adapter1;
	Customlist_Adapter adapter;
	int[] arrowImages = { R.drawable.arrow_image, R.drawable.arrow_image,
			R.drawable.arrow_image, R.drawable.arrow_image,
			R.drawable.arrow_image, R.drawable.arrow_image };
	
	private String st = "";
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view_root = inflater.inflate(R.layout.listviewcard, container,
				false);
		db = Databaseutill.getDBAdapterInstance(getActivity());
		try {
			flag=0;
			get = new GetData(db, getActivity());
			
			
			try {
			Bundle extra = getActivity().getIntent().getExtras();
			 // If this throws, st keeps its initial value, no branch below matches, and the screen
			 // stays empty.
			 st = extra.getString("type");
			} catch (Exception e) {
			e.getMessage();
			}

			ArrayList<String> vect = new ArrayList<String>();
			
			
			// Types "2" and "3" both load categories with "22", and type "1" loads them with
			// "373".
			if(st.equalsIgnoreCase("2")){
			vect = get.getlist("22");
			}else if(st.equalsIgnoreCase("1")){
			vect = get.getlist("373");
			}else if(st.equalsIgnoreCase("3")){
			vect = get.getlist("22");
			
			}

			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			if (vect.size() > 0) {
				// Category rows arrive as a flat list of three entries each, for example nine
				// entries become three maps. The size must be a multiple of three or get(i + 2)
				// throws into the outer catch.
				for (int i = 0; i < vect.size(); i = i + 3) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("1", vect.get(i));
					map.put("2", vect.get(i + 1));
					map.put("3", vect.get(i + 2));
					mylist.add(map);

				}
				list = (ListView) view_root.findViewById(R.id.list_view_card);
				
				
				adapter2 = new LazyAdapter1(getActivity(), mylist);
				list.setAdapter(adapter2);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Category rows use the titlecard view, while the item rows set up below
						// use movietitle. The first '$'-separated field of the tag is the id used
						// as the parent in getlist_item.
						String str = String.valueOf(((TextView) view
								.findViewById(R.id.titlecard)).getTag());

						
						String[] tagFields = str.split("\\$");
						ArrayList<String> vect = new ArrayList<String>();
						vect = get.getlist_item(tagFields[0]);

						ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
						// When a category has no items, the tap does nothing and the category list
						// stays shown.
						if (vect.size() > 0) {

							// Item rows take four entries each, for example eight entries become
							// two maps with keys "1" to "4". The size must be a multiple of four.
							for (int i = 0; i < vect.size(); i = i + 4) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("1", vect.get(i));
								map.put("2", vect.get(i + 1));
								map.put("3", vect.get(i + 2));
								map.put("4", vect.get(i + 3));
								mylist.add(map);

							}
							list = (ListView) view_root.findViewById(R.id.list_view_card);

							// Setting a new adapter on the same ListView replaces the category
							// rows. The list field and adapter1 are shared and overwritten by
							// every deeper level.
							adapter1 = new LazyAdapter(getActivity(), mylist,db,"ProductImage");
							
							list.setAdapter(adapter1);

							// Same pattern one level down: fetch the tapped item's children and
							// either show them or open DrawTemplate.
							list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									String str = String.valueOf(((TextView) view
											.findViewById(R.id.movietitle)).getTag());

									String[] tagFields = str.split("\\$");
									ArrayList<String> vect = new ArrayList<String>();
									vect = get.getlist_item(tagFields[0]);

									ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
									if (vect.size() > 0) {

										for (int i = 0; i < vect.size(); i = i + 4) {
											HashMap<String, String> map = new HashMap<String, String>();
											map.put("1", vect.get(i));
											map.put("2", vect.get(i + 1));
											map.put("3", vect.get(i + 2));
											map.put("4", vect.get(i + 3));
											mylist.add(map);

										}
										list = (ListView) view_root.findViewById(R.id.list_view_card);

										adapter1 = new LazyAdapter(
												getActivity(), mylist,db,"ProductImage");
										
										list.setAdapter(adapter1);

										list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view,
													int position, long id) {
												String str = String.valueOf(((TextView) view
														.findViewById(R.id.movietitle)).getTag());

												
												String[] tagFields = str.split("\\$");
												ArrayList<String> vect = new ArrayList<String>();
												vect = get.getlist_item(tagFields[0]);

												ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
												if (vect.size() > 0) {

													for (int i = 0; i < vect.size(); i = i + 4) {
														HashMap<String, String> map = new HashMap<String, String>();
														map.put("1",
																vect.get(i));
														map.put("2",
																vect.get(i + 1));
														map.put("3",
																vect.get(i + 2));
														map.put("4",
																vect.get(i + 3));
														mylist.add(map);

													}
													list = (ListView) view_root.findViewById(R.id.list_view_card);

													adapter1 = new LazyAdapter(
															getActivity(),
															mylist,db,"ProductImage");
													
													list.setAdapter(adapter1);

													// Deepest level: a tap opens DrawTemplate directly,
													// without querying for children.
													list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> parent,
																View view,
																int position,
																long id) {
															String str = String.valueOf(((TextView)view
																			.findViewById(R.id.movietitle)).getTag());

															String[] tagFields = str
																	.split("\\$");

															
															Intent show = new Intent(
																	getActivity(),
																	DrawTemplate.class);
															
															show.putExtra("type", st);
															show.putExtra("id",
																	tagFields[0]);
															show.putExtra("text", "ProductImage");
															startActivity(show);
														}
													});
												

												}
												else{
													// Here startActivity sits inside the try, so if
													// Decrypt throws, the navigation is skipped and the
													// exception is dropped.
													try {
														Intent in = new Intent(getActivity(),DrawTemplate.class);
														Webservicerequest http = new Webservicerequest();
														http.Decrypt(tagFields[0]);
														in.putExtra("id", tagFields[0]);
														in.putExtra("type", st);
														in.putExtra("text", "ProductImage");
														startActivity(in);
														
														}catch (Exception e) {
															e.getMessage();
														}

													
													
												}

												
												
											}
										});
									

									}
									else{
										Intent intent=new Intent(getActivity(),DrawTemplate.class);
										// Unlike the deeper branch, a Decrypt failure is only
										// printed, and the intent below is still started.
										try {
					                        Webservicerequest http=new Webservicerequest();
					                        http.Decrypt(tagFields[0]);
					                        
											
											
										} catch (Exception e) {
											e.printStackTrace();
										}
				                      
											intent.putExtra("id", tagFields[0]);
											intent.putExtra("type", st);
											intent.putExtra("text", "ProductImage");
											startActivity(intent);
										
									
									}

									
									
								}
							});
						

						}

					}
				});
			}
			
			
			
			
		} catch (Exception e) {
			e.getMessage();
		}

		return view_root;

	}

	/**
	 * Adds the action_bar menu items after the superclass has added its own.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.action_bar, menu);

	}

}
