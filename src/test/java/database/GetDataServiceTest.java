/*
 * Calls GetData, GetDataPog and GetActivityData against a ServiceStub on ServiceStub.PORT and
 * checks their replies against known rows. Values travel encrypted: the tests encrypt some inputs
 * with Webservicerequest.Encrypt and run each reply value through Decrypt before comparing, so
 * assertions read plain text. Writes use values made from the clock (a mobile number, a faid) so a
 * repeated run finds them new, while the fixed content ids 9900 to 9912 are written with ON
 * DUPLICATE KEY UPDATE so a second run overwrites them. Replies come back as one flat list, field
 * after field, row after row.
 */
package database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ellarel.birla.Webservicerequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import service.ServiceStub;

/** The service calls of GetData, GetDataPog and GetActivityData against the stand-in (stubs/seed.sql). */
@RunWith(RobolectricTestRunner.class)
public class GetDataServiceTest {
    /**
     * One Webservicerequest serves every test for Encrypt, Decrypt and the raw TableData call.
     */
    private final Webservicerequest ws = new Webservicerequest();

    @BeforeClass
    public static void startService() throws Exception {
        // Started once for the whole class, before the first test runs.
        ServiceStub.start(ServiceStub.PORT);
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Decrypts in order, so each position in the result matches the same position in the reply.
     */
    private List<String> dec(List<String> values) throws Exception {
        List<String> plain = new ArrayList<>();
        for (String value : values) {
            plain.add(ws.Decrypt(value));
        }
        return plain;
    }

    /**
     * Builds one single-key map per value, the shape the retailer arguments of GetDataPog take;
     * maps("0", a, b) gives [{0=a}, {0=b}].
     */
    private static ArrayList<HashMap<String, String>> maps(String key, String... values) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String value : values) {
            HashMap<String, String> map = new HashMap<>();
            map.put(key, value);
            list.add(map);
        }
        return list;
    }

    @Test
    public void getDataAsksTheService() throws Exception {
        GetData get = new GetData(Databaseutill.getDBAdapterInstance(context()), context());

        Set<String> districts = new TreeSet<>();
        for (HashMap<String, String> item : get.getDistict()) {
            // The TreeSet sorts the id=name pairs, so the check does not depend on the order the
            // service returns districts in.
            districts.add(item.get("1") + "=" + item.get("2"));
        }
        assertEquals("[101=Varanasi, 102=Lucknow, 103=Patna]", districts.toString());

        // 9000000000 plus the millisecond clock modulo 10^9 is a ten-digit number from 9000000000
        // to 9999999999 that changes between runs, so the first submit below meets an unregistered
        // mobile.
        String mobile = String.valueOf(9000000000L + System.currentTimeMillis() % 1000000000L);
        ArrayList<String> register = new ArrayList<>(Arrays.asList("Ram", "Sarnath", mobile, "221007", "Sadar", "Varanasi", "imei", "mac"));
        // The same list sent twice must give "0" then "1", so the second reply depends on the
        // first call having stored the mobile.
        assertEquals(Arrays.asList("0"), get.submitContactData(register));
        assertEquals(Arrays.asList("1"), get.submitContactData(register));

        // Retailers are filtered by district, by pin code or by both; each reply is id then name
        // per retailer, and both filters together narrow Varanasi to the one retailer at 221005.
        assertEquals(Arrays.asList("501", "Kashi Krishi Kendra", "502", "Ganga Beej Bhandar"), dec(get.retailerList("Varanasi", "")));
        assertEquals(Arrays.asList("503", "Awadh Agro Traders", "504", "Gomti Khad Store"), dec(get.retailerList("", "226001")));
        assertEquals(Arrays.asList("502", "Ganga Beej Bhandar"), dec(get.retailerList("Varanasi", "221005")));
    }

    @Test
    public void tableDataSelectsInTheLanguageSchema() throws Exception {
        // Two featured items under a root of this test's own, each with an end (30) and a start (29) date,
        // written through the service itself (so a stand-in already running elsewhere serves as well).
        assertEquals(Arrays.asList("1"), table("igf_site_content", "id,pagetitle,parent,isfolder,template",
                "(9900,'Root',0,1,0),(9910,'Group',9900,1,0),(9911,'First',9910,0,1),(9912,'Second',9910,0,1)"
                        + " ON DUPLICATE KEY UPDATE pagetitle=VALUES(pagetitle)", "2"));
        // Each item gets two contentvalues rows, so the join below returns four rows: ordered by
        // id DESC, 9912 comes before 9911, and within each item the expected list has the 30 row
        // before the 29 row.
        assertEquals(Arrays.asList("1"), table("igf_site_tmplvar_contentvalues", "id,tmplvarid,contentid,value",
                "(99111,29,9911,'2000-01-01'),(99112,30,9911,'2099-12-01'),(99121,29,9912,'2000-01-02'),(99122,30,9912,'2099-12-02')"
                        + " ON DUPLICATE KEY UPDATE value=VALUES(value)", "2"));
        // The select Focus_Product sends, with this test's root.
        assertEquals(Arrays.asList("9912", "9910", "Second", "2099-12-02", "9912", "9910", "Second", "2000-01-02",
                        "9911", "9910", "First", "2099-12-01", "9911", "9910", "First", "2000-01-01"),
                table("igf_site_content", "igf_site_content.id,parent,pagetitle,value",
                        "join igf_site_tmplvar_contentvalues on igf_site_tmplvar_contentvalues.contentid=igf_site_content.id where parent in( select id from igf_site_content where parent in ( select id from igf_site_content where id='9900'))and igf_site_tmplvar_contentvalues.tmplvarid in('30','29')order by igf_site_content.id DESC",
                        "0", "id", "parent", "pagetitle", "value"));
    }

    /** A TableData call in the English content (langtype 2); the reply's values of the keys, decrypted. */
    private List<String> table(String table, String columns, String condition, String type, String... keys) throws Exception {
        // Each value after its parameter name is encrypted, and langtype is fixed at "2", so every
        // select runs in the English content.
        ArrayList<String> params = new ArrayList<>(Arrays.asList("tablename", ws.Encrypt(table), "selectionarg", ws.Encrypt(columns),
                "condition", ws.Encrypt(condition), "type", ws.Encrypt(type), "langtype", ws.Encrypt("2")));
        String reply = ws.MobileWebservice("TableData", params, context());
        // With no keys given, the reply's Message field is read; the inserts above expect it to be
        // "1".
        return dec(ws.JSONEncoding(reply, new ArrayList<>(keys.length > 0 ? Arrays.asList(keys) : Arrays.asList("Message"))));
    }

    @Test
    public void getDataPogAsksTheService() throws Exception {
        GetDataPog pog = new GetDataPog(Databaseutill.getDBAdapterInstance(context()), context());
        // Retailer ids go in encrypted under key "0", and the two arguments after them are
        // encrypted too.
        ArrayList<HashMap<String, String>> retailers = maps("0", ws.Encrypt("501"), ws.Encrypt("502"));

        // getPogReport gives id and quantity per retailer; pogShipped gives id and a "date ,
        // quantity" string.
        assertEquals(Arrays.asList("501", "40", "502", "25"), dec(pog.getPogReport(retailers, ws.Encrypt("1"), ws.Encrypt("11"))));
        assertEquals(Arrays.asList("501", "2024-04-10 , 60", "502", "2024-03-15 , 80"), dec(pog.pogShipped(retailers, ws.Encrypt("1"), ws.Encrypt("11"))));

        HashMap<String, String> stock = new HashMap<>();
        stock.put("1", ws.Encrypt("501"));
        // The quantity under key "2" is sent plain while the other fields are encrypted.
        stock.put("2", "15");
        stock.put("3", ws.Encrypt("1"));
        stock.put("4", ws.Encrypt("12"));
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(Arrays.asList(stock));
        assertEquals(Arrays.asList("1"), pog.submitData(rows));
        // Only the quantity changes before the second submit, and the report for "12" then shows
        // 20 rather than 35, so the second submit replaces the stored quantity instead of adding
        // to it.
        stock.put("2", "20");
        assertEquals(Arrays.asList("1"), pog.submitData(rows));
        assertEquals(Arrays.asList("501", "20"), dec(pog.getPogReport(maps("0", ws.Encrypt("501")), ws.Encrypt("1"), ws.Encrypt("12"))));
    }

    @Test
    public void getActivityDataAsksTheService() throws Exception {
        GetActivityData activity = new GetActivityData(Databaseutill.getDBAdapterInstance(context()), context());

        // Each alert is nine fields; getSearchAlert with the extra "502" keeps only the second of
        // these two alerts.
        assertEquals(Arrays.asList("2024-05-06", "1", "501", "Kashi Krishi Kendra", "1", "Farmer meeting", "Wheat growers", "1", "0",
                        "2024-05-08", "2", "502", "Ganga Beej Bhandar", "2", "Field demonstration", "Paddy plot", "2", "0"),
                dec(activity.getAlert("2024-05-01", "2024-05-31", "101", "7")));
        assertEquals(Arrays.asList("2024-05-08", "2", "502", "Ganga Beej Bhandar", "2", "Field demonstration", "Paddy plot", "2", "0"),
                dec(activity.getSearchAlert("2024-05-01", "2024-05-31", "101", "7", "502")));
        assertEquals(Arrays.asList("May 09,24", "12", "501", "Kashi Krishi Kendra", "12", "DAP", "12", "Bag",
                        "May 06,24", "11", "501", "Kashi Krishi Kendra", "11", "Urea", "30", "Bag"),
                dec(activity.getAlertSale("2024-05-01", "2024-05-31", "101", "7", ws.Encrypt("501"))));
        // Empty dates and an empty retailer still give 24 values for these two ids.
        assertEquals(24, activity.getAlertSaleTrans("", "", "101", "7", "").size());

        // A plan of this run's own (faid), then its status set through submitAlertPopup.
        String faid = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> plan = new HashMap<>();
        // Position i becomes key i + 1, giving keys "1" to "13"; three of the values go encrypted.
        String[] values = {"1", "102", faid, "3", "2024-06-03", ws.Encrypt("503"), ws.Encrypt("1"), "1", "Lucknow farmers' meeting", "0", "2024-06-01", ws.Encrypt("11"), "0"};
        for (int i = 0; i < values.length; i++) {
            plan.put(String.valueOf(i + 1), values[i]);
        }
        assertEquals(Arrays.asList("1"), activity.submitCalenderpopup(new ArrayList<>(Arrays.asList(plan))));
        List<String> added = dec(activity.getAlert("2024-06-01", "2024-06-30", "102", faid));
        // Position 7 of the alert is the plan's id as the service reports it and position 8 its
        // status, which starts at "0".
        assertEquals(Arrays.asList("2024-06-03", "1", "503", "Awadh Agro Traders", "1", "Farmer meeting", "Lucknow farmers' meeting"), added.subList(0, 7));
        assertEquals("0", added.get(8));

        HashMap<String, String> status = new HashMap<>();
        // Key "1" carries the new status and key "2" the id read back at position 7.
        status.put("1", "1");
        status.put("2", added.get(7));
        assertEquals(Arrays.asList("1"), activity.submitAlertPopup(new ArrayList<>(Arrays.asList(status))));
        // Reading the plan again shows status "1", so submitAlertPopup changed the stored row.
        assertEquals("1", dec(activity.getAlert("2024-06-01", "2024-06-30", "102", faid)).get(8));
    }
}
