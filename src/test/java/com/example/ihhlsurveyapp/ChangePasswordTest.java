/*
 * Tests the password change screen for "blockuser", whose stored password is pass1. A successful
 * change lets the login screen accept the new password, refused changes keep the old one, and back
 * and close both leave the screen.
 */
package com.example.ihhlsurveyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChangePasswordTest extends AppTest {

    void save(String old, String pass1, String pass2) {
        type(R.id.txt_change_password_old_pass, old);
        type(R.id.txt_change_password_pass1, pass1);
        type(R.id.txt_change_password_pass2, pass2);
        click(R.id.btn_change_password_login);
    }

    @Test
    public void changedPasswordLogsIn() {
        open(change_password.class, "blockuser");
        assertEquals("blockuser", ((TextView) page.findViewById(R.id.lbl_change_password_user_id)).getText().toString());
        save("pass1", "new1", "new1");
        assertEquals("Successfully Changed Password.", message());
        // Confirming the success dialog is what starts login_page, and settle runs any work that
        // click posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(login_page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        login_page login = openLogin();
        login(login, "blockuser", "new1");
        assertEquals(after_login_page.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedChanges() {
        open(change_password.class, "blockuser");
        save("pass1", "new1", "new2");
        assertEquals("Password and Confirm Password does not matched", message());
        save("", "new1", "new1");
        assertEquals("Must input old password.", message());
        save("wrong", "new1", "new1");
        assertEquals("Old Password is Wrong.", message());
        // After three refused saves the stored password is still pass1, so none of them wrote
        // anything.
        assertEquals("pass1", rows("select password from M_SHG_hns_user_table where user_id='blockuser'"));
    }

    @Test
    public void closeFinishesAndBackReturnsToTheMenu() {
        open(change_password.class, "blockuser");
        // Back is expected to start the menu screen explicitly rather than only finishing.
        page.onBackPressed();
        assertEquals(after_login_page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        open(change_password.class, "blockuser");
        page.findViewById(R.id.btn_change_password_close).performClick();
        assertTrue(page.isFinishing());
    }
}
