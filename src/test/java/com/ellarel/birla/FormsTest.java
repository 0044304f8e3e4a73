/*
 * Exercises the app's forms and data screens against the local ServiceStub: registration, the
 * dashboard lists, sales points, feedback with and without a photo, the terms and privacy pages,
 * the boot alarm, the farmer-support fragments, the shipped POG and activity tables, and the
 * messages shown when the stub is stopped or the device is offline. Fields are filled in order by
 * fill and results are read through the visible texts of lists. Outcomes are checked in the stub's
 * tables through ServiceStub.query, whose rows come back with columns joined by "|". Network
 * results arrive later, so toast waits for the expected toast and then clears the toasts, which
 * keeps a later wait from matching a stale one. Validation toasts are shown at once and are read
 * directly.
 */
package com.ellarel.birla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellarel.update.AlarmReceiver;
import com.ellarel.update.BootReceiver;

import database.Databaseutill;
import database.GetActivityData;
import database.GetData;
import database.GetDataPog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import service.ServiceStub;
import sharedinfo.SharedInfo;
import sharedinfo.SharedInfofrag;

/** Issue 8, jobs 2, 5, 12-15, part of 16 and 17, and the messages when the service is down or the device offline. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTestSupport {
    /**
     * Field ids in the order fill takes them; the values for CONTACT are name, mobile and
     * district.
     */
    private static final int[] CONTACT = {R.id.contact_name, R.id.contact_mobile, R.id.distict};
    /**
     * Values for SHARE are name, mobile, address, the crop spinner position and the message.
     */
    private static final int[] SHARE = {R.id.share_name, R.id.share_mobile, R.id.share_address, R.id.crop, R.id.text};
    /**
     * The crop position "2" becomes "Wheat" in the stored feedback row.
     */
    private static final String[] RAVI = {"Ravi", "9876512345", "Sarnath", "2", "Leaves don't stay green"};

    /** Waits for the toast, then forgets the toasts shown so far. */
    private static void toast(String text) throws Exception {
        until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Fills the fields (a Spinner takes a position) of an Activity or a View in order. */
    private static void fill(Object root, int[] ids, String... values) {
        // Fills only as many fields as there are values, so Arrays.copyOf(RAVI, 2) sets name and
        // mobile and leaves the rest alone.
        for (int i = 0; i < values.length; i++) {
            View field = root instanceof Activity ? ((Activity) root).findViewById(ids[i]) : ((View) root).findViewById(ids[i]);
            if (field instanceof Spinner) {
                ((Spinner) field).setSelection(Integer.parseInt(values[i]));
            } else {
                ((TextView) field).setText(values[i]);
            }
        }
    }

    /** The texts of the visible text views under v, space separated. */
    private static String texts(View v) {
        // A view's own visibility decides; an invisible group adds nothing, and neither do its
        // children.
        String s = v.getVisibility() == View.VISIBLE && v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i)) + " ";
        }
        // Collapses the spaces added between pieces, so a row reads as one line of words.
        return s.replaceAll("\\s+", " ").trim();
    }

    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh and flattened to one string, so rows compares against a
            // list written like "[No Data Found]".
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    private static String labels(List<? extends Map<String, String>> maps) {
        List<String> labels = new ArrayList<>();
        for (Map<String, String> map : maps) {
            // The label of each spinner entry is kept under key "2"; key "1" holds its id.
            labels.add(map.get("2"));
        }
        return labels.toString();
    }

    private static String enc(String text) throws Exception {
        return new Webservicerequest().Encrypt(text);
    }

    private void offline() {
        // With no active network info the app's connectivity checks see no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private Activity open(Class<? extends Activity> cls) {
        // Every screen opened this way gets type "2".
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("type", "2")).setup().get();
    }

    @Test
    public void registerChecksFieldsThenTellsNewFromRepeatedMobile() throws Exception {
        Activity contact = open(ContactUs.class);
        AutoCompleteTextView district = (AutoCompleteTextView) contact.findViewById(R.id.distict);
        // The three district suggestions load after the screen opens, so the code waits for them.
        until("district suggestions", () -> district.getAdapter() != null && district.getAdapter().getCount() == 3);
        district.setText("Pa");
        // Typing "Pa" filters the suggestions down to one match.
        until("suggestions for Pa", () -> district.getAdapter().getCount() == 1);
        assertEquals("Patna", district.getAdapter().getItem(0).toString());

        String[] missing = {"Please enter  name", "Please enter contact number", "Please enter District"};
        String[] asha = {"Asha D'Souza", "9123400001", "Patna"};
        for (int i = 0; i < missing.length; i++) {
            // Fills the first i values and then blanks field i, so each pass leaves exactly the
            // next required field empty; on the first pass nothing is filled.
            fill(contact, CONTACT, Arrays.copyOf(asha, i));
            fill(contact, new int[]{CONTACT[i]}, "");
            contact.findViewById(R.id.register_btn).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
        fill(contact, CONTACT, asha);
        contact.findViewById(R.id.register_btn).performClick();
        toast("Registration Successfully");
        assertEquals("2", started(Homescreen.class).getStringExtra("type"));
        String row = "select Name, Address, PINCODE, Tehsil, District, success from open_app_register where Mobile = '9123400001'";
        // A first registration stores the row with its success column at 0.
        assertEquals("[Asha D'Souza|null1|111111|null1|Patna|0]", ServiceStub.query(row).toString());

        Activity again = open(ContactUs.class);
        fill(again, CONTACT, asha);
        again.findViewById(R.id.register_btn).performClick();
        toast("Allready Register");
        started(Homescreen.class);
        // Registering the same mobile again keeps one row and sets its success column to 1.
        assertEquals("[Asha D'Souza|null1|111111|null1|Patna|1]", ServiceStub.query(row).toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dashboardTilesListTodaysItemsOpenTheirPagesAndRecordUsage() throws Exception {
        Homescreen home = Robolectric.buildActivity(Homescreen.class, startToHome()).setup().get();
        View dash = content(home).getView();
        Object[][] tiles = {
                {R.id.focus_product, Focus_Product.class, "[Zinc Sulphate for Paddy, Wheat Seed for Rabi, Hybrid Paddy Seed for Kharif]", "713", "ProductImage"},
                {R.id.focus_nutrient, Focus_Nutrient.class, "[Boron Deficiency in Potato, Zinc Deficiency in Paddy]", "732", "ProblemImage"},
                {R.id.focus_problem, Focus_Problem.class, "[Aphid Alert, Blast Alert]", "722", "ProblemImage"},
                {R.id.focus_fertilisers, Focus_Fertilizer.class, "[Boron 20% Offer, Zinc Sulphate 21% Offer]", "742", "ProductImage"}};
        // Each tile opens its list screen, whose first row must open a DrawTemplate with the
        // encrypted page id and the tile's image kind.
        for (Object[] tile : tiles) {
            dash.findViewById((Integer) tile[0]).performClick();
            Intent it = started((Class<?>) tile[1]);
            assertEquals("2", it.getStringExtra("type"));
            ListView list = (ListView) Robolectric.buildActivity((Class<? extends Activity>) tile[1], it).setup().get()
                    .findViewById(R.id.list_view_card_new);
            // The list items come from the service, so the code waits until an adapter is set.
            until(tile[1] + " items", () -> list.getAdapter() != null);
            assertEquals(tile[2], rows(list));
            click(list, 0);
            Intent page = started(DrawTemplate.class);
            assertEquals(Arrays.asList(enc((String) tile[3]), tile[4], "2"),
                    Arrays.asList(page.getStringExtra("id"), page.getStringExtra("text"), page.getStringExtra("type")));
        }

        dash.findViewById(R.id.focus_crop).performClick();
        Focus_Crop crops = Robolectric.buildActivity(Focus_Crop.class, started(Focus_Crop.class)).setup().get();
        ExpandableListView view = (ExpandableListView) crops.findViewById(R.id.lap_list);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        // Waits until a collection entry exists for each group shown, so the groups can be
        // searched by label.
        until("stages of each crop", () -> crops.laptopCollection.size() == adapter.getGroupCount());
        int wheat = 0;
        // Finds Wheat's group index by the label stored under key "2".
        while (!"Wheat".equals(((Map<String, String>) adapter.getGroup(wheat)).get("2"))) {
            wheat++;
        }
        // A click at flat position wheat expands that group, since every group before it is still
        // collapsed.
        view.performItemClick(null, wheat, wheat);
        List<String> stages = new ArrayList<>();
        for (int c = 0; c < adapter.getChildrenCount(wheat); c++) {
            stages.add(texts(adapter.getChildView(wheat, c, false, null, view)));
        }
        assertEquals("[Sowing, Land Preparation]", stages.toString());
        // Flat position wheat + 1 is then the group's first child, Sowing.
        view.performItemClick(null, wheat + 1, 0);
        Intent stage = started(CropDrawTemplate.class);
        // Like the crop screens, a Focus_Crop stage sends its id "202" in plain form.
        assertEquals(Arrays.asList("202", "CropImage", "Sowing", "2"), Arrays.asList(stage.getStringExtra("id"),
                stage.getStringExtra("text"), stage.getStringExtra("title"), stage.getStringExtra("type")));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Usage rows are written asynchronously, so the code waits until the table holds five.
        until("five usage rows", () -> ServiceStub.query("select count(*) from open_app_usage").get(0).equals("5"));
        // distinct must collapse all five rows into one, dated today with zero latitude and
        // longitude.
        assertEquals("[" + today + "|0.0|0.0]", ServiceStub.query("select distinct Date, lat, longs from open_app_usage").toString());
    }

    @Test
    public void salesPointsSearchByDistrictAndByPincode() throws Exception {
        Homescreen home = Robolectric.buildActivity(Homescreen.class, startToHome()).setup().get();
        // Drawer position 5 is the sales-point search.
        click((ListView) home.findViewById(R.id.left_drawer), 5);
        View sales = content(home).getView();
        AutoCompleteTextView district = (AutoCompleteTextView) sales.findViewById(R.id.mastersearch);
        ListView list = (ListView) sales.findViewById(R.id.activity_search_list);
        until("district suggestions", () -> district.getAdapter() != null && district.getAdapter().getCount() == 3);
        // A district-only search, a pincode-only search, and an unknown pincode that must show the
        // no-data row.
        String[][] searches = {{"Varanasi", "", "[Retailer list 1 Kashi Krishi Kendra 2 Ganga Beej Bhandar]"},
                {"", "226001", "[Retailer list 1 Awadh Agro Traders 2 Gomti Khad Store]"}, {"", "999999", "[No Data Found]"}};
        for (String[] search : searches) {
            fill(sales, new int[]{R.id.mastersearch, R.id.pincodedetails}, search[0], search[1]);
            sales.findViewById(R.id.Search).performClick();
            until(search[2], () -> rows(list).equals(search[2]));
        }
        // the connection drops between the tap's check and the search's own
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            offline();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        sales.findViewById(R.id.Search).performClick();
        toast("Network Error");
    }

    @Test
    public void shareFeedbackChecksThenSubmitsWithoutAndWithPhoto() throws Exception {
        ActivityController<SharedInfo> screen = Robolectric.buildActivity(SharedInfo.class,
                new Intent(app, SharedInfo.class).putExtra("type", "2")).setup();
        Activity share = screen.get();
        String[] missing = {"Please fill name", "Please fill contact number", "Please fill address", "Please select crop", "Message box is empty"};
        // Each pass presses send with one more field filled than the last, expecting the message
        // for the first empty one.
        for (int i = 0; i < missing.length; i++) {
            share.findViewById(R.id.send).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            fill(share, SHARE, Arrays.copyOf(RAVI, i + 1));
        }
        share.findViewById(R.id.send).performClick();
        toast("Sucessfully Submitted");
        // A successful send clears the form.
        assertEquals("", ((TextView) share.findViewById(R.id.share_name)).getText().toString());
        assertEquals("[Ravi|Sarnath|9876512345|Leaves don't stay green|Wheat]", ServiceStub.query("select name, address, mobile, message, crop"
                + " from open_app_feedback").toString());
        // A send without a photo stores no image row.
        assertEquals("[0]", ServiceStub.query("select count(*) from app_image").toString());

        share.findViewById(R.id.camera).performClick();
        // The camera button must start an image-capture intent for a result.
        Intent camera = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Returns a 160 by 120 bitmap under "data", as a camera result does, which the screen
        // saves as farmer.jpg.
        shadowOf(share).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        File photo = new File("/data/data/com.ellarel.birla/images/farmer.jpg");
        assertTrue("photo written", photo.isFile());
        // Recreating the activity must not delete the saved photo.
        share = screen.recreate().get();
        assertTrue("photo kept when the screen is recreated", photo.isFile());
        // Crop position "4" is stored as "Potato", which the join below relies on.
        fill(share, SHARE, "Sita", "9876512346", "Ramnagar", "4", "Holes in tubers");
        share.findViewById(R.id.send).performClick();
        toast("Sucessfully Submitted");
        // The photo file is deleted once it has been sent.
        assertFalse("photo removed after the submit", photo.exists());
        // the image LoadImage stored (a JPEG) under the name the feedback row holds
        assertEquals("[ffd8]", ServiceStub.query("select left(rawtohex(i.img), 4) from open_app_feedback f join app_image i"
                + " on i.imgname = f.image where f.message = 'Holes in tubers' and f.crop = 'Potato'").toString());
    }

    @Test
    public void termsAndPrivacyPagesOnlineAndOffline() throws Exception {
        // A null entry stands for the offline pass; the first two entries are the URLs the terms
        // and privacy pages must load.
        for (String page : new String[]{"http://127.0.0.1:18086/app/docume.html", "http://privacy.example/", null}) {
            if (page == null) {
                offline();
            }
            Activity terms = Robolectric.buildActivity(TermsRightList.class).setup().get();
            WebView web = (WebView) terms.findViewById(R.id.webView);
            WebView policy = (WebView) Robolectric.buildActivity(PrivacyPolicy.class).setup().get().findViewById(R.id.webview_policy);
            if (page == null) {
                // Offline, the terms view loads no URL and shows its own HTML instead.
                assertNull(shadowOf(web).getLastLoadedUrl());
                assertEquals("<html><body><h3>No Network Found</h3></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
                assertEquals("<html><body><h1>No Network Found</h1></body></html>", shadowOf(policy).getLastLoadDataWithBaseURL().data);
            } else {
                // Each pass checks one page: the policy view for the privacy URL and the terms
                // view otherwise.
                assertEquals(page, shadowOf(page.contains("privacy") ? policy : web).getLastLoadedUrl());
            }
            // The back button must finish the terms screen in each pass.
            terms.findViewById(R.id.btnbckterms).performClick();
            assertTrue(terms.isFinishing());
        }
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // An intent other than boot completed schedules nothing.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(alarms.peekNextScheduledAlarm());
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Fifteen minutes over 3 is 300000 ms, so the alarm repeats every five minutes.
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES / 3, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void farmerSupportAndShareInfoFragmentsSubmitToService() throws Exception {
        Homescreen home = Robolectric.buildActivity(Homescreen.class, startToHome()).setup().get();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Farmer_Support()).commitNow();
        View form = content(home).getView();
        int[] ids = {R.id.crop, R.id.farmer, R.id.mobile};
        // The cases are crop position 0, an empty name, a nine-digit mobile and a ten-digit mobile
        // starting with 0.
        String[][] wrong = {{"0"}, {"2", ""}, {"2", "Ram O'Neil", "987651234"}, {"2", "Ram O'Neil", "0876512345"}};
        String[] missing = {"Please select crop", "Please fill farmer name", "Please enter a valid number", "Please enter a valid number"};
        for (int i = 0; i < wrong.length; i++) {
            fill(form, ids, wrong[i]);
            form.findViewById(R.id.submit).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
        fill(form, ids, "2", "Ram O'Neil", "9876512345");
        // With the stub stopped the submit fails, and the form must keep its values.
        ServiceStub.stop();
        form.findViewById(R.id.submit).performClick();
        toast("Error in data submission.");
        assertEquals("a failed submit keeps the form", "9876512345", ((TextView) form.findViewById(R.id.mobile)).getText().toString());
        // Restarted on the same port so the second submit reaches the stub.
        ServiceStub.start(ServiceStub.PORT);
        form.findViewById(R.id.submit).performClick();
        toast("Farmer added successfully");
        // userid, district (the login's), farmer, mobile, crop
        assertEquals("[0|0|Ram O'Neil|9876512345|Wheat]", ServiceStub.query("select * from app_farmer_advised").toString());

        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new SharedInfofrag()).commitNow();
        View share = content(home).getView();
        share.findViewById(R.id.send).performClick();
        assertEquals("Please Select Crop", ShadowToast.getTextOfLatestToast());
        // Crop position "3" is stored as "Paddy".
        fill(share, new int[]{R.id.crop}, "3");
        share.findViewById(R.id.send).performClick();
        assertEquals("Message box is empty", ShadowToast.getTextOfLatestToast());
        fill(share, new int[]{R.id.text}, "Brown spots on leaves");
        share.findViewById(R.id.send).performClick();
        toast("Sucessfully Submitted");
        // the fragment fills address, mobile, message, crop with the login's district and mobile, the text, the crop
        assertEquals("[0|0|Brown spots on leaves|Paddy]", ServiceStub.query("select address, mobile, message, crop from open_app_feedback"
                + " where message = 'Brown spots on leaves'").toString());
        // the image name is the time of the send, to the second
        String image = ServiceStub.query("select image from open_app_feedback where message = 'Brown spots on leaves'").get(0);
        SimpleDateFormat name = new SimpleDateFormat("yyMMddHHmmss");
        // Non-lenient parsing rejects a name whose fields are out of range, such as month 13.
        name.setLenient(false);
        // The parsed time must be within a minute of now.
        assertTrue(image, Math.abs(name.parse(image).getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void pogAndActivityDataReadTheShippedTables() throws Exception {
        Databaseutill db = Databaseutill.getDBAdapterInstance(app);
        // Prepares the shipped database before the readers below query it.
        db.createDatabase();
        // a field agent's login: district (geoid) and officer (moid) ids as ciphertext
        new GetData(db, app).setLogin("0", "0", "0", "0", enc("101"), enc("3"), "0", "2", "");
        GetDataPog pog = new GetDataPog(db, app);
        // distict yields null for this login.
        assertNull(pog.distict());
        // Index 1 skips the "Select Business Group" placeholder; key "1" holds that group's id,
        // used for the product lookup below.
        String fertilisers = pog.get_ms_buss("1").get(1).get("1");
        assertEquals("[Select Business Group, Fertilisers]", labels(pog.get_ms_buss("1")));
        String retailers = "[Select Retailer, Kashi Krishi Kendra, Ganga Beej Bhandar, Awadh Agro Traders, Gomti Khad Store, Magadh Fertiliser Centre]";
        assertEquals(retailers, labels(pog.ms_chan("")));
        assertEquals(retailers, labels(pog.ms_distict("")));
        assertEquals("[Select Product, Urea, DAP]", labels(pog.ms_buss_group(fertilisers)));
        assertEquals("[Select Product, Urea, DAP]", labels(pog.ms_buss_product()));
        assertEquals("[Select Jobs, Farmer meeting, Field demonstration]", labels(pog.ms_job()));
        // The item search ignores case, so "KHAD" finds the store.
        assertEquals("[Gomti Khad Store]", labels(pog.searchitem_item("KHAD")));

        GetActivityData activity = new GetActivityData(db, app);
        assertEquals("[Farmer meeting, Field demonstration]", labels(activity.ap_jobmaster()));
        // The login's encrypted district and officer ids come back in plain form.
        assertEquals("[101, 3]", activity.getDistrictId().toString());
        assertEquals("[Awadh Agro Traders]", labels(activity.searchitem_item("agro")));
        assertEquals("[DAP, Urea]", labels(activity.ms_buss_group()));
        // Unlike the POG lists, these come sorted and without a placeholder entry.
        assertEquals("[Awadh Agro Traders, Ganga Beej Bhandar, Gomti Khad Store, Kashi Krishi Kendra, Magadh Fertiliser Centre]",
                labels(activity.ms_chan()));
    }

    @Test
    public void serviceDownOrOfflineShowsTheCodesMessages() throws Exception {
        // The first pass runs with the stub stopped, the second with no network.
        ServiceStub.stop();
        Activity contact = open(ContactUs.class);
        Activity share = open(SharedInfo.class);
        String[] messages = {"Registration Failed error", "Error in Connection", "Registration Failed", "No Network Found"};
        // Steps by two, so each pass takes one message for the registration and the next for the
        // feedback.
        for (int i = 0; i < messages.length; i += 2) {
            if (i > 0) {
                offline();
            }
            fill(contact, CONTACT, "Asha Devi", "9123400002", "Patna");
            contact.findViewById(R.id.register_btn).performClick();
            toast(messages[i]);
            fill(share, SHARE, RAVI);
            share.findViewById(R.id.send).performClick();
            toast(messages[i + 1]);
        }
        open(ContactUs.class);
        // Offline, opening the registration screen shows its toast at once.
        assertEquals(" network error", ShadowToast.getTextOfLatestToast());
        open(Focus_Product.class);
        // Focus_Product shows its own offline toast when it opens.
        assertEquals("No network found", ShadowToast.getTextOfLatestToast());
    }
}
