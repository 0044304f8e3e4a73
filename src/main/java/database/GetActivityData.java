/*
 * Gathers data for an activity-planning screen from two sources: the local database through
 * Databaseutill cursors, and a remote "TableDataSfe" web service reached through
 * Webservicerequest. The local readers open the database, walk a cursor, pass stored columns
 * through Decrypt, build maps keyed "1", "2" and "3", and sort them by key "2" with MapComparator.
 * The remote methods assemble table, column and condition strings, pass each through Encrypt, send
 * them as name/value pairs, and unpack the reply with JSONEncoding. Every method catches its own
 * exceptions and returns whatever list it has built so far, which is often empty.
 */
package database;

import android.content.Context;
import android.database.Cursor;

import com.ellarel.birla.MapComparator;
import com.ellarel.birla.Webservicerequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GetActivityData {
	/**
	 * Helper used for every local query; each reading method opens it first and closes it
	 * afterwards.
	 */
	Databaseutill db;
	Context context;
	/**
	 * Shared instance that encrypts request values, decrypts stored or returned values and sends
	 * web-service calls; some methods create their own local instance instead.
	 */
	Webservicerequest encrypt;

	public GetActivityData(Databaseutill db, Context context) {
		this.db = db;
		encrypt = new Webservicerequest();
		this.context = context;
	}

	/**
	 * Returns one map per ap_jobmaster row: "1" is the raw jobid, "2" is the decrypted jobdesc and
	 * "3" is always empty, sorted by "2".
	 */
	public ArrayList<HashMap<String, String>> ap_jobmaster() {
		ArrayList<HashMap<String, String>> listitem_item = new ArrayList<HashMap<String, String>>();
		Cursor c = null;
		try {
			db.openDataBase();
			String query = "select jobid,jobdesc from ap_jobmaster";
			c = db.selectData(query);
			if (c != null) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					// With two selected columns and a step of 3, this inner loop runs once per row
					// (j=0, then j=3 stops it), so each row yields exactly one map.
					for (int j = 0; j < c.getColumnCount(); j = j + 3) {
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("1", c.getString(j));
						item.put("2", this.encrypt.Decrypt(c.getString(j + 1)));
						item.put("3", "");

						listitem_item.add(item);
					}
					c.moveToNext();
				}
				c.close();
				c = null;
			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		// Sorting runs even after a caught exception, so a partly filled list still comes back
		// ordered.
		Collections.sort(listitem_item, new MapComparator("2"));
		return listitem_item;
	}

	/**
	 * Fetches job plans from the server for one district and faid with plan_date between sd and
	 * ed. Each string is spliced directly between quotes in the condition, so a value containing a
	 * quote changes the condition text.
	 */
	public ArrayList<String> getAlert(String sd, String ed, String districtid,
			String faid) {
		ArrayList<String> item = new ArrayList<String>();
		try {

			String selection = "ap_jobplan join ap_jobmaster on (ap_jobplan.jobid=ap_jobmaster.jobid) join ms_chan on (ap_jobplan.chanid=ms_chan.chanid) ";
			String columnname = "plan_date,actid,jobstatus,ap_jobplan.chanid as firm_id,firm_name,ap_jobplan.jobid as jobid,jobdesc,reamarks,actplanid";
			String strwhereclause = " where plan_date between  '" + sd
					+ "' and '" + ed + "' and ap_jobplan.districtid='"
					+ districtid + "' and ap_jobplan.faid='" + faid
					+ "' order by plan_date,actid";

			Webservicerequest dl = new Webservicerequest();
			// The parameter list alternates names and values: tablename, selectionarg, condition
			// and type. Type "0" is the value this class sends for every read request.
			ArrayList<String> param = new ArrayList<String>();
			param.add("tablename");
			param.add(dl.Encrypt(selection));
			param.add("selectionarg");
			param.add(dl.Encrypt(columnname));
			param.add("condition");
			param.add(dl.Encrypt(strwhereclause));
			param.add("type");
			param.add(dl.Encrypt("0"));

			String response = dl.MobileWebservice("TableDataSfe", param,
					this.context);

			// A null response leaves the empty list. JSONEncoding is given the field names in its
			// own order (jobstatus last), which differs from the select order, so callers depend
			// on that list's order.
			if (response != null) {
				ArrayList<String> responsecolumnname = new ArrayList<String>();
				responsecolumnname.add("plan_date");
				responsecolumnname.add("actid");
				responsecolumnname.add("firm_id");
				responsecolumnname.add("firm_name");
				responsecolumnname.add("jobid");
				responsecolumnname.add("jobdesc");
				responsecolumnname.add("reamarks");
				responsecolumnname.add("actplanid");
				responsecolumnname.add("jobstatus");
				item = dl.JSONEncoding(response, responsecolumnname);

			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		return item;
	}

	/**
	 * Sales rows for one firm in a date range. Unlike getSearchAlert, firmid arrives encrypted and
	 * is decrypted before it goes into the condition.
	 */
	public ArrayList<String> getAlertSale(String sd, String ed,
			String districtid, String faid, String firmid) {
		ArrayList<String> item = new ArrayList<String>();
		try {
			Webservicerequest dl = new Webservicerequest();
			String selection = "sale_qnty join ms_buss on (ms_buss.bussid=sale_qnty.prdtid) join ms_chan on (sale_qnty.chanid=ms_chan.chanid) ";
			// The server formats userdate, e.g. 2023-03-05 becomes "Mar 05,23", so callers receive
			// display text rather than a sortable date.
			String columnname = "Date_Format(userdate,'%b %d,%y') as userdate,prdtid,qnty,sale_qnty.chanid as firm_id,firm_name,ms_buss.bussid as jobid,bussname,unit";
			String strwhereclause = " where userdate between  '"
					+ sd
					+ "' and '"
					+ ed
					+ "' and sale_qnty.districtid='"
					+ districtid
					+ "' and sale_qnty.faid='"
					+ faid
					+ "' and sale_qnty.chanid='"
					+ dl.Decrypt(firmid)
					+ "' order by userdate desc";

			ArrayList<String> param = new ArrayList<String>();
			param.add("tablename");
			param.add(dl.Encrypt(selection));
			param.add("selectionarg");
			param.add(dl.Encrypt(columnname));
			param.add("condition");
			param.add(dl.Encrypt(strwhereclause));
			param.add("type");
			param.add(dl.Encrypt("0"));

			String response = dl.MobileWebservice("TableDataSfe", param,
					this.context);

			if (response != null) {
				ArrayList<String> responsecolumnname = new ArrayList<String>();
				responsecolumnname.add("userdate");
				responsecolumnname.add("prdtid");
				responsecolumnname.add("firm_id");
				responsecolumnname.add("firm_name");
				responsecolumnname.add("jobid");
				responsecolumnname.add("bussname");
				responsecolumnname.add("qnty");
				responsecolumnname.add("unit");
				item = dl.JSONEncoding(response, responsecolumnname);

			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		return item;
	}

	/**
	 * Returns the 20 most recent sales rows for the district and faid. The condition filters on
	 * those two values only.
	 */
	public ArrayList<String> getAlertSaleTrans(String sd, String ed,
			String districtid, String faid, String firmid) {
		ArrayList<String> item = new ArrayList<String>();
		try {
			String selection = "sale_qnty join ms_buss on (ms_buss.bussid=sale_qnty.prdtid) join ms_chan on (sale_qnty.chanid=ms_chan.chanid) ";
			String columnname = "Date_Format(userdate,'%b %d,%y') as userdate,prdtid,qnty,sale_qnty.chanid as firm_id,firm_name,ms_buss.bussid as jobid,bussname,unit";
			String strwhereclause = " where  sale_qnty.districtid='"
					+ districtid
					+ "' and sale_qnty.faid='"
					+ faid
					+ "'  order by userdate desc limit 20";

			Webservicerequest dl = new Webservicerequest();
			ArrayList<String> param = new ArrayList<String>();
			param.add("tablename");
			param.add(dl.Encrypt(selection));
			param.add("selectionarg");
			param.add(dl.Encrypt(columnname));
			param.add("condition");
			param.add(dl.Encrypt(strwhereclause));
			param.add("type");
			param.add(dl.Encrypt("0"));

			String response = dl.MobileWebservice("TableDataSfe", param,
					this.context);

			if (response != null) {
				ArrayList<String> responsecolumnname = new ArrayList<String>();
				responsecolumnname.add("userdate");
				responsecolumnname.add("prdtid");
				responsecolumnname.add("firm_id");
				responsecolumnname.add("firm_name");
				responsecolumnname.add("jobid");
				responsecolumnname.add("bussname");
				responsecolumnname.add("qnty");
				responsecolumnname.add("unit");
				item = dl.JSONEncoding(response, responsecolumnname);

			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		return item;
	}

	/**
	 * Returns a flat list holding every column of every login row, each decrypted in order. One
	 * login row gives [geoid, moid], so a caller reading index 0 as the district gets geoid.
	 */
	public ArrayList<String> getDistrictId() {
		ArrayList<String> listitem_item = new ArrayList<String>();
		Cursor c = null;
		try {
			db.openDataBase();
			String query = "select geoid,moid from login";
			c = db.selectData(query);
			if (c != null) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					// The step of 1 visits both columns; a second login row would append two more
					// values after the first pair.
					for (int j = 0; j < c.getColumnCount(); j = j + 1) {
						listitem_item.add(this.encrypt.Decrypt(c.getString(j)));
					}
					c.moveToNext();
				}
				c.close();
				c = null;
			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}

		return listitem_item;
	}

	/**
	 * Same request as getAlert with one extra filter on ap_jobplan.chanid. The firmid is inserted
	 * exactly as passed, without a Decrypt step.
	 */
	public ArrayList<String> getSearchAlert(String sd, String ed,
			String districtid, String faid, String firmid) {
		ArrayList<String> item = new ArrayList<String>();
		try {

			String selection = "ap_jobplan join ap_jobmaster on (ap_jobplan.jobid=ap_jobmaster.jobid) join ms_chan on (ap_jobplan.chanid=ms_chan.chanid) ";
			String columnname = "plan_date,actid,jobstatus,ap_jobplan.chanid as firm_id,firm_name,ap_jobplan.jobid as jobid,jobdesc,reamarks,actplanid";
			String strwhereclause = " where plan_date between  '" + sd
					+ "' and '" + ed + "' and ap_jobplan.districtid='"
					+ districtid + "' and ap_jobplan.faid='" + faid
					+ "' and ap_jobplan.chanid='" + firmid
					+ "' order by plan_date,actid";

			Webservicerequest dl = new Webservicerequest();
			ArrayList<String> param = new ArrayList<String>();
			param.add("tablename");
			param.add(dl.Encrypt(selection));
			param.add("selectionarg");
			param.add(dl.Encrypt(columnname));
			param.add("condition");
			param.add(dl.Encrypt(strwhereclause));
			param.add("type");
			param.add(dl.Encrypt("0"));

			String response = dl.MobileWebservice("TableDataSfe", param,
					this.context);

			if (response != null) {
				ArrayList<String> responsecolumnname = new ArrayList<String>();
				responsecolumnname.add("plan_date");
				responsecolumnname.add("actid");
				responsecolumnname.add("firm_id");
				responsecolumnname.add("firm_name");
				responsecolumnname.add("jobid");
				responsecolumnname.add("jobdesc");
				responsecolumnname.add("reamarks");
				responsecolumnname.add("actplanid");
				responsecolumnname.add("jobstatus");
				item = dl.JSONEncoding(response, responsecolumnname);

			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		return item;
	}

	/**
	 * Channel lookup for a search box. A row matches when its decrypted firm_name contains
	 * droptext_item, ignoring case. For example, "ram" matches "Shri Ram Traders", and an empty
	 * string matches every row.
	 */
	public ArrayList<HashMap<String, String>> searchitem_item(
			String droptext_item) {
		ArrayList<HashMap<String, String>> listitem_item = new ArrayList<HashMap<String, String>>();
		Cursor c = null;
		try {
			db.openDataBase();
			String query = "select chanid,firm_name from ms_chan";
			c = db.selectData(query);
			if (c != null) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					for (int j = 0; j < c.getColumnCount(); j = j + 2) {
						// A null droptext_item throws here; the catch below then returns the maps
						// collected so far.
						if (this.encrypt.Decrypt(c.getString(j + 1))
								.toLowerCase().toString()
								.contains(droptext_item.toLowerCase())) {
							HashMap<String, String> item = new HashMap<String, String>();
							item.put("1", c.getString(j));
							item.put("2", this.encrypt.Decrypt(c.getString(j
									+ 1)));
							listitem_item.add(item);
						}

					}
					c.moveToNext();
				}
				c.close();
				c = null;
			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		Collections.sort(listitem_item, new MapComparator("2"));
		return listitem_item;
	}

	/**
	 * Sends a type "1" request on ap_jobplan that sets jobstatus to the value under key "1" where
	 * actplanid equals key "2". Only the first map in alldata is read; an empty list throws, and
	 * the catch returns an empty list.
	 */
	public ArrayList<String> submitAlertPopup(
			ArrayList<HashMap<String, String>> alldata) {
		ArrayList<String> items = new ArrayList<String>();

		try {
			HashMap<String, String> single = alldata.get(0);

			String strwhereclause = "where actplanid = '"
					+ single.get("2") + "'";
			String selectionArg = "jobstatus='"
					+ single.get("1") + "'";

			// Both clause strings are encrypted here, so they are added to param below without
			// another Encrypt call.
			strwhereclause = encrypt.Encrypt(strwhereclause);
			selectionArg = encrypt.Encrypt(selectionArg);

			ArrayList<String> param = new ArrayList<String>();
			param.add("tablename");
			param.add(encrypt.Encrypt("ap_jobplan"));
			param.add("selectionarg");
			param.add(selectionArg);
			param.add("condition");
			param.add(strwhereclause);
			param.add("type");
			param.add(encrypt.Encrypt("1"));

			String response = encrypt.MobileWebservice("TableDataSfe", param,
					context);
			if (response != null) {

				ArrayList<String> responsecolumnname = new ArrayList<String>();
				responsecolumnname.add("Message");
				items = encrypt.JSONEncoding(response, responsecolumnname);

				// Replaces the parsed reply with a single decrypted "Message" value. If the reply
				// holds no Message entry, get(0) throws and the result stays as JSONEncoding
				// returned it.
				String code = encrypt.Decrypt(items.get(0));
				items.clear();
				items.add(code);
			}
			db.close();

		} catch (Exception e) {
			e.getMessage();
		}
		return items;
	}

	/**
	 * Lists business entries whose decrypted apact is "1" and decrypted buss_type is "2". Each map
	 * holds "1" the raw bussid, "2" the decrypted bussname and "3" the decrypted unit.
	 */
	public ArrayList<HashMap<String, String>> ms_buss_group() {
		ArrayList<HashMap<String, String>> listitem_group = new ArrayList<HashMap<String, String>>();
		Cursor c = null;
		try {
			db.openDataBase();
			String query = "select bussid as id,bussname,unit,apact,buss_type as name from ms_buss ";
			c = db.selectData(query);
			if (c != null) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					// Five columns with a step of 5 give one pass per row, so the offsets j+1 to
					// j+4 always stay within the row.
					for (int j = 0; j < c.getColumnCount(); j = j + 5) {
						if (this.encrypt.Decrypt(c.getString(j + 3)).toString()
								.equalsIgnoreCase("1")
								&& this.encrypt.Decrypt(c.getString(j + 4))
										.toString().equalsIgnoreCase("2")) {
							HashMap<String, String> item = new HashMap<String, String>();
							item.put("1", c.getString(j));
							item.put("2", this.encrypt.Decrypt(c.getString(j
									+ 1)));
							item.put("3", this.encrypt.Decrypt(c.getString(j
									+ 2)));
							listitem_group.add(item);
						}
					}
					c.moveToNext();
				}
				c.close();
				c = null;
			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		Collections.sort(listitem_group, new MapComparator("2"));
		return listitem_group;

	}

	/**
	 * Same row walk as ap_jobmaster but over ms_chan. Each map holds "1" the raw chanid, "2" the
	 * decrypted firm_name and "3" empty.
	 */
	public ArrayList<HashMap<String, String>> ms_chan() {
		ArrayList<HashMap<String, String>> listitem_chanbook = new ArrayList<HashMap<String, String>>();
		Cursor c = null;
		try {
			db.openDataBase();
			String query = "select chanid,firm_name from ms_chan";
			c = db.selectData(query);
			if (c != null) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					for (int j = 0; j < c.getColumnCount(); j = j + 2) {
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("1", c.getString(j));
						item.put("2", this.encrypt.Decrypt(c.getString(j + 1)));
						item.put("3", "");
						listitem_chanbook.add(item);
					}
					c.moveToNext();
				}
				c.close();
				c = null;
			}
			db.close();
		} catch (Exception e) {
			e.getMessage();
		}
		Collections.sort(listitem_chanbook, new MapComparator("2"));
		return listitem_chanbook;
	}

	/**
	 * Inserts one ap_jobplan row (type "2") built from the first map's keys "1" to "13", placed in
	 * the same order as the column list sent below.
	 */
	public ArrayList<String> submitCalenderpopup(
			ArrayList<HashMap<String, String>> alldata) {
		ArrayList<String> items = new ArrayList<String>();
		try {
			HashMap<String, String> single = alldata.get(0);

			// Each value has its single quotes doubled, e.g. it's becomes 'it''s', so it stays one
			// SQL literal. String.valueOf turns a missing key into the text "null". Keys 6, 7 and
			// 12 are decrypted first and are not wrapped, so a missing one of them throws before
			// anything is sent.
			String condition = "('" + String.valueOf(single.get("1")).replace("'", "''") + "','"
					+ String.valueOf(single.get("2")).replace("'", "''") + "','"
					+ String.valueOf(single.get("3")).replace("'", "''") + "','"
					+ String.valueOf(single.get("4")).replace("'", "''") + "','"
					+ String.valueOf(single.get("5")).replace("'", "''") + "','"
					+ encrypt.Decrypt(single.get("6")).replace("'", "''") + "','"
					+ encrypt.Decrypt(single.get("7")).replace("'", "''") + "','"
					+ String.valueOf(single.get("8")).replace("'", "''") + "','"
					+ String.valueOf(single.get("9")).replace("'", "''") + "','"
					+ String.valueOf(single.get("10")).replace("'", "''") + "','"
					+ String.valueOf(single.get("11")).replace("'", "''") + "','"
					+ encrypt.Decrypt(single.get("12")).replace("'", "''") + "','"
					+ String.valueOf(single.get("13")).replace("'", "''") + "')";

			condition = encrypt.Encrypt(condition);

			ArrayList<String> param = new ArrayList<String>();
			param.add("tablename");
			param.add(encrypt.Encrypt("ap_jobplan"));
			param.add("selectionarg");
			param.add(encrypt
					.Encrypt("stateid,districtid,faid,moid,plan_date,chanid,jobid,actid,reamarks,approved,createddate,prdid,jobstatus"));
			param.add("condition");
			param.add(condition);
			param.add("type");
			param.add(encrypt.Encrypt("2"));

			// The reply is handled as in submitAlertPopup: the list ends up as the single
			// decrypted Message, or stays empty when the response is null.
			String response = encrypt.MobileWebservice("TableDataSfe", param,
					this.context);
			if (response != null) {

				ArrayList<String> responsecolumnname = new ArrayList<String>();
				responsecolumnname.add("Message");
				items = encrypt.JSONEncoding(response, responsecolumnname);

				String code = encrypt.Decrypt(items.get(0));
				items.clear();
				items.add(code);
			}
			db.close();

		} catch (Exception e) {
			e.getMessage();
		}
		return items;
	}

}
