/*
 * Base of the Robolectric tests: before each test it rebuilds the database, gives the device an id
 * and a GPS fix, and sends AsyncTask work to a paused executor so that tests decide when
 * background work runs. Helpers open a screen and drive its spinners, text fields and buttons,
 * calling settle after each action so that queries and their UI updates have finished before any
 * assertion. submitGives, message and rows read results back from the latest dialog and from the
 * database through Connectivity.
 */
package com.example.ihhlsurveyapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

// Each test starts on a new H2 database made from the schema and the tests' data, on a device with an id and a location
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Queued tasks run only when settle calls runAll, which keeps the order of a background query
     * and its main-thread result deterministic.
     */
    PausedExecutorService background = new PausedExecutorService();
    Activity page;

    @Before
    public void setUpDeviceAndDatabase() throws Exception {
        // This has to happen before any activity is built in the test, so that every AsyncTask
        // goes to this executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try (Connection con = Connectivity.open(); Statement st = con.createStatement()) {
            // Everything is dropped first so that rows saved by an earlier test cannot leak into
            // counts or row lists. The script paths are relative, so they resolve against the
            // directory the tests run from.
            st.execute("drop all objects");
            st.execute("runscript from 'src/main/sql/schema.sql'");
            st.execute("runscript from 'src/test/resources/test_data.sql'");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The other tests compare saved rows against these values: the id "dev-1" and the fix
        // 25.5, 85.25.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        // Only the fine permission is granted, and that is the one Utility.getLocation checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(25.5);
        loc.setLongitude(85.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    // runs the screens' background queries and their results until none is left
    void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(getMainLooper()).idle();
    }

    // opens a screen for a user of district D1 and block B1, with its background queries run
    void open(Class<? extends Activity> screen, String uid) {
        // These static fields persist across tests in the same JVM, so every open sets them again.
        user_info.user_id = uid;
        user_info.dist_code = "D1";
        user_info.block_code = "B1";
        page = Robolectric.buildActivity(screen).setup().get();
        settle();
    }

    List<String> items(int spinner) {
        Adapter adapter = ((Spinner) page.findViewById(spinner)).getAdapter();
        List<String> items = new ArrayList<>();
        // A spinner with no adapter gives an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    void pick(int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        settle();
    }

    boolean shown(int id) {
        return page.findViewById(id).isShown();
    }

    void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    void click(int... ids) {
        for (int id : ids) {
            page.findViewById(id).performClick();
        }
        settle();
    }

    // clicks submit and sees its message; a refused submit saves nothing
    void submitGives(int submit, String table, String msg) {
        String before = rows("select count(*) from " + table);
        click(submit);
        assertEquals(msg, message());
        // Only a message starting with "Successfully" may change the table. Any other message must
        // leave count(*) unchanged, compared by its string form.
        if (!msg.startsWith("Successfully")) {
            assertEquals(before, rows("select count(*) from " + table));
        }
    }

    login_page openLogin() {
        login_page login = Robolectric.buildActivity(login_page.class).setup().get();
        settle();
        return login;
    }

    void login(login_page login, String uid, String pwd) {
        ((EditText) login.findViewById(R.id.txt_login_page_user_id)).setText(uid);
        ((EditText) login.findViewById(R.id.txt_login_page_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login_page_submit).performClick();
        settle();
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown since the last reset.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String rows(String qry) {
        return Connectivity.get_records_sql(qry);
    }
}
