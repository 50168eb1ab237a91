/*
 * Tests login_page. A valid active user reaches the menu and fills user_info, while an inactive
 * user or wrong credentials get a dialog and blank input gets a toast. Opening the screen records
 * the device in device_details, and back asks before closing.
 */
package com.example.ihhlsurveyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginPageTest extends AppTest {

    @Test
    public void activeUserLogsInAndTheMenuOpens() {
        login_page page = openLogin();
        login(page, "blockuser", "pass1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(after_login_page.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // The fields are joined by "|", and panch_name is expected to be ".", which is why the
        // string ends in "|.".
        assertEquals("blockuser|3|D1|Patna|B1|Phulwari|.", String.join("|", user_info.user_id, user_info.ulevel,
                user_info.dist_code, user_info.dist_nm, user_info.block_code, user_info.block_nm, user_info.panch_name));
    }

    @Test
    public void openingRegistersTheDeviceAndReopeningUpdatesIt() {
        openLogin();
        assertEquals("dev-1__25.5__85.25__1", rows("select dev_id,lat_val,long_val,"
                + "case when last_update is not null and app_download_date is not null then 1 else 0 end from device_details"));
        // Sets an old last_update and a last_location so that the second open can be seen to
        // rewrite both. The check expects last_update to be newer than the old value and
        // last_location to be empty, which gives "dev-1__1____".
        Connectivity.save_record_sql("update device_details set last_update='2020-01-01',last_location=N'old'");
        openLogin();
        assertEquals("dev-1__1____", rows("select dev_id,case when last_update>'2021-01-01' then 1 else 0 end,"
                + "last_location,'' from device_details"));
    }

    @Test
    public void refusedLogins() {
        login_page page = openLogin();
        login(page, "olduser", "pass2");
        assertEquals("User is not active, Please contact super admin.", message());
        login(page, "blockuser", "wrong");
        assertEquals("Invalid User ID or Password.", message());
        // Resetting clears the earlier dialogs, so the null check below proves that blank input
        // opened no dialog at all.
        ShadowAlertDialog.reset();
        // A password of a single space is expected to count as empty.
        login(page, "blockuser", " ");
        assertEquals("Empty Data for user id or password.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeClosing() {
        login_page page = openLogin();
        page.onBackPressed();
        assertEquals("Are you sure? Want to Close the Application", message());
        // The negative button keeps the screen open; a second back followed by the positive button
        // finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(page.isFinishing());
    }
}
