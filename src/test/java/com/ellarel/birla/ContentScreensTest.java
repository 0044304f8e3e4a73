/*
 * Drives the app's content screens under Robolectric: browsing products, crops and problems from
 * the home screen's drawer, crop-stage pages, diagnosis, the searches, and a few screens reached
 * only by an intent. Activities are made with build, which also drains the main looper so lists
 * and web views are filled before they are read. The code then reads what is visible through shown
 * and rows, and acts through tap, which clicks the first visible text view or list row with the
 * given text. Pages that a tap opens are checked with opens against their encrypted id, image kind
 * and type. Fragment screens are swapped into the home screen's content frame with show, and
 * tabbed hosts are switched with tab.
 */
package com.ellarel.birla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The content pages, products, crops, problems (English), and the screens no menu opens. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends AppTestSupport {
    /**
     * Encrypts plain page ids the way the app's intents carry them, so expected "id" extras can be
     * compared as ciphertext.
     */
    private final Webservicerequest ws = new Webservicerequest();

    @Test
    public void contentPageShowsCardsAndOpensRelatedPages() throws Exception {
        // Called only for its effect on the app before the page is built; the intent it returns is
        // not needed here.
        startToHome();
        // Plain id 522 is encrypted by productPage; type "2" is the language the buttons below
        // must pass on.
        Activity page = productPage("522", "2");
        View screen = page.getWindow().getDecorView();
        // The order matters as well as the titles, because shown walks the views in layout order.
        assertEquals(Arrays.asList("Wheat Seed HW-202", "Relevant Crops", "Wheat", "Features", "Related Problems", "Aphid",
                "Dosage", "Associated Image Problem", "Packing", "Agro Champion", "Settings"), shown(screen));
        // card and update HTML reach their web views as they are, '%' included (card web views
        // all have id 2; the first one is that of Features)
        assertEquals("<ul><li>Tested quality, 85% germination</li><li>Suitable for Wheat</li></ul>",
                html(page.findViewById(R.id.svlayout).findViewById(2)));
        // ListClick gets the encrypted update id 801 straight from an intent; its card web view
        // must receive the HTML unchanged, including the percent sign.
        Activity update = build(ListClick.class, new Intent(app, ListClick.class).putExtra("id", ws.Encrypt("801")).putExtra("type", "2"));
        assertEquals("<p>Complete paddy nursery sowing by the end of June and apply zinc sulphate 21% at transplanting.</p>",
                html(update.findViewById(R.id.cardimage_titleweb)));
        tap(screen, "Wheat");
        // The crop button passes the page's own type on to the crop screen.
        assertEquals("2", started(Crop_Wheat.class).getStringExtra("type"));
        tap(screen, "Aphid");
        // A related-problem button opens a DrawTemplate problem page (603) rather than a product
        // page.
        opens("603", "ProblemImage");
        ViewGroup strip = (ViewGroup) page.findViewById(R.id.svhorlayout);
        // Clicks every view in the horizontal strip; the DrawTemplate then expected is the product
        // page 524.
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).performClick();
        }
        opens("524", "ProductImage");
        // a Paddy button first asks for early or late paddy
        tap(productPage("521", "2").getWindow().getDecorView(), "Paddy");
        // The Paddy choice comes as an alert dialog whose list reuses the card list id.
        ListView choice = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_view_card);
        assertEquals(Arrays.asList("Early Paddy", "Late Paddy"), rows(choice));
        tap(choice, "Late Paddy");
        assertEquals("2", started(Crop_Late_Paddy.class).getStringExtra("type"));
    }

    @Test
    public void productsByCategoryAToZAndSearch() throws Exception {
        // Drawer position 1 is the product host, whose tabs are category (0), A to Z (1) and
        // search (2).
        Homescreen home = home();
        ListView left = (ListView) home.findViewById(R.id.left_drawer);
        click(left, 1);
        ListView list = list(tab(content(home), 0), R.id.list_view_card);
        // Compared as sets because the category order is not fixed; the A to Z tab below is
        // compared as an ordered list.
        assertEquals(set("Agro Chemicals", "Seeds", "Speciality Fertiliser"), new TreeSet<>(rows(list)));
        // Each tap on a folder replaces the rows of the same ListView with the next level, so list
        // stays valid.
        tap(list, "Agro Chemicals");
        assertEquals(set("SP - Herbicides", "SP - Insecticides"), new TreeSet<>(rows(list)));
        tap(list, "SP - Herbicides");
        assertEquals(set("Glyphosate 41 SL", "Pendimethalin 30 EC"), new TreeSet<>(rows(list)));
        tap(list, "Glyphosate 41 SL");
        // its relevant crops are "||503": the empty entry in front costs no button
        assertEquals(Arrays.asList("Glyphosate 41 SL", "Relevant Crops", "Sugarcane"),
                shown(build(DrawTemplate.class, opens("526", "ProductImage")).getWindow().getDecorView()).subList(0, 3));
        // a second-level item without children opens its page at once
        click(left, 1);
        list = list(tab(content(home), 0), R.id.list_view_card);
        tap(list, "Seeds");
        tap(list, "Wheat Seed HW-202");
        opens("522", "ProductImage");

        list = list(tab(content(home), 1), R.id.list_view_card);
        // Alphabetical order is part of what the A to Z tab must show.
        assertEquals(Arrays.asList("Boron 20%", "Chlorpyrifos 20 EC", "Glyphosate 41 SL", "Hybrid Paddy Seed HP-101",
                "Imidacloprid 17.8 SL", "Pendimethalin 30 EC", "Wheat Seed HW-202", "Zinc Sulphate 21%"), rows(list));
        tap(list, "Boron 20%");
        opens("524", "ProductImage");

        Fragment search = tab(content(home), 2);
        // search returns only once the list has a new adapter, so the rows read next belong to
        // this query.
        list = search(search, "seed");
        assertEquals(set("Hybrid Paddy Seed HP-101", "Wheat Seed HW-202"), new TreeSet<>(rows(list)));
        tap(list, "Hybrid Paddy Seed HP-101");
        opens("521", "ProductImage");
        list = search(search, "fungicide");
        // A query with no match leaves a single placeholder row instead of an empty list.
        assertEquals(Arrays.asList("No data found"), rows(list));
        tap(list, "No data found"); // no listener of the earlier result is left
        // a host intent with extras but no type searches no products
        home.setIntent(new Intent().putExtra("id", "522"));
        // With extras present but no "type", a query that matched two products before now finds
        // nothing.
        assertEquals(Arrays.asList("No data found"), rows(search(search, "seed")));
    }

    @Test
    public void cropListPaddyChoiceAndStagePage() throws Exception {
        Homescreen home = home();
        // Drawer position 2 is the crop list, which has no tabs, so its list is read straight from
        // the content fragment.
        click((ListView) home.findViewById(R.id.left_drawer), 2);
        ListView list = list(content(home), R.id.list_view_card);
        assertEquals(set("Corn", "Paddy", "Potato", "Sugarcane", "Wheat"), new TreeSet<>(rows(list)));
        tap(list, "Wheat");
        // Kept so the Wheat stage screen can be built from the very intent the list sent.
        Intent wheat = started(Crop_Wheat.class);
        tap(list, "Paddy");
        // Here the Paddy choice replaces the list's own rows, not a dialog as on a content page.
        assertEquals(Arrays.asList("Early Paddy", "Late Paddy"), rows(list));
        tap(list, "Early Paddy");
        assertEquals("2", started(Crop_Early_Paddy.class).getStringExtra("type"));

        Activity stages = build(Crop_Wheat.class, wheat);
        assertEquals("Wheat", stages.getActionBar().getTitle());
        // The sow stage sends its id as plain "202", unlike DrawTemplate ids, which are encrypted.
        stages.findViewById(R.id.sow).performClick();
        Intent stage = started(CropDrawTemplate.class);
        assertEquals(Arrays.asList("202", "2", "CropImage", "Wheat"), Arrays.asList(stage.getStringExtra("id"),
                stage.getStringExtra("type"), stage.getStringExtra("text"), stage.getStringExtra("title")));
        View screen = build(CropDrawTemplate.class, stage).getWindow().getDecorView();
        assertEquals(Arrays.asList("Wheat", "Recommendations", "Related Nutrients", "Zinc Deficiency", "Boron Deficiency",
                "Nutrient Management", "Related Problems", "Blast", "Stem Borer", "Plant Protection",
                "Associated Image Problem", "Green Harvest", "Settings"), shown(screen));
        // Nutrient buttons on a stage page also open DrawTemplate with ProblemImage.
        tap(screen, "Zinc Deficiency");
        opens("607", "ProblemImage");
        // an image entry after the last ordinary card hides no card and is drawn in one of its own
        stages.findViewById(R.id.harves).performClick();
        assertEquals(Arrays.asList("Wheat", "Recommendations", "Associated Image Problem", "Green Harvest", "Settings"),
                shown(build(CropDrawTemplate.class, started(CropDrawTemplate.class)).getWindow().getDecorView()));

        // leaving the page pauses it and does not destroy it
        final List<String> calls = new ArrayList<>();
        // Set up before the callbacks are registered, so its own create, start and resume are not
        // recorded.
        ActivityController<CropDrawTemplate> page = Robolectric.buildActivity(CropDrawTemplate.class, stage).setup();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPaused(Activity a) { calls.add("paused"); }
            public void onActivityDestroyed(Activity a) { calls.add("destroyed"); }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        // Only the pause may be recorded; a "destroyed" entry would mean leaving the page tore it
        // down.
        page.pause();
        assertEquals(Arrays.asList("paused"), calls);
    }

    @Test
    public void hindiCropListNavigatesByHindiNames() throws Exception {
        // The Hindi choice yields type "1", and the returned intent is what the home screen is
        // built from.
        Homescreen home = Robolectric.buildActivity(Homescreen.class, startToHome(R.id.lang_hindi, "1")).setup().get();
        click((ListView) home.findViewById(R.id.left_drawer), 2);
        ListView list = list(content(home), R.id.list_view_card);
        assertEquals(set("आलू", "गन्ना", "गेंहूँ", "धान", "मक्का"), new TreeSet<>(rows(list)));
        tap(list, "आलू");
        // The Hindi name still leads to the potato screen, and the type "1" goes with it.
        assertEquals("1", started(Crop_Potato.class).getStringExtra("type"));
        tap(list, "धान");
        assertEquals(Arrays.asList("अगेता धान", "पिछेता धान"), rows(list));
        tap(list, "पिछेता धान");
        Activity stages = build(Crop_Late_Paddy.class, started(Crop_Late_Paddy.class));
        // In Hindi the late-paddy harvest stage is page 334.
        stages.findViewById(R.id.harvest).performClick();
        Intent stage = started(CropDrawTemplate.class);
        assertEquals("334", stage.getStringExtra("id"));
        // More than one shown text means the page drew something beyond its title.
        assertTrue(shown(build(CropDrawTemplate.class, stage).getWindow().getDecorView()).size() > 1);
    }

    @Test
    public void stageScreensWithoutExtrasOpenTheirStages() throws Exception {
        // screen, stage tapped, then the page id and picture it opens (with no type)
        Object[][] taps = { { Crop_Corn.class, R.id.ripening, "194", R.drawable.maturity_harvesting },
                { Crop_Early_Paddy.class, R.id.harvest, "175", R.drawable.harvest },
                { Crop_Late_Paddy.class, R.id.nurserypreperation, "28", R.drawable.nursery_preparation },
                { Crop_Potato.class, R.id.landpre, "195", R.drawable.land_preparation },
                { Crop_SugarCane.class, R.id.swing, "279", R.drawable.sowing_sugar },
                { Crop_Wheat.class, R.id.sow, "202", R.drawable.land_preparation_dark } };
        // Each row is built with an intent that carries no extras, so the stage intent's "type"
        // comes back empty.
        for (Object[] tap : taps) {
            Class<? extends Activity> screen = ((Class<?>) tap[0]).asSubclass(Activity.class);
            build(screen, new Intent(app, screen)).findViewById((Integer) tap[1]).performClick();
            Intent stage = started(CropDrawTemplate.class);
            assertEquals(Arrays.asList(tap[2], "", tap[3]),
                    Arrays.asList(stage.getStringExtra("id"), stage.getStringExtra("type"), stage.getIntExtra("image", 0)));
        }
    }

    @Test
    public void listsWhoseHostHasNoTypeShowTheirDefault() throws Exception {
        Homescreen home = home();
        home.setIntent(new Intent().putExtras(new Bundle())); // extras without "type"
        // With no type in the host intent, the crop list falls back to the English names.
        assertEquals(set("Corn", "Paddy", "Potato", "Sugarcane", "Wheat"),
                new TreeSet<>(rows(list(show(home, new Crop()), R.id.list_view_card))));
        assertEquals(set("Disease", "Nutrient Deficiency", "Pest/Insect"),
                new TreeSet<>(rows(list(show(home, new ProblemCategory()), R.id.list_view_card))));
        // CropCategory shows no rows at all in that case.
        assertEquals(0, rows(list(show(home, new CropCategory()), R.id.list_view_card)).size());
        for (Fragment tabs : new Fragment[] { new Problem(), new Product_List() }) {
            // Both tabbed hosts build no tabs when the host's intent lacks a type.
            assertEquals(0, ((TabHost) show(home, tabs).getView().findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
        }
    }

    @Test
    public void bengaliContentPageCropButtonOpensItsCrop() throws Exception {
        startToHome(R.id.lang_bengali, "3");
        // The Bengali page is opened with type "3", and the crop button must keep that type.
        tap(productPage("522", "3").getWindow().getDecorView(), "Wheat");
        assertEquals("3", started(Crop_Wheat.class).getStringExtra("type"));
    }

    @Test
    public void problemsByCategoryAToZAndSearch() throws Exception {
        Homescreen home = home();
        ListView left = (ListView) home.findViewById(R.id.left_drawer);
        // Drawer position 3 is the problem host, with the same three tabs as products.
        click(left, 3);
        ListView list = list(tab(content(home), 0), R.id.list_view_card);
        assertEquals(set("Disease", "Nutrient Deficiency", "Pest/Insect"), new TreeSet<>(rows(list)));
        tap(list, "Pest/Insect");
        assertEquals(set("Borers", "Sucking Pests"), new TreeSet<>(rows(list)));
        tap(list, "Sucking Pests"); // isfolder "1": one level deeper
        // Sucking Pests is a folder, so the next level is listed in the same view.
        assertEquals(set("Aphid", "Brown Plant Hopper"), new TreeSet<>(rows(list)));
        tap(list, "Brown Plant Hopper");
        opens("604", "ProblemImage");
        click(left, 3);
        list = list(tab(content(home), 0), R.id.list_view_card);
        tap(list, "Disease");
        tap(list, "Late Blight"); // isfolder "0": its page
        opens("602", "ProblemImage");

        list = list(tab(content(home), 1), R.id.list_view_card);
        // The A to Z problem list must be in alphabetical order.
        assertEquals(Arrays.asList("Aphid", "Blast", "Boron Deficiency", "Brown Plant Hopper", "Early Shoot Borer",
                "Late Blight", "Stem Borer", "Zinc Deficiency"), rows(list));
        tap(list, "Zinc Deficiency");
        opens("607", "ProblemImage");

        // a first search without a match shows "No data found"
        assertEquals(Arrays.asList("No data found"), rows(search(tab(content(home), 2), "fungicide")));
        // The search tab is fetched again each time, so each query runs against the current
        // fragment.
        list = search(tab(content(home), 2), "borer");
        assertEquals(set("Early Shoot Borer", "Stem Borer"), new TreeSet<>(rows(list)));
        tap(list, "Early Shoot Borer");
        opens("606", "ProblemImage");
        // Tapping the placeholder row must find the row and click it without failing.
        tap(search(tab(content(home), 2), "mildew"), "No data found");
    }

    @Test
    public void diagnosisCropCategoryAndCropSearchInHomescreen() throws Exception {
        Homescreen home = home();
        // The view is final so the lambdas below can read it.
        final View diagnosis = show(home, new Diagnosis()).getView();
        // The diagnosis options arrive after the fragment is shown, so the code waits until
        // "Wheat" appears.
        until("diagnosis options", () -> shown(diagnosis).contains("Wheat"));
        assertEquals(Arrays.asList("Crop Diagnosis", "Tap the crop that shows the problem.", "Paddy", "Wheat"), shown(diagnosis));
        // Showing the fragment must leave the home screen's action bar title as it was.
        assertEquals("Birla Shaktiman", home.getActionBar().getTitle());
        tap(diagnosis, "Paddy");
        // Tapping a crop starts image_click, which is built to read the symptom options.
        View options = build(image_click.class, started(image_click.class)).getWindow().getDecorView();
        assertEquals(Arrays.asList("Select the symptom you see", "Tap the symptom that matches your field to open the problem page.",
                "Yellow leaves", "Brown spots on leaves", "Krishi Mitra"), shown(options));
        tap(options, "Yellow leaves");
        // The image_click started by a symptom finishes at once and opens the problem page in its
        // place.
        Activity leaf = build(image_click.class, started(image_click.class));
        assertTrue(leaf.isFinishing());
        View page = build(DrawTemplate.class, opens("601", "ProblemImage")).getWindow().getDecorView();
        assertEquals("Blast", shown(page).get(0));
        assertTrue(shown(page).contains("Impact Crop"));
        // with no image file on disk the same taps still lead on
        File images = new File("/data/data/com.ellarel.birla/images"), aside = new File(images.getPath() + "-aside");
        assertTrue(images.renameTo(aside));
        try {
            final View bare = show(home, new Diagnosis()).getView();
            until("diagnosis options", () -> shown(bare).contains("Wheat"));
            tap(bare, "Paddy");
            tap(build(image_click.class, started(image_click.class)).getWindow().getDecorView(), "Brown spots on leaves");
            build(image_click.class, started(image_click.class));
            opens("602", "ProblemImage");
        } finally {
            // Restored in finally so later code sees the folder even when an assertion above
            // fails.
            aside.renameTo(images);
        }

        ListView crops = list(show(home, new CropCategory()), R.id.list_view_card);
        assertEquals(set("Corn", "Paddy", "Potato", "Sugarcane", "Wheat"), new TreeSet<>(rows(crops)));
        tap(crops, "Paddy");
        tap(crops, "Early Paddy");
        // CropCategory's Paddy choice passes type "2" on to Crop_Early_Paddy, the same as the crop
        // list.
        assertEquals("2", started(Crop_Early_Paddy.class).getStringExtra("type"));

        // Crop search matches stage names, so "harvest" finds four stages across crops.
        ListView found = search(show(home, new CropSearch()), "harvest");
        assertEquals(set("Harvest (Early)", "Harvest (Late)", "Maturity and Harvesting", "Ripening and Harvest"),
                new TreeSet<>(rows(found)));
        tap(found, "Maturity and Harvesting");
        Intent stage = started(DrawTemplate.class);
        // A crop-search hit opens DrawTemplate with an encrypted id and ProductImage, not
        // CropDrawTemplate.
        assertEquals(Arrays.asList(ws.Encrypt("203"), "ProductImage", "2"),
                Arrays.asList(stage.getStringExtra("id"), stage.getStringExtra("text"), stage.getStringExtra("type")));
        // an image field after the last ordinary field still gets its card
        assertEquals(Arrays.asList("Maturity and Harvesting", "Recommendations", "Associated Image Problem", "Agro Champion", "Settings"),
                shown(build(DrawTemplate.class, stage).getWindow().getDecorView()));
        // The content frame still holds CropSearch here, so a query with no match gives the
        // placeholder row.
        tap(search(content(home), "mildew"), "No data found");
    }

    @Test
    public void cropAdvisorAndBrowserShowTheirExtras() throws Exception {
        // Each title and description pair comes from its own extra and is shown in that order; the
        // image extra is left empty.
        Activity advisor = build(Customized_Fertilisers_List.class, new Intent(app, Customized_Fertilisers_List.class)
                .putExtra("Actity_till_image", "").putExtra("Actity_till_title", "Heading")
                .putExtra("Actity_till_discription", "Panicles emerge").putExtra("Actity_till_title1", "Harvest")
                .putExtra("Actity_till_discription1", "Cut at golden yellow"));
        assertEquals(Arrays.asList("Heading", "Panicles emerge", "Harvest", "Cut at golden yellow", "Crop Advisor", "Settings"),
                shown(advisor.getWindow().getDecorView()));
        String url = "http://127.0.0.1:18086/app/";
        Activity browser = build(Browser.class, new Intent(app, Browser.class).putExtra("URL", url));
        // The Browser's web view must load the URL extra exactly.
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.link)).getLastLoadedUrl());
    }

    // ---- helpers

    private static Homescreen home() throws InterruptedException {
        // Each call builds a fresh home screen from a fresh startToHome intent.
        return Robolectric.buildActivity(Homescreen.class, startToHome()).setup().get();
    }

    private static <T extends Activity> T build(Class<T> cls, Intent it) {
        T activity = Robolectric.buildActivity(cls, it).setup().get();
        // Runs the work posted to the main looper during setup, so content loaded after onCreate
        // is present.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A product's content page (DrawTemplate), opened by its plain id in the given language. */
    private Activity productPage(String id, String type) throws Exception {
        return build(DrawTemplate.class, new Intent(app, DrawTemplate.class).putExtra("id", ws.Encrypt(id))
                .putExtra("type", type).putExtra("text", "ProductImage"));
    }

    /** A fragment put in Homescreen's content frame, as its drawer does. */
    private static Fragment show(Homescreen home, Fragment fragment) {
        // Replaces whatever the content frame held before, as the drawer does.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        return content(home);
    }

    /** The fragment of a tab of Product_List or Problem, after the user picks that tab. */
    private static Fragment tab(Fragment host, int index) {
        ((TabHost) host.getView().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Drains the looper so the fragment of the chosen tab is created before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab fragments are looked up by tag, and each tag is the tab's index as a string, so
        // tab 2 is tag "2".
        return host.getChildFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    private static ListView list(Fragment fragment, int id) {
        // Casts without a check, so an id that is not a ListView fails here with
        // ClassCastException.
        return (ListView) fragment.getView().findViewById(id);
    }

    /** Types the query into the search field; the result list once the search has answered. */
    private static ListView search(Fragment fragment, String query) throws Exception {
        final ListView list = list(fragment, R.id.listsearch);
        // The adapter before the query is kept, because the search shows its answer by setting a
        // new adapter.
        final Object before = list.getAdapter();
        ((SearchView) fragment.getView().findViewById(R.id.search)).setQuery(query, false);
        until("search answered", () -> list.getAdapter() != before);
        return list;
    }

    /** The DrawTemplate started next, checked against the page id (plain), its image kind and English. */
    private Intent opens(String id, String text) throws Exception {
        // Checks the DrawTemplate intent that the last tap started; the id is compared after
        // encrypting the plain one and the type must be "2".
        Intent it = started(DrawTemplate.class);
        assertEquals(Arrays.asList(ws.Encrypt(id), text, "2"),
                Arrays.asList(it.getStringExtra("id"), it.getStringExtra("text"), it.getStringExtra("type")));
        return it;
    }

    /** The HTML last given to a web view, or null if none was (loadData does not count: it takes a data URL). */
    private static String html(View web) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) web).getLastLoadDataWithBaseURL();
        // Only loadDataWithBaseURL calls are seen; a web view given none yields null.
        return page == null ? null : page.data;
    }

    private static TreeSet<String> set(String... items) {
        // A TreeSet compares by content and ignores order, matching the sets made from rows.
        return new TreeSet<>(Arrays.asList(items));
    }

    private static List<TextView> texts(View v, List<TextView> out) {
        // A Button or other TextView subclass is taken as one text and not walked into.
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The non-empty texts shown under root, in layout order. */
    private static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts(root, new ArrayList<TextView>())) {
            // isShown needs the view and all of its ancestors to be visible, so text in hidden
            // cards is left out.
            if (t.isShown() && t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static void tap(View root, String text) {
        for (TextView t : texts(root, new ArrayList<TextView>())) {
            if (t.isShown() && t.getText().toString().equals(text)) {
                // performClick returns false when no listener is set, which fails with the text as
                // the message.
                assertTrue(text, t.performClick());
                return;
            }
        }
        // The error lists what was visible, to show why the text was not found.
        throw new AssertionError("no " + text + " in " + shown(root));
    }

    /** The row texts of a list: card title, list title or the plain row. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yields an empty list rather than an error.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a new row, so reading rows
            // leaves the list untouched.
            View row = list.getAdapter().getView(i, null, list);
            // Card rows carry titlecard and list rows movietitle; a row with neither must itself
            // be a TextView.
            View t = row.findViewById(R.id.titlecard) != null ? row.findViewById(R.id.titlecard) : row.findViewById(R.id.movietitle);
            out.add(((TextView) (t == null ? row : t)).getText().toString());
        }
        return out;
    }

    private static void tap(ListView list, String text) {
        // Only the first row with that text is clicked when two rows share it.
        int at = rows(list).indexOf(text);
        assertTrue(text + " in " + rows(list), at >= 0);
        click(list, at);
    }
}
