/*
 * Shows a farmer form with a crop spinner, a name field and a mobile field, and submits it to a
 * web service. The click handler checks connectivity and the three inputs in turn, and shows a
 * toast for the first one that fails. The Send task shows a blocking progress dialog and reads the
 * employee id and district from the local database. It posts one encrypted row, decrypts the
 * reply's Message field and reports the outcome in a toast. The form is cleared only on success.
 */
package com.ellarel.birla;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.HashMap;

public class Farmer_Support extends Fragment {
    private View root_view;
    TextView ftt;
    EditText farmer_new, mobile;
    Spinner crop;
    Button submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.farmer_advised, container, false);
        ftt = (TextView) root_view.findViewById(R.id.farm);
        farmer_new = (EditText) root_view.findViewById(R.id.farmer);
        mobile = (EditText) root_view.findViewById(R.id.mobile);
        crop = (Spinner) root_view.findViewById(R.id.crop);
        // The first entry, built with "0", is a placeholder that the submit check rejects.
        ArrayList<Myspinner> spin = new ArrayList<Myspinner>();
        spin.add(new Myspinner("Select Crop", "0", ""));
        spin.add(new Myspinner("Corn", "1", ""));
        spin.add(new Myspinner("Wheat", "2", ""));
        spin.add(new Myspinner("Paddy", "3", ""));
        spin.add(new Myspinner("Potato", "4", ""));
        spin.add(new Myspinner("Sugarcane", "5", ""));
        ArrayAdapter<Myspinner> adapter = new ArrayAdapter<Myspinner>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spin);
        crop.setAdapter(adapter);

        submit = (Button) root_view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector con = new ConnectionDetector(getActivity());
                // Checks run in order: connectivity, crop, name, mobile. Only the first failure is
                // reported.
                if (con.isConnectingToInternet()) {
                    ArrayList<HashMap<String, String>> attr = new ArrayList<>();
                    HashMap<String, String> data = new HashMap<>();
                    Myspinner m = (Myspinner) crop.getSelectedItem();
                    if (!m.getValue().equalsIgnoreCase("0")) {
                        if (String.valueOf(farmer_new.getText()).length() != 0) {
                            // The mobile must be exactly ten characters and not start with 0. For
                            // example, 9876543210 passes, while 0987654321 and 98765 fail. Only
                            // the length and the first character are checked.
                            if (String.valueOf(mobile.getText()).length() == 10 && !String.valueOf(mobile.getText()).substring(0, 1).equalsIgnoreCase("0")) {
                                // Send reads the crop text, name and mobile back under these keys.
                                data.put("1", m.getSpinnerText());
                                data.put("2", String.valueOf(farmer_new.getText()));
                                data.put("3", String.valueOf(mobile.getText()));
                                attr.add(data);
                                new Send().execute(attr);
                            } else {
                                Toast.makeText(getActivity(), "Please enter a valid number", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(getActivity(), "Please fill farmer name", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(getActivity(), "Please select crop", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please check data network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root_view;
    }

    class Send extends AsyncTask<ArrayList<HashMap<String, String>>, Void, String> {
        ProgressDialog pDialog;
        Databaseutill db;
        GetData get;

        /**
         * The dialog cannot be cancelled by the user and is dismissed in onPostExecute. Any
         * failure while setting it up is swallowed.
         */
        public void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            try {
                pDialog.setMessage("Please wait ...");
                pDialog.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.red_progress));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }


        }

        @Override
        protected String doInBackground(ArrayList<HashMap<String, String>>... params) {
            String m="";
            ArrayList<HashMap<String, String>> rows = params[0];
            ConnectionDetector con = new ConnectionDetector(getActivity());
            db = Databaseutill.getDBAdapterInstance(getActivity());
            get = new GetData(db, getActivity());

            // Connectivity is checked again here. Without it, no request is made and the result is
            // "No data found".
            if (con.isConnectingToInternet()) {
                Webservicerequest request = new Webservicerequest();
                // These lookups run outside the try, so both the employee and login tables need at
                // least one stored row.
                String id = String.valueOf(get.getEmpid().get(0));

                try {

                    HashMap<String, String> map = rows.get(0);
                    String district = String.valueOf(get.getAllLogin().get(0).get("district"));
                    // quotes in the typed name and mobile are doubled so the value list stays intact
                    String encryptedCondition = request.Encrypt("('" + id + "','" + district + "','" + String.valueOf(map.get("2")).replace("'", "''") + "','" + String.valueOf(map.get("3")).replace("'", "''") + "','" + String.valueOf(map.get("1")) + "')");
                    // Parameters alternate between a name and its encrypted value, for example
                    // tablename and then the encrypted table name, and are posted to the
                    // TableDataSfe service method.
                    ArrayList<String> para = new ArrayList<String>();
                    para.add("tablename");
                    para.add(request.Encrypt("app_farmer_advised"));
                    para.add("selectionarg");
                    para.add(request.Encrypt("userid,district,farmername,mobile,crop"));
                    para.add("condition");
                    para.add(encryptedCondition);
                    para.add("type");
                    para.add(request.Encrypt("2"));
                    String reply = request.MobileWebservice("TableDataSfe", para, getActivity());

                    ArrayList<String> keys = new ArrayList<String>();
                    // A decrypted Message of "1" means success. Any other value, a null reply or
                    // any exception gives the error message.
                    if (reply != null) {
                        keys.add("Message");
                        ArrayList<String> resu = request.JSONEncoding(reply, keys);
                        String msg = request.Decrypt(resu.get(0));
                        resu.clear();
                        resu.add(msg);
                        m = msg.equalsIgnoreCase("1") ? "Farmer added successfully" : "Error in data submission.";
                    } else {
                        m = "Error in data submission.";
                    }
                } catch (Exception exp) {
                    exp.getMessage();
                    m = "Error in data submission.";
                }
                // The database is closed only in the connected branch.
                db.close();

            } else {
                m = "No data found";
            }

            return m;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                // the form is kept for another try unless the farmer was added
                if (result.equals("Farmer added successfully")) {
                    crop.setSelection(0);
                    farmer_new.setText("");
                    mobile.setText("");
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Runs even if the toast or the reset throws, because those exceptions are caught
            // above.
            pDialog.dismiss();

        }
    }


}
