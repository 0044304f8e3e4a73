package com.ellarel.birla;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.util.concurrent.Callable;

import login.Language_igf;
import service.ServiceStub;

/** What the app's tests share: the stand-in service, the device's data folder, the way from the launcher to Homescreen. */
public abstract class AppTestSupport {
    /**
     * Robolectric's own TabHost shadow answers getTabWidget() only for views already in an
     * activity and records tabs without views; Product_List and Problem build their tabs before
     * that. These shadows shadow nothing, so the real TabHost and TabSpec run.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    protected Application app;

    @Before
    public void startService() throws Exception {
        new File("/data/data/com.ellarel.birla/").mkdirs();
        ServiceStub.start(ServiceStub.PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopService() throws Exception {
        ServiceStub.stop();
    }

    /** Runs the main looper until the condition holds (background tasks run meanwhile). */
    protected static void until(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError(what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until an activity of that class is started (background tasks run meanwhile). */
    protected static Intent started(Class<?> cls) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (it.getComponent() != null && it.getComponent().getClassName().equals(cls.getName())) {
                    return it;
                }
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Language_igf, English, registration in ContactUs, setup: the Homescreen intent. */
    protected static Intent startToHome() throws InterruptedException {
        return startToHome(R.id.lang_english, "2");
    }

    /** Language_igf, the language's button, registration in ContactUs, setup: the Homescreen intent. */
    protected static Intent startToHome(int button, String type) throws InterruptedException {
        Activity lang = Robolectric.buildActivity(Language_igf.class).setup().get();
        lang.findViewById(button).performClick();
        Intent it = started(ContactUs.class);
        assertEquals(type, it.getStringExtra("type"));
        Activity contact = Robolectric.buildActivity(ContactUs.class, it).setup().get();
        ((EditText) contact.findViewById(R.id.contact_name)).setText("Ramesh Kumar");
        ((EditText) contact.findViewById(R.id.contact_mobile)).setText("9876501234");
        ((EditText) contact.findViewById(R.id.distict)).setText("Varanasi");
        contact.findViewById(R.id.register_btn).performClick();
        return started(Homescreen.class);
    }

    protected static Fragment content(Homescreen home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
