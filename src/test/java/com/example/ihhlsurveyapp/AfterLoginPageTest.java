/*
 * Clicks each menu button in turn and checks that the next started activity is the matching
 * screen. Buttons and screens are paired by array index.
 */
package com.example.ihhlsurveyapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AfterLoginPageTest extends AppTest {

    @Test
    public void eachMenuButtonStartsItsScreen() {
        after_login_page menu = Robolectric.buildActivity(after_login_page.class).setup().get();
        int[] buttons = {R.id.btn_after_login_page_survey_entry, R.id.btn_after_login_page_toilet_survey_entry,
                R.id.btn_after_login_page_change_password};
        Class<?>[] screens = {survey_entry.class, toilet_survey_entry.class, change_password.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each loop pass sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
