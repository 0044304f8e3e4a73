/*
 * Shows a retailer search screen with a district box whose suggestions come from the local
 * database, a pincode box, and a Search button that looks up retailers and lists them. On creation
 * the fragment reads the "type" extra from the host activity's intent, which picks the layout and
 * the action bar title. If a connection is present it then starts AutofillEdittext to fill the
 * district suggestions. Each Search tap starts a new retailerListView with the typed district text
 * and pincode; its background step queries GetData and its UI step decrypts the returned strings
 * in pairs and binds them to the list. Both tasks show a non-cancelable progress dialog from
 * onPreExecute until onPostExecute.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_Sales_Point extends Fragment {

    View root_view;
    EditText pincode;
    Button search;
    ListView list_retailer;
    Context context;
    AutoCompleteTextView autoTextview;
    Drawable errorIcon;
    ImageView coming_soon;
    /**
     * Language code from the intent's "type" extra; it stays "" when the bundle or extra is
     * absent, because the exception is swallowed.
     */
    private String st="";



    ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        try {
            st = getActivity().getIntent().getExtras().getString("type");
        } catch (Exception e) {
            e.getMessage();
        }

            // "2" and "3" inflate bs_sales_point; "1", "" or any other value fall to
            // bs_sales_hindi.
            if(st.equalsIgnoreCase("2")||st.equalsIgnoreCase("3")){
                root_view = inflater.inflate(R.layout.bs_sales_point, container, false);
            }else {
                root_view = inflater.inflate(R.layout.bs_sales_hindi, container, false);
            }



            autoTextview = (AutoCompleteTextView) root_view.findViewById(R.id.mastersearch);
            pincode = (EditText) root_view.findViewById(R.id.pincodedetails);
            search = (Button) root_view.findViewById(R.id.Search);
            list_retailer = (ListView) root_view.findViewById(R.id.activity_search_list);
            pincode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Runs on every edit, so any length from 0 to 5 sets the error; a length of 6
                    // or more sets nothing here.
                    if (pincode.getText().length() < 6) {
                        pincode.setError("Enter 6 digit pincode");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The raw text of the district box is sent, not a chosen item's value, so free
                    // text that is not among the suggestions is passed on as well.
                    String select_drop_down = autoTextview.getText().toString();
                    String pincode_value = pincode.getText().toString();
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    Boolean isInternetPresent = cd.isConnectingToInternet();
                    // check for Internet status
                    if (isInternetPresent) {

                        // A fresh task is built on each tap, since an AsyncTask instance runs only
                        // once; the two values arrive as strings[0] and strings[1].
                        new retailerListView().execute(select_drop_down, pincode_value);
                    } else {
                        Toast.makeText(getActivity(), " network error", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // District suggestions load once per view creation; without a connection the box gets
            // no adapter and stays a plain text field.
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            // check for Internet status
            if (isInternetPresent) {

                new AutofillEdittext().execute();
            } else {
                Toast.makeText(getActivity(), " network error", Toast.LENGTH_LONG).show();
            }

            // Reads the same extra again; if this throws before the assignment, st keeps the value
            // read earlier.
            try {
                st = getActivity().getIntent().getExtras().getString("type");
            } catch (Exception e) {
                e.getMessage();
            }

            actionBar = getActivity().getActionBar();
            getActivity().getActionBar().setHomeButtonEnabled(true);
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);

            // "2" gives the English title, "1" the Hindi one and "3" the Bengali one; any other
            // value leaves the activity's existing title.
            if (st.equalsIgnoreCase("2")) {
                getActivity().getActionBar().setTitle("Birla Shaktiman");
            } else if (st.equalsIgnoreCase("1")) {
                getActivity().getActionBar().setTitle("बिरला शक्तिमान");
            } else if (st.equalsIgnoreCase("3")) {
                getActivity().getActionBar().setTitle("বিড়লা শক্তিমান");
            }
            actionBar.setDisplayHomeAsUpEnabled(true);




        return root_view;
    }




    /**
     * Loads retailers for one district text and pincode; the result is the flat string list from
     * GetData.retailerList, or null when there is no connection or the query throws.
     */
    class retailerListView extends AsyncTask<String, Void, ArrayList<String>> {

        ProgressDialog pDialog;
        Databaseutill db;
        GetData get;

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            String select_drop_down = strings[0];
            String pincode_value = strings[1];
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            // The connection is checked again on the worker thread, since it may have dropped
            // after the tap.
            Boolean isInternetPresent = cd.isConnectingToInternet();
            // check for Internet status
            if (isInternetPresent) {

                db = Databaseutill.getDBAdapterInstance(getActivity());
                get = new GetData(db, getActivity());
                try {
                    return get.retailerList(select_drop_down, pincode_value);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                // a toast must be shown from the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Reached on both failure paths, so onPostExecute receives null.
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {

            try {
                // A null result makes size() throw; the catch below absorbs it and the dialog
                // still closes. An empty list shows a single "No Data Found" row whose key "1" is
                // "0".
                if (result.size() == 0) {

                    ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("1", "0");
                    map.put("2", "No Data Found");
                    arr.add(map);
                    no_data_adapter ad = new no_data_adapter(getActivity(), arr);
                    list_retailer.setAdapter(ad);

                } else if (result.size() > 0) {


                    Webservicerequest request = new Webservicerequest();
                    ArrayList<HashMap<String, String>> card_detials;

                    ArrayList<ArrayList<HashMap<String, String>>> arrlist = new ArrayList<ArrayList<HashMap<String, String>>>();

                    // Entries are read in pairs: result[k] goes to key "1" and result[k+1] to key
                    // "2", each passed through request.Decrypt. An odd count makes the last
                    // get(k+1) throw, and the catch then leaves the list's adapter unchanged.
                    for (int k = 0; k < result.size(); k = k + 2) {
                        boolean appended = false;
                        // On the first pair arrlist is empty, so the !appended branch creates the
                        // only inner list; every later pair finds that non-empty list and is
                        // appended to it. For six strings, arrlist ends as one list holding three
                        // maps.
                        for (int j = 0; j < arrlist.size(); j++) {

                            card_detials = arrlist.get(j);
                            if (card_detials.size() > 0) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("1", request.Decrypt(result.get(k)));

                                map.put("2", request.Decrypt(result.get(k + 1)));
                                card_detials.add(map);
                                appended = true;

                            }
                        }
                        if (!appended) {
                            card_detials = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("1", request.Decrypt(result.get(k)));

                            map.put("2", request.Decrypt(result.get(k + 1)));
                            card_detials.add(map);
                            arrlist.add(card_detials);
                        }
                    }

                    retailer_list_view_ adapter = new retailer_list_view_(getActivity(), arrlist);
                    list_retailer.setAdapter(adapter);

                }

            } catch (Exception ex) {
                ex.getMessage();
            }
            // Reached after the try whatever happened inside it, so the dialog from onPreExecute
            // closes on success or failure.
            pDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground; if setup throws, the exception is
            // swallowed and the dialog may not appear, but it is still dismissed in onPostExecute.
            pDialog = new ProgressDialog(getActivity());
            try {
                pDialog.setMessage("Please wait ....");
                pDialog.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    /**
     * Builds district suggestions for autoTextview from GetData.getDistict; the result holds one
     * element, a list of Myspinner, or is empty when there are no districts.
     */
    class AutofillEdittext extends AsyncTask<String, Void, ArrayList<Object>> {

        ProgressDialog pDialog;
        Databaseutill db;
        GetData get;

        @Override
        protected ArrayList<Object> doInBackground(String... strings) {

            ArrayList<Object> arr = new ArrayList<Object>();
            ArrayList<HashMap<String, String>> districts = new ArrayList<HashMap<String, String>>();
            db = Databaseutill.getDBAdapterInstance(getActivity());
            get = new GetData(db, getActivity());
            //	fetch district items from database
            districts = get.getDistict();

            ArrayList<Myspinner> myList = new ArrayList<Myspinner>();
            // Each district map gives its display name under "2" and its value under "1"; the
            // third Myspinner argument is always empty here.
            if (districts.size() > 0) {

                for (int j = 0; j < districts.size(); j++) {
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash = districts.get(j);
                    String name = hash.get("2");
                    String val = hash.get("1");
                    myList.add(new Myspinner(name, val, ""));

                }
                arr.add(myList);
            }
            return arr;
        }


        @Override
        public void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            try {
                pDialog.setMessage("Please wait ....");
                pDialog.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onPostExecute(ArrayList<Object> result) {
            try {
                // An empty result skips binding and leaves the box without suggestions; the cast
                // relies on doInBackground having put only the Myspinner list at index 0.
                if (result.size() > 0) {

                    ArrayList<Myspinner> arr = (ArrayList<Myspinner>) result.get(0);
                    ArrayAdapter<Myspinner> adap = new ArrayAdapter<Myspinner>(getActivity(), android.R.layout.simple_dropdown_item_1line, arr);
                    autoTextview.setAdapter(adap);
                    // Suggestions appear after a single typed character.
                    autoTextview.setThreshold(1);

                }

            } catch (Exception ex) {
                ex.getMessage();
            }
            pDialog.dismiss();
        }

    }
}
