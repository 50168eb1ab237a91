package com.example.ihhlsurveyapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;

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

// Each test starts on a new H2 database made from the schema and the tests' data, on a device with an id and a location
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUpDeviceAndDatabase() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        try (Connection con = Connectivity.open(); Statement st = con.createStatement()) {
            st.execute("drop all objects");
            st.execute("runscript from 'src/main/sql/schema.sql'");
            st.execute("runscript from 'src/test/resources/test_data.sql'");
        }
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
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

    login_page openLogin() {
        login_page page = Robolectric.buildActivity(login_page.class).setup().get();
        settle();
        return page;
    }

    void login(login_page page, String uid, String pwd) {
        ((EditText) page.findViewById(R.id.txt_login_page_user_id)).setText(uid);
        ((EditText) page.findViewById(R.id.txt_login_page_pwd)).setText(pwd);
        page.findViewById(R.id.btn_login_page_submit).performClick();
        settle();
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String rows(String qry) {
        return Connectivity.get_records_sql(qry);
    }
}
