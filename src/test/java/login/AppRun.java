/*
 * Drives the app under Robolectric and prints each screen's visible texts to standard output. It
 * taps a language on Language_igf, registers in ContactUs when that screen comes next, then opens
 * Homescreen with the intent that arrives. From Homescreen it clicks every left-drawer row and
 * five right-drawer rows. Each step follows the same order: click, settle the main looper, then
 * take the next started intent from the application's shadow, which removes it from the queue so
 * that each start is seen once. A started screen is built from its intent and printed; otherwise
 * Homescreen's content frame is printed.
 */
package login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellarel.birla.AppTestSupport;
import com.ellarel.birla.ContactUs;
import com.ellarel.birla.Homescreen;
import com.ellarel.birla.PrivacyPolicy;
import com.ellarel.birla.R;
import com.ellarel.birla.TermsRightList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does here and prints what each screen shows: the stand-in service,
 * then login.Language_igf, the language button, registration in ContactUs, the setup, Homescreen
 * with the Dashboard, and every row of the left and right drawers. Not a test (its name keeps it
 * out of the default test run); run it with
 * {@code mvn -B test -Dtest=AppRun} (English) or {@code mvn -B test -Dtest=AppRun -Dapp.type=1}
 * (1 Hindi, 2 English, 3 Bengali).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends AppTestSupport {

    @Test
    public void run() throws Exception {
        // The value is used as a 1-based index into buttons, so "2" picks R.id.lang_english; a
        // number outside 1..3 throws ArrayIndexOutOfBoundsException and a non-number throws
        // NumberFormatException.
        String type = System.getProperty("app.type", "2");
        Activity lang = Robolectric.buildActivity(Language_igf.class).setup().get();
        print("Language_igf", lang.getWindow().getDecorView());
        int[] buttons = {R.id.lang_hindi, R.id.lang_english, R.id.lang_bengali};
        TextView button = (TextView) lang.findViewById(buttons[Integer.parseInt(type) - 1]);
        System.out.println("> tap \"" + button.getText() + "\"");
        button.performClick();

        Intent it = next(app);
        // Registration is only filled in when the language tap started ContactUs; otherwise the
        // intent already in it is used for Homescreen below.
        if (it.getComponent().getClassName().equals(ContactUs.class.getName())) {
            Activity contact = Robolectric.buildActivity(ContactUs.class, it).setup().get();
            settle();
            print("ContactUs (type " + it.getStringExtra("type") + ")", contact.getWindow().getDecorView());
            ((EditText) contact.findViewById(R.id.contact_name)).setText("Ramesh Kumar");
            ((EditText) contact.findViewById(R.id.contact_mobile)).setText("9876501234");
            ((EditText) contact.findViewById(R.id.distict)).setText("Varanasi");
            System.out.println("> register as Ramesh Kumar, 9876501234, Varanasi; waiting for the setup");
            contact.findViewById(R.id.register_btn).performClick();
            // The register click leads to the setup, and next waits until that starts another
            // screen, whose intent then opens Homescreen.
            it = next(app);
        }
        // The class is fixed to Homescreen whatever component the intent names; the intent only
        // supplies extras such as "type".
        Homescreen home = Robolectric.buildActivity(Homescreen.class, it).setup().get();
        settle();
        print("Homescreen (type " + it.getStringExtra("type") + "): " + content(home).getClass().getName(),
                home.findViewById(R.id.content_frame));

        ListView left = (ListView) home.findViewById(R.id.left_drawer);
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            String row = rowText(left, i);
            System.out.println("> left drawer: \"" + row + "\"");
            click(left, i);
            settle();
            // Taking the intent here also empties the queue, so a start from this row cannot be
            // mistaken for one from the next row.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                Activity screen = Robolectric.buildActivity(activityClass(started), started).setup().get();
                settle();
                print(screen.getClass().getName() + " (type " + started.getStringExtra("type") + ")",
                        screen.getWindow().getDecorView());
            } else {
                print(row + ": " + content(home).getClass().getName(), home.findViewById(R.id.content_frame));
            }
        }

        ListView right = (ListView) home.findViewById(R.id.right_drawer);
        // Only these five positions are clicked, in this fixed order rather than list order.
        for (int i : new int[]{1, 2, 4, 3, 0}) {
            System.out.println("> right drawer: \"" + rowText(right, i) + "\"");
            click(right, i);
            settle();
            Intent started = shadowOf(app).getNextStartedActivity();
            // For row 1 only the latest toast is reported; any intent it started was already taken
            // off the queue above and is dropped.
            if (i == 1) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            } else if (started != null) {
                Class<? extends Activity> cls = activityClass(started);
                // Only these two classes are built and printed; any other started activity is only
                // named.
                if (cls == TermsRightList.class || cls == PrivacyPolicy.class) {
                    print(cls.getName(), Robolectric.buildActivity(cls, started).setup().get()
                            .getWindow().getDecorView());
                } else {
                    System.out.println("  opens " + cls.getName());
                }
            }
            if (home.isFinishing()) {
                System.out.println("  Homescreen finished");
            }
        }
    }

    /** The next activity started: runs the main looper (background tasks run meanwhile) until one is. */
    private static Intent next(Application app) throws Exception {
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final; the assignment both stores the intent and tests it for null.
        final Intent[] it = new Intent[1];
        until("a screen opens", () -> (it[0] = shadowOf(app).getNextStartedActivity()) != null);
        return it[0];
    }

    /** Lets background loads finish and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 25 ms give roughly one second. Each idle runs what is posted to the main
        // looper, and each sleep gives background threads time to post results that the next idle
        // then runs.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent it) throws ClassNotFoundException {
        // The component must be set (an explicit intent), or getComponent() returns null and this
        // throws; the cast is unchecked, so a class that is not an Activity is not caught here.
        return (Class<? extends Activity>) Class.forName(it.getComponent().getClassName());
    }

    private static String rowText(ListView list, int position) {
        // A fresh row is built with no view to reuse, so the text is read from the adapter without
        // the list being laid out; the row layout must hold a TextView with R.id.title.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        print(root, "  ");
    }

    /** Texts of the shown text views, buttons, fields and list rows, in layout order. */
    private static void print(View v, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order of the tests matters: EditText is a TextView and WebView and ListView are
        // ViewGroups, so each is tested before its parent type; buttons fall into the TextView
        // branch.
        if (v instanceof WebView) {
            String url = ((WebView) v).getUrl();
            System.out.println(indent + "[web page" + (url == null ? "" : " " + url) + "]");
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            // An empty field shows its hint instead, for example "[field Mobile]" if that is the
            // hint; a null hint prints as "null".
            System.out.println(indent + "[field " + (e.getText().length() > 0 ? e.getText() : e.getHint()) + "]");
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0) {
                String s = text.toString().replace('\n', ' ');
                // Clickable texts are bracketed, so "Submit" on a button prints as "[Submit]".
                System.out.println(indent + (v.isClickable() ? "[" + s + "]" : s));
            }
        } else if (v instanceof ListView) {
            ListView list = (ListView) v;
            // Rows come from the adapter rather than the list's children, so rows that would be
            // off screen are printed too.
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            System.out.println(indent + "list, " + n + " rows:");
            for (int i = 0; i < n; i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  - ");
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }
}
