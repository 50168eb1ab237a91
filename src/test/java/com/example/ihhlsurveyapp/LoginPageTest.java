package com.example.ihhlsurveyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginPageTest extends AppTest {

    login_page open() {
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

    @Test
    public void activeUserLogsInAndTheMenuOpens() {
        login_page page = open();
        login(page, "blockuser", "pass1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(after_login_page.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals("blockuser|3|D1|Patna|B1|Phulwari|.", String.join("|", user_info.user_id, user_info.ulevel,
                user_info.dist_code, user_info.dist_nm, user_info.block_code, user_info.block_nm, user_info.panch_name));
    }
}
