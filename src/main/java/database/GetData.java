/*
 * Reads and writes a local database through Databaseutill and talks to a remote service through
 * Webservicerequest, returning results as flat string lists or small maps. Most local queries
 * follow one cycle: open the database, run a SQL string, walk the cursor row by row and column by
 * column, close the cursor and database, and return what was collected. A caught exception ends
 * the cycle early and the partly filled result is returned. Content queries match ids and flags
 * against their Encrypt form and pass values read back through Decrypt, while several keep a
 * column named id as read. The login, OTP_test and OTP_verify tables are created on demand and
 * removed by logout or deleted, so those pairs must be called in order.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import com.ellarel.birla.Webservicerequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The three fields are set once in the constructor and never reassigned; methods share only the
 * database wrapper and the Webservicerequest instance.
 */
public class GetData {
    /**
     * Context passed along to each MobileWebservice call made in this class.
     */
    Context cntt;
    /**
     * Shared helper for Encrypt, Decrypt, MobileWebservice and JSONEncoding; getDistict and
     * retailerList create their own instance instead of using this one.
     */
    Webservicerequest encrypt;
    /**
     * Database wrapper opened at the start and closed at the end of each local-query method; the
     * network methods only call close on it.
     */
    Databaseutill db;

    /**
     * Keeps the given database and context and creates the one Webservicerequest used through the
     * field encrypt.
     */
    public GetData(Databaseutill db, Context context) {
        cntt = context;
        this.db = db;
        encrypt = new Webservicerequest();
    }

    /**
     * Reads outWidth and outHeight, so options must already hold the image bounds. Once either
     * side exceeds its target, it returns the ratio of the smaller source side to the matching
     * requested side, rounded to nearest; otherwise it returns 1. Example: a 3000x2000 image
     * (width x height) with a 500x500 request gives round(2000/500) = 4, and an 800x1000 image
     * with 400x400 gives round(800/400) = 2. A thin strip can round to 0, such as 3000x200 against
     * 1000x500, round(0.4) = 0; BitmapFactory treats values below 1 as 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // The test is strictly greater, so a square image takes the else branch and uses the
            // width ratio.
            if (width > height) {
                // Here a reqHeight of 0 makes the float division give infinity, and Math.round
                // turns that into Integer.MAX_VALUE.
                inSampleSize = Math.round(((float) height) / reqHeight);
            } else {
                inSampleSize = Math.round(((float) width) / reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Collects each value of the template variables whose name starts with AssocImage for one
     * content row, with assets/img/ removed and no Decrypt step, unlike getProductImage. contentid
     * is compared exactly as passed. An empty list means either no match or a failure; the two
     * cases are not told apart.
     */
    public ArrayList<String> getAssocimagepath(String contentid) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            // The ORDER BY sits inside the IN subquery, so it does not fix the order of the
            // returned rows.
            Cursor cursor = db.selectData("select  value from igf_site_tmplvar_contentvalues where contentid='" + contentid + "' and tmplvarid in (select id from igf_site_tmplvars where name like 'AssocImage%' order by id)");
            if (cursor != null) {
                // On an empty cursor getCount is 0, so the loops below do not run and the list
                // stays empty.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        // replace removes every occurrence of assets/img/, not only a leading one;
                        // a NULL value makes getString return null, and the resulting exception
                        // ends the method with the items gathered so far.
                        items.add(cursor.getString(j).replace("assets/img/", ""));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Returns pagetitle, description and content of the row whose id equals parentid as passed,
     * each through Decrypt and in that order, so one match gives three entries. Decrypt failures
     * are not caught per value here, so one failure ends the method and returns whatever was added
     * before it.
     */
    public ArrayList<String> getContent(String parentid) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select pagetitle,description,content from igf_site_content  where  id='" + parentid + "'");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        arrayList.add(encrypt.Decrypt(c0.getString(i)));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * Returns empid then password for each login row, so one row gives two entries. Neither
     * selected column is named id, so both go through Decrypt. A value that Decrypt rejects with
     * an exception is added as read, which keeps the two-per-row layout intact.
     */
    public ArrayList<String> getEmpid() {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select empid,password from login");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        if (c0.getColumnName(i).equalsIgnoreCase("id")) {
                            items.add(c0.getString(i));
                        } else {
                            try {
                                items.add(encrypt.Decrypt(c0.getString(i)));
                            } catch (Exception e) {
                                e.getMessage();
                                items.add(c0.getString(i));
                            }
                        }
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Returns each stored mobile value as read, without Decrypt; setLogin writes one row each time
     * it creates the table.
     */
    public ArrayList<String> getMobile() {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select mobile from login");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        items.add(c0.getString(i));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Same shape as getEmpid for the single passcode column: one entry per login row, decrypted
     * where Decrypt succeeds and kept as read where it throws.
     */
    public ArrayList<String> getPasscode() {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select passcode from login");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        if (c0.getColumnName(i).equalsIgnoreCase("id")) {
                            items.add(c0.getString(i));
                        } else {
                            try {
                                items.add(encrypt.Decrypt(c0.getString(i)));
                            } catch (Exception e) {
                                items.add(c0.getString(i));
                            }
                        }
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Reads LangType for each login row with the same decrypt-or-keep rule; an empty list also
     * results when the query fails and its exception is caught.
     */
    public ArrayList<String> getLang() {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select LangType from login");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        if (c0.getColumnName(i).equalsIgnoreCase("id")) {
                            items.add(c0.getString(i));
                        } else {
                            try {
                                items.add(encrypt.Decrypt(c0.getString(i)));
                            } catch (Exception e) {
                                e.getMessage();
                                items.add(c0.getString(i));
                            }
                        }
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Returns the first value of a template variable on one content row, where the variable name
     * must start with Encrypt(isfolder), so the second argument serves as a name prefix.
     * assets/img/ is stripped while reading, and Decrypt runs only at the end on the chosen value.
     * contentid is compared with parentid as passed.
     */
    public String getProductImage(String parentid, String isfolder) {
        ArrayList<String> arrayList = new ArrayList<>();
        String image = "";
        try {
            db.openDataBase();
            encrypt.Decrypt(parentid);
            Cursor c0 = db.selectData("select  value from igf_site_tmplvar_contentvalues where contentid='" + parentid + "' and tmplvarid in (select id from igf_site_tmplvars where name like '" + encrypt.Encrypt(isfolder) + "%' order by id)");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        arrayList.add(c0.getString(i).replace("assets/img/", ""));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        // Only the first collected value is used; any further rows or columns are gathered but not
        // returned.
        if (arrayList.size() > 0) {
            image = String.valueOf(arrayList.get(0));
        }
        // A failing Decrypt is reported with printStackTrace and the undecoded string is returned
        // instead of an empty one.
        try {
            return encrypt.Decrypt(image);
        } catch (Exception e) {
            e.printStackTrace();
            return image;
        }
    }

    /**
     * Returns the first value of template variable Encrypt("19") for the content row parentId,
     * stripped of assets/img/ and then decrypted, or the stripped value when Decrypt throws; with
     * no match the empty image string is what gets passed on.
     */
    public String getRelatedImage(String parentId, String id) {
        String image = "";
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData(" select  value from igf_site_tmplvar_contentvalues where contentid ='" + parentId + "' and tmplvarid='" + encrypt.Encrypt("19") + "'");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        arrayList.add(c0.getString(i).replace("assets/img/", ""));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        if (arrayList.size() > 0) {
            image = String.valueOf(arrayList.get(0));
        }
        try {
            return encrypt.Decrypt(image);
        } catch (Exception e) {
            e.printStackTrace();
            return image;
        }
    }

    /**
     * Returns every value stored for one content row, each through Decrypt; the only selected
     * column is value, so nothing is kept undecoded. Rows come in whatever order the database
     * returns, and one failing Decrypt ends the method with the entries before it.
     */
    public ArrayList<String> getContentValues(String contentId) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            db.openDataBase();
            encrypt.Decrypt(contentId);
            Cursor c0 = db.selectData("select value from igf_site_tmplvar_contentvalues where contentid='" + contentId + "'");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        if (c0.getColumnName(i).equalsIgnoreCase("id")) {
                            arrayList.add(c0.getString(i));
                        } else {
                            arrayList.add(encrypt.Decrypt(c0.getString(i)));
                        }
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return arrayList;
    }

    /**
     * Returns the first value of one template variable on one content row, with assets/img/
     * stripped before decrypting, or an empty string when nothing matches or the lookup fails.
     */
    public String getVar(String parentid, String id) {
        String value = "";
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            db.openDataBase();
            encrypt.Decrypt(parentid);
            // A numeric id is replaced by its Encrypt form, while anything Integer.parseInt
            // rejects is used unchanged: "12" becomes Encrypt("12"), but "abc", or "99999999999"
            // which overflows int, stays as given. If Encrypt itself throws, the same catch leaves
            // id unchanged.
            try {
                Integer.parseInt(id);
                id = encrypt.Encrypt(id);
            } catch (Exception e) {
                e.getMessage();
            }
            Cursor c0 = db.selectData("select value from igf_site_tmplvar_contentvalues  where  contentid='" + parentid + "' and tmplvarid='" + id + "'");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        arrayList.add(encrypt.Decrypt(c0.getString(i).replace("assets/img/", "")));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        if (arrayList.size() > 0) {
            value = String.valueOf(arrayList.get(0));
        }
        return value;
    }

    /**
     * Lists the template variables attached to a template, leaving out those whose rank equals
     * Encrypt("0"), as flat triples of tmplvarid, name and rank. None of these column names is id,
     * so all three values pass through Decrypt. ORDER BY rank sorts the stored column values,
     * before any decryption.
     */
    public ArrayList<String> getdraw_variables(String template) {
        ArrayList<String> list = new ArrayList<>();
        try {
            db.openDataBase();
            encrypt.Decrypt(template);
            Cursor c0 = db.selectData("select tmplvarid,name," + "igf_site_tmplvar_templates.rank" + " from " + "igf_site_tmplvar_templates" + " join " + "igf_site_tmplvars" + " on " + "igf_site_tmplvars" + ".id=" + "igf_site_tmplvar_templates" + ".tmplvarid where templateid='" + template + "' and " + "igf_site_tmplvar_templates" + ".rank !='" + encrypt.Encrypt("0") + "'" + "  order by " + "igf_site_tmplvar_templates" + ".rank");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        if (c0.getColumnName(i).equalsIgnoreCase("id")) {
                            list.add(c0.getString(i));
                        } else {
                            list.add(encrypt.Decrypt(c0.getString(i)));
                        }
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return list;
    }

    /**
     * Returns the children of the content row whose id equals Encrypt(parentId), ordered by stored
     * pagetitle, as flat triples id, pagetitle, isfolder; id is kept as read and the other two are
     * decrypted. Example: two children give six entries, id1, title1, flag1, id2, title2, flag2,
     * so callers must read in steps of three.
     */
    public ArrayList<String> getlist(String parentId) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            String be_parentid = encrypt.Encrypt(parentId);
            // The subquery returns only the parent's own id, so children are found only while the
            // parent row itself exists.
            Cursor cursor = db.selectData("select id,pagetitle,isfolder from igf_site_content where parent in (select id from igf_site_content where  id='" + be_parentid + "') order by pagetitle");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        if (cursor.getColumnName(j).equalsIgnoreCase("id")) {
                            items.add(cursor.getString(j));
                        } else {
                            items.add(encrypt.Decrypt(cursor.getString(j)));
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Same child lookup as getlist but returning flat quadruples id, longtitle, content,
     * publishedon, with id kept and the rest decrypted; rows are still ordered by pagetitle, which
     * is not among the returned columns.
     */
    public ArrayList<String> getUpdates(String parentId) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            String be_parentid = encrypt.Encrypt(parentId);
            Cursor cursor = db.selectData("select id,longtitle,content,publishedon from igf_site_content where parent in (select id from igf_site_content where  id='" + be_parentid + "') order by pagetitle");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        if (cursor.getColumnName(j).equalsIgnoreCase("id")) {
                            items.add(cursor.getString(j));
                        } else {
                            items.add(encrypt.Decrypt(cursor.getString(j)));
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Returns the direct children of parentId as flat quadruples id, pagetitle, introtext,
     * isfolder. Unlike getlist, parentId is compared as passed rather than through Encrypt, the
     * parent row need not exist, and no ORDER BY is given.
     */
    public ArrayList<String> getlist_item(String parentId) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            encrypt.Decrypt(parentId);
            Cursor cursor = db.selectData("select id,pagetitle,introtext,isfolder from igf_site_content where parent in ('" + parentId + "')");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        if (cursor.getColumnName(j).equalsIgnoreCase("id")) {
                            items.add(cursor.getString(j));
                        } else {
                            items.add(encrypt.Decrypt(cursor.getString(j)));
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Collects items two and three levels below parentId into one flat list of id, pagetitle,
     * introtext triples. The first query takes grandchildren whose isfolder equals Encrypt("0");
     * the second takes the children of grandchildren whose isfolder equals Encrypt("1"). Results
     * of the first query come first, and neither query sorts its rows.
     */
    public ArrayList<String> getlist_item_a_z(String parentId) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            String encrypt_parentid = encrypt.Encrypt(parentId);
            Cursor cursor = db.selectData("select id,pagetitle,introtext from igf_site_content where parent in (select id from igf_site_content where parent in ('" + encrypt_parentid + "') ) and isfolder = '" + encrypt.Encrypt("0") + "'");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        if (cursor.getColumnName(j).equalsIgnoreCase("id")) {
                            items.add(cursor.getString(j));
                        } else {
                            items.add(encrypt.Decrypt(cursor.getString(j)));
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // The isfolder filter belongs to the middle subquery, so it picks folder
            // grandchildren; the rows returned from under them are not filtered by isfolder.
            Cursor cursor2 = db.selectData("select id,pagetitle,introtext from igf_site_content where parent in (select id from igf_site_content where parent in (select id from igf_site_content where parent in ('" + encrypt_parentid + "') ) and isfolder = '" + encrypt.Encrypt("1") + "')");
            if (cursor2 != null) {
                cursor2.moveToFirst();
                for (int i = 0; i < cursor2.getCount(); i++) {
                    for (int j = 0; j < cursor2.getColumnCount(); j++) {
                        if (cursor2.getColumnName(j).equalsIgnoreCase("id")) {
                            items.add(cursor2.getString(j));
                        } else {
                            items.add(encrypt.Decrypt(cursor2.getString(j)));
                        }
                    }
                    cursor2.moveToNext();
                }
                cursor2.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Returns the parent column of the row whose id equals Encrypt(id), without Decrypt, so the
     * value stays in its stored form; a missing row gives an empty list.
     */
    public ArrayList<String> getparentname(String id) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor cursor = db.selectData("select parent from igf_site_content  where  id='" + encrypt.Encrypt(id) + "'");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        items.add(cursor.getString(j));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return items;
    }

    /**
     * Finds the id of a content row by its pagetitle, compared in Encrypt form, and returns it
     * decrypted. The default "0" is returned when opening or querying throws, or when the cursor
     * is null. With several matches the last row wins, because rawId is overwritten on each row.
     */
    public String getidonname(String propertyname) {
        String id = "0";
        Cursor c0;
        try {
            db.openDataBase();
            c0 = db.selectData("select id from igf_site_content  where  pagetitle='" + encrypt.Encrypt(propertyname) + "'");
            if (c0 != null) {
                c0.moveToFirst();
            }
        } catch (Exception e) {
            return id;
        }
        // A failure while walking the rows returns the last raw value read so far, before any
        // Decrypt.
        if (c0 != null) {
            // With no rows the loop is skipped and this placeholder is what reaches Decrypt.
            String rawId = "0";
            try {
                for (int count = 0; count < c0.getCount(); count++) {
                    try {
                        for (int i = 0; i < c0.getColumnCount(); i++) {
                            rawId = c0.getString(i);
                        }
                        c0.moveToNext();
                    } catch (Exception e) {
                        return rawId;
                    }
                }
                // the raw id is returned when it cannot be decrypted
                try {
                    id = encrypt.Decrypt(rawId);
                } catch (Exception e) {
                    return rawId;
                }
                c0.close();
            } catch (Exception e) {
                return id;
            }
        }
        // Close failures are ignored so the id found above is still returned.
        try {
            db.close();
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Returns the template column of the row whose id equals parent as passed, without Encrypt or
     * Decrypt, or an empty string when there is no match or the query fails.
     */
    public String gettemplate_id(String parent) {
        ArrayList<String> items = new ArrayList<>();
        try {
            db.openDataBase();
            encrypt.Decrypt(parent);
            Cursor cursor = db.selectData("select template from igf_site_content  where  id='" + parent + "'");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        items.add(cursor.getString(j));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        if (items.size() > 0) {
            return String.valueOf(items.get(0));
        }
        return "";
    }

    /**
     * Drops the login table, clearing the stored login row; setLogin depends on this because its
     * create statement fails while the table exists. Any failure, including a missing table, is
     * swallowed.
     */
    public void logout() {
        try {
            db.openDataBase();
            db.execQuery("drop table login");
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Searches the same two item sets as getlist_item_a_z, non-folder grandchildren first and then
     * children of folder grandchildren, keeping rows whose decrypted pagetitle contains search
     * regardless of case. Each hit becomes a map with key 1 for the raw id and keys 2, 3 and 4 for
     * decrypted pagetitle, introtext and isfolder. An empty search keeps every row, since any
     * string contains the empty string.
     */
    public ArrayList<HashMap<String, String>> searchitem_item(String search, String parentId) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            db.openDataBase();
            String be_parentid = encrypt.Encrypt(parentId);
            Cursor cursor = db.selectData("select id,pagetitle,introtext,isfolder from igf_site_content where parent in (select id from igf_site_content where parent in ('" + be_parentid + "') ) and isfolder = '" + encrypt.Encrypt("0") + "'");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // With exactly four selected columns, the step of 4 lets j take only the value
                    // 0, so each row is tested once.
                    for (int j = 0; j < cursor.getColumnCount(); j += 4) {
                        // Example: search "rice" matches a decrypted title "Paddy Rice" because
                        // both sides are lowercased. A Decrypt failure on any row ends the whole
                        // search with the hits collected so far.
                        if (encrypt.Decrypt(cursor.getString(j + 1)).toLowerCase().toString().contains(search.toLowerCase())) {
                            HashMap<String, String> item = new HashMap<>();
                            item.put("1", cursor.getString(j));
                            item.put("2", encrypt.Decrypt(cursor.getString(j + 1)));
                            item.put("3", encrypt.Decrypt(cursor.getString(j + 2)));
                            item.put("4", encrypt.Decrypt(cursor.getString(j + 3)));
                            items.add(item);
                        }
                    }
                    cursor.moveToNext();
                }
            }
            Cursor cursor2 = db.selectData("select id,pagetitle,introtext,isfolder from igf_site_content where parent in (select id from igf_site_content where parent in (select id from igf_site_content where parent in ('" + be_parentid + "') ) and isfolder = '" + encrypt.Encrypt("1") + "')");
            if (cursor2 != null) {
                cursor2.moveToFirst();
                for (int i = 0; i < cursor2.getCount(); i++) {
                    for (int j = 0; j < cursor2.getColumnCount(); j += 4) {
                        if (encrypt.Decrypt(cursor2.getString(j + 1)).toLowerCase().toString().contains(search.toLowerCase())) {
                            HashMap<String, String> item = new HashMap<>();
                            item.put("1", cursor2.getString(j));
                            item.put("2", encrypt.Decrypt(cursor2.getString(j + 1)));
                            item.put("3", encrypt.Decrypt(cursor2.getString(j + 2)));
                            item.put("4", encrypt.Decrypt(cursor2.getString(j + 3)));
                            items.add(item);
                        }
                    }
                    cursor2.moveToNext();
                }
                cursor2.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return items;
    }

    /**
     * Stores one login row with the given values in column order, as passed and without an Encrypt
     * step.
     */
    public void setLogin(String empid, String empname, String district, String passcode, String geoid,
                         String moid, String mobile, String LangType, String password) {
        try {
            db.openDataBase();
            // The create statement has no IF NOT EXISTS, so when a login table is already present
            // it throws, the insert is skipped and the old row stays; call logout first.
            db.execQuery("create table login (empid varchar(50), empname varchar(50), district varchar(50), passcode varchar(50), geoid varchar(50), moid varchar(50), mobile varchar(50), LangType varchar(50),password TEXT)");
            db.execQuery("insert into login (empid,empname,district,passcode,geoid,moid,mobile,LangType,password) values ('" + empid + "','" + empname + "','" + district + "','" + passcode + "','" + geoid + "','" + moid + "','" + mobile + "','" + LangType + "','" + password + "')");
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns one map per login row keyed by column name, with values as read; empid and password
     * are not selected.
     */
    public ArrayList<HashMap<String, String>> getAllLogin() {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor cursor = db.selectData("select LangType,empname,district,passcode,geoid,moid,mobile from login");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Seven columns are selected, so the step of 7 runs the body once per row,
                    // reading positions 0 to 6 in select order.
                    for (int j = 0; j < cursor.getColumnCount(); j += 7) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("LangType", cursor.getString(j));
                        item.put("empname", cursor.getString(j + 1));
                        item.put("district", cursor.getString(j + 2));
                        item.put("passcode", cursor.getString(j + 3));
                        item.put("geoid", cursor.getString(j + 4));
                        item.put("moid", cursor.getString(j + 5));
                        item.put("mobile", cursor.getString(j + 6));
                        items.add(item);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Gathers the options of one diagnosis level into eight parallel lists, in this order: level
     * names, option ids and names, images 1 to 5, descriptions. The join yields one row per
     * option, so levelName and description repeat the level's value once per option. totalList
     * receives the lists only after the loop, so a failure anywhere, or a null cursor, returns an
     * empty list rather than partial ones.
     */
    public ArrayList<Object> readtbl(String levelId) {
        ArrayList<Object> totalList = new ArrayList<>();
        try {
            String encrypted_levelId = encrypt.Encrypt(levelId);
            db.openDataBase();
            ArrayList<String> levelName = new ArrayList<>();
            ArrayList<String> levelOption = new ArrayList<>();
            ArrayList<String> image0 = new ArrayList<>();
            ArrayList<String> image1 = new ArrayList<>();
            ArrayList<String> image2 = new ArrayList<>();
            ArrayList<String> image3 = new ArrayList<>();
            ArrayList<String> image4 = new ArrayList<>();
            ArrayList<String> description = new ArrayList<>();
            Cursor cursor = db.selectData("select A.LevelOptionID, B.LevelName ,A.LevelOptionName, A.Image1,A.Image2,A.Image3,A.Image4,A.Image5,B.Description from leveloptionmaster as A join diagnosislevel as B on B.LevelID=A.DiagnosisLevelID where B.LevelID='" + encrypted_levelId + "'");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Columns are routed by name, so select order matters only for levelOption,
                    // which gets the id and then the name of each option because LevelOptionID
                    // precedes LevelOptionName: two options give id1, name1, id2, name2.
                    for (int j = 0; j < cursor.getColumnCount(); j++) {
                        if (cursor.getColumnName(j).equalsIgnoreCase("LevelName")) {
                            levelName.add(encrypt.Decrypt(cursor.getString(j)));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("Image1")) {
                            // A NULL image column becomes an empty string, keeping the image lists
                            // aligned with the others; non-null values lose assets/img/ before
                            // Decrypt. Image1 goes to image0, Image2 to image1, and so on up to
                            // Image5 in image4.
                            image0.add(cursor.isNull(j) ? "" : encrypt.Decrypt(cursor.getString(j).replace("assets/img/", "")));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("Image2")) {
                            image1.add(cursor.isNull(j) ? "" : encrypt.Decrypt(cursor.getString(j).replace("assets/img/", "")));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("Image3")) {
                            image2.add(cursor.isNull(j) ? "" : encrypt.Decrypt(cursor.getString(j).replace("assets/img/", "")));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("Image4")) {
                            image3.add(cursor.isNull(j) ? "" : encrypt.Decrypt(cursor.getString(j).replace("assets/img/", "")));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("Image5")) {
                            image4.add(cursor.isNull(j) ? "" : encrypt.Decrypt(cursor.getString(j).replace("assets/img/", "")));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("LevelOptionID")) {
                            levelOption.add(encrypt.Decrypt(cursor.getString(j)));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("LevelOptionName")) {
                            levelOption.add(encrypt.Decrypt(cursor.getString(j)));
                        } else if (cursor.getColumnName(j).equalsIgnoreCase("Description")) {
                            description.add(encrypt.Decrypt(cursor.getString(j)));
                        }
                    }
                    cursor.moveToNext();
                }
                totalList.add(levelName);
                totalList.add(levelOption);
                totalList.add(image0);
                totalList.add(image1);
                totalList.add(image2);
                totalList.add(image3);
                totalList.add(image4);
                totalList.add(description);
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return totalList;
    }

    /**
     * Sends fields 0 to 5 of alldata to the TableDataSfe web call as one quoted value tuple for
     * open_app_feedback. The request list alternates a plain key with an encrypted value. Returns
     * a one-entry list holding the raw reply, or an empty list when the reply is null or something
     * throws, for example when alldata has fewer than six elements.
     */
    public ArrayList<String> submitData(ArrayList<String> alldata) {
        ArrayList<String> value = new ArrayList<>();
        try {
            // Each single quote is doubled inside the quoted value: O'Neil becomes 'O''Neil'. A
            // null element turns into the text null through String.valueOf.
            String condition = "('" + String.valueOf(alldata.get(0)).replace("'", "''") + "','" + String.valueOf(alldata.get(1)).replace("'", "''") + "','" + String.valueOf(alldata.get(2)).replace("'", "''") + "','" + String.valueOf(alldata.get(3)).replace("'", "''") + "','" + String.valueOf(alldata.get(4)).replace("'", "''") + "','" + String.valueOf(alldata.get(5)).replace("'", "''") + "')";
            ArrayList<String> list = new ArrayList<>();
            list.add("tablename");
            list.add(encrypt.Encrypt("open_app_feedback"));
            list.add("selectionarg");
            list.add(encrypt.Encrypt("name,address,mobile,message,crop,image"));
            list.add("condition");
            list.add(encrypt.Encrypt(condition));
            list.add("type");
            // In this class type "2" goes with the value-tuple requests and type "0" with the
            // where-clause reads.
            list.add(encrypt.Encrypt("2"));
            String result = encrypt.MobileWebservice("TableDataSfe", list, cntt);
            if (result != null) {
                value.add(result);
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return value;
    }

    /**
     * Registers a user with fields 0 to 7 of alldata, then reads back the success column for the
     * mobile at index 2. The second request is sent only when the first reply is non-null; its
     * reply is parsed by JSONEncoding for the key success, and the first value is decrypted into
     * the result. An empty list means a null first reply, no parsed value, or an exception.
     */
    public ArrayList<String> submitContactData(ArrayList<String> alldata) {
        ArrayList<String> value = new ArrayList<>();
        try {
            // The tuple text ends with ON DUPLICATE KEY UPDATE PINCODE=VALUES(PINCODE), MySQL
            // syntax that updates PINCODE when the row's key already exists.
            String condition = "('" + String.valueOf(alldata.get(0)).replace("'", "''") + "','" + String.valueOf(alldata.get(1)).replace("'", "''") + "','" + String.valueOf(alldata.get(2)).replace("'", "''") + "','" + String.valueOf(alldata.get(3)).replace("'", "''") + "','" + String.valueOf(alldata.get(4)).replace("'", "''") + "','" + String.valueOf(alldata.get(5)).replace("'", "''") + "','" + String.valueOf(alldata.get(6)).replace("'", "''") + "','" + String.valueOf(alldata.get(7)).replace("'", "''") + "')" + " ON DUPLICATE KEY UPDATE PINCODE=VALUES(PINCODE)";
            ArrayList<String> list = new ArrayList<>();
            list.add("tablename");
            list.add(encrypt.Encrypt("open_app_register"));
            list.add("selectionarg");
            list.add(encrypt.Encrypt("Name,Address,Mobile,PINCODE,Tehsil,District,IMEI,MAC"));
            list.add("condition");
            list.add(encrypt.Encrypt(condition));
            list.add("type");
            list.add(encrypt.Encrypt("2"));
            if (encrypt.MobileWebservice("TableDataSfe", list, cntt) != null) {
                ArrayList<String> list1 = new ArrayList<>();
                list1.add("tablename");
                list1.add(encrypt.Encrypt("open_app_register"));
                list1.add("selectionarg");
                list1.add(encrypt.Encrypt("success"));
                list1.add("condition");
                // The mobile is escaped the same way as in the tuple, so the lookup compares
                // against the same text that was sent.
                list1.add(encrypt.Encrypt("where  Mobile='" + String.valueOf(alldata.get(2)).replace("'", "''") + "'"));
                list1.add("type");
                list1.add(encrypt.Encrypt("0"));
                String resultmobile = encrypt.MobileWebservice("TableDataSfe", list1, cntt);
                ArrayList<String> listmobile = new ArrayList<>();
                listmobile.add("success");
                ArrayList<String> itemsmobile = encrypt.JSONEncoding(resultmobile, listmobile);
                if (itemsmobile.size() > 0) {
                    value.add(encrypt.Decrypt(itemsmobile.get(0)));
                }
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return value;
    }

    /**
     * Creates OTP_test and stores one row. As with setLogin, an existing table makes create throw
     * and skips the insert, so call deleted("OTP_test") first to replace the row.
     */
    public void setTable_with_data(String agentname, String mobile, String village, String district, String tehsil, String pinCode_utils) {
        try {
            db.openDataBase();
            db.execQuery("create table OTP_test (name varchar(50), number varchar(50), village varchar(50), tehsil varchar(50),district varchar(50),pincode varchar(50))");
            // The values go as separate arguments for the ? placeholders; their order follows the
            // column list, which puts tehsil before district, while the method parameters list
            // district before tehsil.
            db.execQuery("insert into OTP_test (name,number,village,tehsil,district,pincode) values (?,?,?,?,?,?)", agentname, mobile, village, tehsil, district, pinCode_utils);
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns every column of every OTP_test row in table order, name, number, village, tehsil,
     * district, pincode, so one row gives six entries.
     */
    public ArrayList<String> getdate_from_OTP() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select * from OTP_test");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    c0.getColumnCount();
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        arrayList.add(c0.getString(i));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return arrayList;
    }

    /**
     * Fetches district rows from ms_geo through TableDataSfe and turns the flat geoid, geoname
     * list from JSONEncoding into maps with key 1 for the decrypted geoid and key 2 for the
     * decrypted geoname. A null reply leaves list1 empty, so the result is empty.
     */
    public ArrayList<HashMap<String, String>> getDistict() {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            ArrayList<String> list1 = new ArrayList<>();
            Webservicerequest ws = new Webservicerequest();
            ArrayList<String> list = new ArrayList<>();
            list.add("tablename");
            list.add(ws.Encrypt("ms_geo"));
            list.add("selectionarg");
            list.add(ws.Encrypt("geoid,geoname"));
            list.add("condition");
            list.add(ws.Encrypt("where markid = '3' and act = '1'"));
            list.add("type");
            list.add(ws.Encrypt("0"));
            String result = ws.MobileWebservice("TableDataSfe", list, cntt);
            ArrayList<String> list2 = new ArrayList<>();
            if (result != null) {
                list2.add("geoid");
                list2.add("geoname");
                list1 = ws.JSONEncoding(result, list2);
            }
            db.close();
            // Values are read two at a time; an odd-length list throws at i + 1, and the maps
            // built before that point are returned.
            for (int i = 0; i < list1.size(); i += 2) {
                HashMap<String, String> item = new HashMap<>();
                item.put("1", ws.Decrypt(String.valueOf(list1.get(i))));
                item.put("2", ws.Decrypt(String.valueOf(list1.get(i + 1))));
                items.add(item);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return items;
    }

    /**
     * Fetches retailer ids and firm names from ms_chan, filtered by district, pin or both. The
     * result is JSONEncoding's flat chanid, firm_name sequence as received, with no Decrypt,
     * unlike getDistict.
     */
    public ArrayList<String> retailerList(String district, String pin) {
        String condition;
        ArrayList<String> retailers = new ArrayList<>();
        try {
            Webservicerequest ws = new Webservicerequest();
            // An empty pin filters by district alone, even when district is also empty; otherwise
            // an empty district filters by pin alone, and two values filter by both. Example:
            // district "North" with pin "" gives where district = 'North'. A null argument throws
            // and yields an empty list.
            if (pin.equalsIgnoreCase("")) {
                condition = " where district = '" + district.replace("'", "''") + "'";
            } else if (district.equalsIgnoreCase("")) {
                condition = " where pin= '" + pin.replace("'", "''") + "'";
            } else {
                condition = " where district = '" + district.replace("'", "''") + "' and pin= '" + pin.replace("'", "''") + "'";
            }
            ArrayList<String> list = new ArrayList<>();
            list.add("tablename");
            list.add(ws.Encrypt("ms_chan"));
            list.add("selectionarg");
            list.add(ws.Encrypt("chanid,firm_name"));
            list.add("condition");
            list.add(ws.Encrypt(condition));
            list.add("type");
            list.add(ws.Encrypt("0"));
            String result = ws.MobileWebservice("TableDataSfe", list, cntt);
            ArrayList<String> list2 = new ArrayList<>();
            if (result != null) {
                list2.add("chanid");
                list2.add("firm_name");
                retailers = ws.JSONEncoding(result, list2);
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return retailers;
    }

    /**
     * Sends the mobile and the entered OTP, each encrypted, to the TPUpdate call and returns the
     * raw reply in a one-entry list, or an empty list on a null reply or failure.
     */
    public ArrayList<String> getOTP(String OTP, String mobile) {
        ArrayList<String> value = new ArrayList<>();
        try {
            ArrayList<String> list = new ArrayList<>();
            list.add("mobile");
            list.add(encrypt.Encrypt(mobile));
            list.add("otp");
            list.add(encrypt.Encrypt(OTP));
            String result = encrypt.MobileWebservice("TPUpdate", list, cntt);
            if (result != null) {
                value.add(result);
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return value;
    }

    /**
     * Asks the resendotp call for a new code, sending imei and mac together with the mobile; the
     * reply is returned the same way as in getOTP.
     */
    public ArrayList<String> resendOTP(String mobile, String mac, String imei) {
        ArrayList<String> value = new ArrayList<>();
        try {
            ArrayList<String> list = new ArrayList<>();
            list.add("imei");
            list.add(encrypt.Encrypt(imei));
            list.add("mac");
            list.add(encrypt.Encrypt(mac));
            list.add("mobile");
            list.add(encrypt.Encrypt(mobile));
            String result = encrypt.MobileWebservice("resendotp", list, cntt);
            if (result != null) {
                value.add(result);
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return value;
    }

    /**
     * Returns the stored OTP_verify values, one entry per row since the table has a single column;
     * empty when no row exists or the query fails.
     */
    public ArrayList<String> get_info_verify_with_otp() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select * from OTP_verify");
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    c0.getColumnCount();
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        arrayList.add(c0.getString(i));
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return arrayList;
    }

    /**
     * Creates OTP_verify and stores the given flag; as with setLogin, a second call without
     * deleted("OTP_verify") in between fails at create and keeps the old value.
     */
    public void setTable_with_OTP_Verify(String verify) {
        try {
            db.openDataBase();
            db.execQuery("create table OTP_verify (verify varchar(5))");
            db.execQuery("insert into OTP_verify (verify) values ('" + verify + "')");
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Drops the table named by the argument, such as OTP_test or OTP_verify, so the matching
     * create-and-insert method can run again; a failure, for example a missing table, is ignored.
     */
    public void deleted(String table) {
        try {
            db.openDataBase();
            db.execQuery("DROP table " + table);
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the id from moup as text, taking the last value when several rows exist, or "0.0"
     * when there is no row or the query fails.
     */
    public String getVersion() {
        String version = "0.0";
        try {
            db.openDataBase();
            Cursor c0 = db.selectData("select id from moup");
            String found = "0.0";
            if (c0 != null) {
                c0.moveToFirst();
                for (int count = 0; count < c0.getCount(); count++) {
                    for (int i = 0; i < c0.getColumnCount(); i++) {
                        found = c0.getString(i);
                    }
                    c0.moveToNext();
                }
                c0.close();
            }
            db.close();
            // version is set only after close returns, so a failure in close also yields "0.0".
            version = found;
        } catch (Exception e) {
            e.getMessage();
        }
        return version;
    }
}
