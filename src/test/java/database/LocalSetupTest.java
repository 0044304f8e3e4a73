/*
 * Runs the first registration in ContactUs end to end and then checks what it left on the device:
 * a database holding the content and diagnosis tables, the language stored as 2, and diagnosis
 * images copied under the app's data folder. Setup is first made to fail by putting a plain file
 * where the databases folder belongs, then retried once that file is removed. GetData and
 * Databaseutill then read lists, diagnosis levels and the OTP record from the new database.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.ellarel.birla.AppTestSupport;
import com.ellarel.birla.ContactUs;
import com.ellarel.birla.Homescreen;
import com.ellarel.birla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** First run: registering in ContactUs (English) against the stand-in sets up the local database and images. */
@RunWith(RobolectricTestRunner.class)
public class LocalSetupTest extends AppTestSupport {
    /**
     * The app's private data folder, where the copied images are expected.
     */
    private static final String DATA = "/data/data/com.ellarel.birla/";

    @Test
    public void registrationSetsUpLocalDatabase() throws Exception {
        File image = new File(DATA + "images/diagnosis/paddy.png");
        // Deleting the image first means the isFile check later proves that this run copied it.
        image.delete();
        Databaseutill db = Databaseutill.getDBAdapterInstance(app);

        ContactUs activity = Robolectric.buildActivity(ContactUs.class,
                new Intent(app, ContactUs.class).putExtra("type", "2")).setup().get();
        assertFalse("opening must not create the database", db.checkDataBase());
        ((EditText) activity.findViewById(R.id.contact_name)).setText("Ramesh Kumar");
        ((EditText) activity.findViewById(R.id.contact_mobile)).setText("9876501234");
        ((EditText) activity.findViewById(R.id.distict)).setText("Varanasi");
        // a setup that fails (its database can't be made) says so, leaves no database and stays for another try
        File databases = app.getDatabasePath("birla.db").getParentFile();
        // A plain file where the databases folder belongs makes creating birla.db fail.
        assertTrue(databases.delete() && databases.createNewFile());
        activity.findViewById(R.id.register_btn).performClick();
        until("setup failed", () -> "Registration Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing() || db.checkDataBase());
        assertTrue(databases.delete());
        activity.findViewById(R.id.register_btn).performClick();
        until("setup finished", activity::isFinishing);
        assertEquals(Homescreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(db.checkDataBase());
        GetData get = new GetData(db, app);
        assertEquals("[2]", get.getLang().toString());
        db.openDataBase();
        for (String table : new String[]{"igf_site_tmplvars", "igf_site_content", "igf_site_tmplvar_templates",
                "igf_site_tmplvar_contentvalues", "diagnosislevel", "leveloptionmaster", "leveloptionlinkage"}) {
            Cursor rows = db.selectData("select count(*) from " + table);
            rows.moveToFirst();
            assertTrue(table, db.tb_exist(table) && rows.getInt(0) > 0);
            rows.close();
        }
        db.close();
        // Closing twice in a row must not throw, or the test would fail here.
        db.close();
        // getlist takes the ids whose lists the messages below call crops, products and problems.
        ArrayList<String> crops = get.getlist("24");
        assertTrue("crops " + crops, crops.contains("Wheat") && crops.contains("Potato"));
        assertFalse("products", get.getlist("22").isEmpty());
        assertFalse("problems", get.getlist("21").isEmpty());
        ArrayList<Object> diagnosis = get.readtbl("1");
        // Element 1 of readtbl's result holds id and name pairs, and element 2 the image paths.
        assertEquals("[1, Paddy, 2, Wheat]", String.valueOf(diagnosis.get(1)));
        assertTrue(((ArrayList<?>) diagnosis.get(2)).contains("assets/images/diagnosis/paddy.png"));
        assertTrue("image copied", image.isFile() && image.length() > 0);

        db.openDataBase();
        // Whatever these two statements return, no exception may reach the test and moup must
        // exist afterwards.
        db.execQuery("drop table moup");
        db.execQuery("create table moup (id text)");
        assertTrue("caller goes on after a failing statement", db.tb_exist("moup"));
        db.close();

        get.setTable_with_data("Ram", "9876501234", "Sarnath", "Varanasi", "Sadar", "221007");
        // The record comes back in a different order from the setter's arguments: the fourth and
        // fifth values are swapped.
        assertEquals("[Ram, 9876501234, Sarnath, Sadar, Varanasi, 221007]", get.getdate_from_OTP().toString());
    }
}
