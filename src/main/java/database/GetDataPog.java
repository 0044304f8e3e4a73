/*
 * Fetches option lists and stock reports for the app's pickers and screens. The local list methods
 * open the Databaseutill, run a fixed SELECT through selectData, and turn each cursor row into a
 * HashMap keyed "1" for the id, "2" for the decrypted name and sometimes "3" for the unit. Most of
 * them put a placeholder entry with id "0" first. The two pog report methods and submitData
 * instead build an ArrayList of alternating key and Encrypt-ed value strings, send it to
 * MobileWebservice("TableDataSfe"), and read named columns out of the reply with JSONEncoding.
 * Every method catches any exception and returns whatever list it had built, and each calls
 * db.close() at its end.
 */
package database;

import android.content.Context;
import android.database.Cursor;

import com.ellarel.birla.Webservicerequest;

import java.util.ArrayList;
import java.util.HashMap;

public class GetDataPog {


    /**
     * Shared by every local query method, each of which opens it with openDataBase before
     * selectData and closes it before returning.
     */
    Databaseutill db;
    /**
     * Used for Encrypt/Decrypt on values throughout, and in submitData also as the object that
     * makes the web service call.
     */
    Webservicerequest encrypt;
    /**
     * Passed to every MobileWebservice call.
     */
    Context c;

    public GetDataPog(Databaseutill db, Context c) {

        this.db = db;
        this.encrypt = new Webservicerequest();
        this.c = c;
    }

    /**
     * Does no work and returns null, so a caller must not iterate its result.
     */
    public ArrayList<HashMap<String, String>> distict() {

        return null;

    }

    /**
     * Each map in list holds its channel id under key "0". Each id is passed through Decrypt,
     * single-quoted and comma-joined into an IN list; for example, two maps whose ids give A and B
     * produce 'A','B'. bus and productid are also decrypted before they go into the condition. The
     * reply is parsed for the chanid and qnty columns, and value stays empty if the service
     * returns null.
     */
    public ArrayList<String> getPogReport(ArrayList<HashMap<String, String>> list, String bus, String productid) {


        ArrayList<String> value = new ArrayList<String>();
        try {


            String strData = "";
            for (int index = 0; index < list.size(); index++) {
                HashMap<String, String> map = list.get(index);
                strData += "'" + encrypt.Decrypt(map.get("0")) + "',";
            }
            // Drops the trailing comma, so "'A','B'," becomes "'A','B'". With an empty list,
            // substring(0, -1) throws, and the catch returns the still-empty value.
            strData = strData.substring(0, strData.length() - 1);
            Webservicerequest serviceRequest = new Webservicerequest();
            // request parameters are sent as alternating key / encrypted value entries
            ArrayList<String> column = new ArrayList<>();
            column.add("tablename");
            column.add(encrypt.Encrypt("pog_close_stk"));
            column.add("selectionarg");
            column.add(encrypt.Encrypt("chanid,qnty"));
            column.add("condition");
            // The whole WHERE clause is sent as one Encrypt-ed string, so the channel list and
            // both filters must already be plain text at this point, which is why the values are
            // decrypted first.
            column.add(encrypt.Encrypt("where chanid in (" + strData + ") and buss_cat='" + encrypt.Decrypt(bus) + "' and prdtid='" + encrypt.Decrypt(productid) + "'"));
            column.add("type");
            // Both read requests in this class send type "0"; submitData sends "2" for its write.
            column.add(encrypt.Encrypt("0"));
            String result = serviceRequest.MobileWebservice("TableDataSfe", column, c);


            if (result != null) {

                ArrayList<String> getcolumn = new ArrayList<>();
                getcolumn.add("chanid");
                getcolumn.add("qnty");

                value = serviceRequest.JSONEncoding(result, getcolumn);

            }
            db.close();

        } catch (Exception ex) {
            ex.getMessage();

        }

        return value;


    }
    /**
     * Same request shape as getPogReport, but against pog_mat_pla. It matches channels on
     * buy_chanid and the product on prdt_id, with no business category filter in the condition.
     * The reply is parsed for buy_chanid and qnty.
     */
    public ArrayList<String> pogShipped(ArrayList<HashMap<String, String>> list, String bus, String productid) {


        ArrayList<String> value = new ArrayList<String>();
        try {


            String strData = "";
            for (int index = 0; index < list.size(); index++) {
                HashMap<String, String> map = list.get(index);
                strData += "'" + encrypt.Decrypt(map.get("0")) + "',";
            }
            strData = strData.substring(0, strData.length() - 1);
            Webservicerequest serviceRequest = new Webservicerequest();
            ArrayList<String> column = new ArrayList<>();
            column.add("tablename");
            column.add(encrypt.Encrypt("pog_mat_pla"));
            column.add("selectionarg");
            // One row per buy_chanid comes from the group by. Because max is taken over the text
            // "date , qnty", the winning row is picked by string comparison led by the date text,
            // and its quantity comes along inside the value aliased qnty.
            column.add(encrypt.Encrypt("buy_chanid,max(concat(date,' , ',qnty)) as qnty"));
            column.add("condition");
            column.add(encrypt.Encrypt("where buy_chanid in (" + strData + ") and prdt_id='" + encrypt.Decrypt(productid) + "' group by buy_chanid"));
            column.add("type");
            column.add(encrypt.Encrypt("0"));
            String result = serviceRequest.MobileWebservice("TableDataSfe", column, c);

            if (result != null) {

                ArrayList<String> getcolumn = new ArrayList<>();
                getcolumn.add("buy_chanid");
                getcolumn.add("qnty");

                value = serviceRequest.JSONEncoding(result, getcolumn);

            }
            db.close();

        } catch (Exception ex) {
            ex.getMessage();

        }

        return value;


    }

    /**
     * productcat goes through Encrypt before the comparison, so buss_type is matched against
     * Encrypt output, not plain text. The placeholder row is added only when the cursor is
     * non-null, and it carries "unit" under key "3".
     */
    public ArrayList<HashMap<String, String>> get_ms_buss(String productcat) {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try

        {

            db.openDataBase();

            String strQuery = "select bussid,bussname,unit,pgact from ms_buss where buss_type='" + encrypt.Encrypt(productcat) + "'";
            Cursor cursor = db.selectData(strQuery);
            if (cursor != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("1", "0");
                map.put("2", "Select Business Group");
                map.put("3", "unit");
                value.add(map);

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // j steps by 4 to match the four selected columns, so for each row the loop
                    // runs once with j = 0 and getString(j + 3) reads pgact. A row is kept only
                    // when its decrypted pgact equals "1", ignoring case. bussid is stored exactly
                    // as read, while name and unit are decrypted.
                    for (int j = 0; j < cursor.getColumnCount(); j += 4) {

                        String IsActive = cursor.getString(j + 3);
                        if (encrypt.Decrypt(IsActive).toString().equalsIgnoreCase("1")) {
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("1", cursor.getString(j));
                            map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                            map1.put("3", encrypt.Decrypt(cursor.getString(j + 2)));
                            value.add(map1);
                        }

                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

            db.close();

        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }

    /**
     * BussGrop is put into the Buss_Cat condition as given, with no Encrypt call, unlike the
     * productcat filter in get_ms_buss. Rows are shaped the same way as in get_ms_buss.
     */
    public ArrayList<HashMap<String, String>> ms_buss_group(String BussGrop) {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try

        {

            db.openDataBase();

            String strQuery = "select bussid as id,bussname,unit,pgact,PrdtRoot as name from ms_buss where Buss_Cat='" + BussGrop + "'";
            Cursor cursor = db.selectData(strQuery);
            if (cursor != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("1", "0");
                map.put("2", "Select Product");
                map.put("3", "unit");
                value.add(map);

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Five selected columns, so the step is 5. j + 3 is pgact and j + 4 is
                    // PrdtRoot, aliased as name. A row is kept only when pgact decrypts to "1" and
                    // PrdtRoot decrypts to "2".
                    for (int j = 0; j < cursor.getColumnCount(); j += 5) {

                        String IsActive = cursor.getString(j + 3);
                        String Name = cursor.getString(j + 4);
                        if (encrypt.Decrypt(IsActive).toString().equalsIgnoreCase("1") && encrypt.Decrypt(Name).toString().equalsIgnoreCase("2")) {
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("1", cursor.getString(j));
                            map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                            map1.put("3", encrypt.Decrypt(cursor.getString(j + 2)));
                            value.add(map1);
                        }

                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

            db.close();

        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }

    /**
     * Lists every row of ms_chan with no filter. Here the placeholder is added before the null
     * check, so the result always starts with the "Select Retailer" entry, even when the cursor is
     * null.
     */
    public ArrayList<HashMap<String, String>> ms_chan(String f_code) {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try

        {

            db.openDataBase();

            {

                String strQuery = "select chanid,firm_name from ms_chan";
                Cursor cursor = db.selectData(strQuery);
                HashMap<String, String> map = new HashMap<>();
                map.put("2", "Select Retailer");
                map.put("1", "0");
                value.add(map);
                if (cursor != null) {

                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Two columns per row, so j = 0 is chanid, stored as read, and j + 1 is
                        // firm_name, which is decrypted.
                        for (int j = 0; j < cursor.getColumnCount(); j += 2) {

                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("1", cursor.getString(j));
                            map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                            value.add(map1);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                db.close();


            }


        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }

    /**
     * Runs the same query and builds the same list shape as ms_chan, placeholder included.
     */
    public ArrayList<HashMap<String, String>> ms_distict(String f_code) {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try

        {

            db.openDataBase();


            {

                String strQuery = "select chanid,firm_name from ms_chan";

                Cursor cursor = db.selectData(strQuery);
                HashMap<String, String> map = new HashMap<>();
                map.put("2", "Select Retailer");
                map.put("1", "0");
                value.add(map);
                if (cursor != null) {

                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        for (int j = 0; j < cursor.getColumnCount(); j += 2) {

                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("1", cursor.getString(j));
                            map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                            value.add(map1);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                db.close();


            }

        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }

    /**
     * Lists job ids and decrypted descriptions from ap_jobmaster, led by the "Select Jobs"
     * placeholder. It reads two columns per row, like ms_chan.
     */
    public ArrayList<HashMap<String, String>> ms_job() {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try

        {

            db.openDataBase();


            {

                String strQuery = "select jobid,jobdesc from ap_jobmaster";

                Cursor cursor = db.selectData(strQuery);
                HashMap<String, String> map = new HashMap<>();
                map.put("2", "Select Jobs");
                map.put("1", "0");
                value.add(map);
                if (cursor != null) {

                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        for (int j = 0; j < cursor.getColumnCount(); j += 2) {

                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("1", cursor.getString(j));
                            map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                            value.add(map1);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                db.close();


            }

        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }

    /**
     * The filters are fixed values passed through Encrypt: buss_type "2" and saact "1". The
     * placeholder's key "3" is an empty string rather than "unit". Three columns per row, so the
     * step is 3; the id is stored as read, and name and unit are decrypted.
     */
    public ArrayList<HashMap<String, String>> ms_buss_product() {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try

        {

            db.openDataBase();
            String strQuery = "select bussid,bussname,unit from ms_buss where buss_type='" + encrypt.Encrypt("2") + "' and saact='" + encrypt.Encrypt("1") + "'";
            Cursor cursor = db.selectData(strQuery);
            HashMap<String, String> map = new HashMap<>();
            map.put("2", "Select Product");
            map.put("1", "0");
            map.put("3", "");
            value.add(map);
            if (cursor != null) {

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j += 3) {

                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("1", cursor.getString(j));
                        map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                        map1.put("3", encrypt.Decrypt(cursor.getString(j + 2)));
                        value.add(map1);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

            db.close();

        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }

    /**
     * Returns ms_chan rows whose decrypted firm_name contains name, compared in lower case. Unlike
     * the other list methods it adds no placeholder, so an empty result means nothing matched. A
     * null name throws inside the loop, and the catch returns the rows gathered so far.
     */
    public ArrayList<HashMap<String, String>> searchitem_item(String name) {
        ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();
        try
        {
            db.openDataBase();

            {

                String strQuery ="select chanid,firm_name from ms_chan";

                Cursor cursor = db.selectData(strQuery);
                if (cursor != null) {

                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        for (int j = 0; j < cursor.getColumnCount(); j += 2) {

                            if (encrypt.Decrypt(cursor.getString(j + 1)).toLowerCase().toString().contains(name.toLowerCase())) {
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("1", cursor.getString(j));
                                map1.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                                value.add(map1);
                            }
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }


            db.close();
        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;

    }


    /**
     * Builds a single multi-row VALUES list, one tuple per map, in the column order of the
     * selectionarg below. For each map: chanid is Decrypt(key "1"), buss_cat is Decrypt(key "3"),
     * prdtid is Decrypt(key "4"), source is fixed at '3', and qnty is key "2" with each single
     * quote doubled. For example, a map whose key "2" is 5 ends its tuple with ,'3','5'). On
     * success the returned list holds just the decrypted server message.
     */
    public ArrayList<String> submitData(ArrayList<HashMap<String, String>> lstlist) {

        ArrayList<String> value = new ArrayList<>();
        String result = null;
        try {


            String strQuery = "";

            for (int index = 0; index < lstlist.size(); index++) {

                HashMap<String, String> map = lstlist.get(index);
                //chanid,buss_cat,prdtid,source,qnty
                strQuery += "('" + encrypt.Decrypt(map.get("1")) + "','" + encrypt.Decrypt(map.get("3")) + "','" + encrypt.Decrypt(map.get("4")) + "','3','"+String.valueOf(map.get("2")).replace("'", "''")+"'),";


            }

            // Removes the trailing comma between tuples. An empty lstlist makes substring(0, -1)
            // throw, so an empty list is returned and no request is sent.
            strQuery = strQuery.substring(0, strQuery.length() - 1);




                ArrayList<String> column = new ArrayList<String>();


                column.add("tablename");
                column.add(encrypt.Encrypt("pog_close_stk"));
                column.add("selectionarg");
                column.add(encrypt.Encrypt("chanid,buss_cat,prdtid,source,qnty"));
                column.add("condition");
                // insert the rows, replacing the quantity of rows that already exist
                column.add(encrypt.Encrypt(strQuery+" ON DUPLICATE KEY UPDATE qnty=VALUES(qnty)"));
                column.add("type");
                // Type "2" marks this request as the write, in contrast to the "0" sent by the
                // read requests.
                column.add(encrypt.Encrypt("2"));


                // The call goes through the shared encrypt instance, not a fresh Webservicerequest
                // as in the report methods.
                result = encrypt.MobileWebservice("TableDataSfe", column, c);
                if (result != null) {

                    ArrayList<String> columns = new ArrayList<String>();
                    columns.add("Message");

                    value = encrypt.JSONEncoding(result, columns);
                    // The first parsed "Message" value is decrypted and becomes the only element
                    // of value. If the parsed list is empty, get(0) throws and the catch returns
                    // that empty list.
                    strQuery=encrypt.Decrypt(value.get(0));

                    value.clear();
                    value.add(strQuery);

                }


            db.close();

        } catch (Exception ex) {

            ex.getMessage();

        }
        return value;
    }
}
