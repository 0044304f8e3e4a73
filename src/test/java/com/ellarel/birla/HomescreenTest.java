/*
 * Drives the app's screens under Robolectric and checks where each user action leads: the start
 * sequence reaches Homescreen with type "2", each drawer row shows its fragment or starts its
 * activity, and both the alarm and a newer service version lead to Update. Each test builds a
 * fresh Homescreen from the intent startToHome returns, then reads which fragment fills the
 * content area or which activity was started next. The two update tests first write version 2.5
 * into app_version through ServiceStub.execute, so the version the service reports differs from
 * the installed one.
 */
package com.ellarel.birla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ListView;
import android.widget.TextView;

import com.ellarel.update.AlarmReceiver;
import com.ellarel.update.SchedulingService;
import com.ellarel.update.Update;

import database.Databaseutill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import login.Language_igf;
import service.ServiceStub;

/** The start (language, registration, setup), the drawers of Homescreen, the alarm and Update. */
@RunWith(RobolectricTestRunner.class)
public class HomescreenTest extends AppTestSupport {

    @Test
    public void startLandsOnDashboard() throws Exception {
        // Type "2" is the English language code used across these tests, and every screen opened
        // later from Homescreen is expected to carry it.
        Intent it = startToHome();
        assertEquals("2", it.getStringExtra("type"));
        Homescreen home = Robolectric.buildActivity(Homescreen.class, it).setup().get();
        assertTrue(content(home) instanceof Dashboard);
        assertTrue(home.findViewById(R.id.focus_crop) != null);
        // a new view of the dashboard starts its flip timers again, and those of the old view stop
        Dashboard dash = (Dashboard) content(home);
        // The old timers must be stopped while the fields must hold started timers, so the test
        // only passes if attaching again assigns new timer objects to flipProduct and flipProblem.
        CountDownTimer[] old = {dash.flipProduct, dash.flipProblem};
        // commitNow runs each transaction at once, so the view is destroyed and recreated before
        // the asserts run.
        home.getSupportFragmentManager().beginTransaction().detach(dash).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(dash).commitNow();
        assertFalse(shadowOf(old[0]).hasStarted() || shadowOf(old[1]).hasStarted());
        assertTrue(shadowOf(dash.flipProduct).hasStarted() && shadowOf(dash.flipProblem).hasStarted());
        // once set up, the stored language wins over the button
        Robolectric.buildActivity(Language_igf.class).setup().get().findViewById(R.id.lang_hindi).performClick();
        // Clicking Hindi still yields type "2", because setup already stored English.
        assertEquals("2", started(Homescreen.class).getStringExtra("type"));
    }

    @Test
    public void leftRowsOpenTheirScreens() throws Exception {
        Homescreen home = Robolectric.buildActivity(Homescreen.class, startToHome()).setup().get();
        ListView left = (ListView) home.findViewById(R.id.left_drawer);
        // Position i of the left drawer must show screens[i] in the content area; row 6 starts an
        // activity instead, so it is checked after the loop.
        Class<?>[] screens = {Dashboard.class, Product_List.class, Crop.class, Problem.class,
                Homescreen.Updates.class, BS_Sales_Point.class};
        for (int i = 0; i < screens.length; i++) {
            click(left, i);
            assertEquals("row " + i, screens[i], content(home).getClass());
            // Only the Updates fragment is followed further: its first card must start ListClick,
            // and ListClick must show a non-empty title.
            if (screens[i] == Homescreen.Updates.class) {
                ListView updates = (ListView) content(home).getView().findViewById(R.id.list_view_card);
                assertTrue("update items", updates.getAdapter().getCount() > 0);
                click(updates, 0);
                Intent card = started(ListClick.class);
                assertEquals("2", card.getStringExtra("type"));
                Activity listClick = Robolectric.buildActivity(ListClick.class, card).setup().get();
                assertFalse(((TextView) listClick.findViewById(R.id.cardimage_title)).getText().toString().isEmpty());
            }
        }
        click(left, 6);
        assertEquals("2", started(sharedinfo.SharedInfo.class).getStringExtra("type"));
    }

    @Test
    public void rightRowsOpenTheirScreens() throws Exception {
        Homescreen home = Robolectric.buildActivity(Homescreen.class, startToHome()).setup().get();
        ListView right = (ListView) home.findViewById(R.id.right_drawer);
        // Row 3 is expected to finish Homescreen and row 0 to delete the local database, so both
        // are clicked after the rows that only show a toast or start a screen.
        click(right, 1);
        assertEquals("App Version 1.0", ShadowToast.getTextOfLatestToast());
        click(right, 2);
        started(TermsRightList.class);
        click(right, 4);
        started(PrivacyPolicy.class);
        click(right, 3);
        assertTrue(home.isFinishing());
        click(right, 0);
        started(Language_igf.class);
        assertFalse("database deleted", Databaseutill.getDBAdapterInstance(app).checkDataBase());
    }

    @Test
    public void alarmStartsSchedulingServiceWhichOpensUpdate() throws Exception {
        // The receiver gets an empty intent, so starting SchedulingService cannot depend on any
        // extra.
        new AlarmReceiver().onReceive(app, new Intent());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SchedulingService.class.getName(), service.getComponent().getClassName());
        // The local database exists and the served version is raised before the service handles
        // its intent, so its version check has both sides to compare.
        Databaseutill.getDBAdapterInstance(app).createDatabase();
        ServiceStub.execute("update app_version set version = '2.5'");
        Robolectric.buildIntentService(SchedulingService.class, service).create().handleIntent();
        // The service starts Update from a non-activity context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK; the mask tests that one flag.
        assertTrue((started(Update.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dashboardOpensUpdateForNewerServiceVersion() throws Exception {
        ServiceStub.execute("update app_version set version = '2.5'");
        // Setting up Homescreen with its dashboard is enough to start Update; no click is made.
        Robolectric.buildActivity(Homescreen.class, startToHome()).setup();
        Activity update = Robolectric.buildActivity(Update.class, started(Update.class)).setup().get();
        assertEquals("New version 2.5 is available",
                ((TextView) update.findViewById(R.id.update_version)).getText().toString());
        update.findViewById(R.id.update_btn).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ellarel.birla", store.getDataString());
    }
}
