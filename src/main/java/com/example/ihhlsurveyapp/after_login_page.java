/*
 * Shows the menu reached after login, where each of three buttons opens one screen through an
 * explicit Intent: survey entry, toilet survey entry or password change. Nothing here calls
 * finish, so the menu stays on the back stack under the screen it opens.
 */
package com.example.ihhlsurveyapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class after_login_page extends AppCompatActivity {

    Button btn_survey_entry, btn_toilet_survey_entry, btn_change_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_login_page);

        // The views have to be looked up after setContentView; otherwise findViewById returns null
        // and setOnClickListener throws.
        btn_survey_entry = findViewById(R.id.btn_after_login_page_survey_entry);
        btn_toilet_survey_entry = findViewById(R.id.btn_after_login_page_toilet_survey_entry);
        btn_change_password = findViewById(R.id.btn_after_login_page_change_password);

        btn_survey_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // after_login_page.this is needed because a plain this here is the anonymous
                // listener, not a Context.
                startActivity(new Intent(after_login_page.this, survey_entry.class));
            }
        });

        btn_toilet_survey_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(after_login_page.this, toilet_survey_entry.class));
            }
        });

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(after_login_page.this, change_password.class));
            }
        });
    }
}
