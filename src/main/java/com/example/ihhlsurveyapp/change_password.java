/*
 * Lets a logged-in user replace their password. The screen shows the user id held in user_info and
 * checks the three password fields locally. It then runs one SQL update on a background task, and
 * that update can only match a row where both the user id and the old password agree. A result of
 * "1" from Connectivity.save_record_sql sends the user back to the login page, and any other
 * result is reported as a wrong old password. The back key opens after_login_page, while the close
 * button just finishes this activity.
 */
package com.example.ihhlsurveyapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class change_password extends AppCompatActivity {

    TextView lbl_user_id;
    EditText txt_old_pass, txt_new_pass1, txt_new_pass2;
    Button btn_close, btn_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        lbl_user_id = findViewById(R.id.lbl_change_password_user_id);
        txt_old_pass = findViewById(R.id.txt_change_password_old_pass);
        txt_new_pass1 = findViewById(R.id.txt_change_password_pass1);
        txt_new_pass2 = findViewById(R.id.txt_change_password_pass2);
        btn_close = findViewById(R.id.btn_change_password_close);
        btn_save = findViewById(R.id.btn_change_password_login);

        // user_info.user_id has to be set before this screen opens; login_page sets it on a
        // successful login. The label's text, not the static field, is later read back into the
        // WHERE clause.
        lbl_user_id.setText(user_info.user_id);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate shows its own error dialog when it returns false, so nothing more is
                // needed on that path.
                if(validate()){
                    // single quotes are doubled so the input stays inside its SQL string literal
                    String qry = "update M_SHG_hns_user_table set password='"+txt_new_pass1.getText().toString().replace("'", "''")+"' where user_id='"+lbl_user_id.getText().toString().replace("'", "''")+"' and password='"+txt_old_pass.getText().toString().replace("'", "''")+"'";
                    myclass_change_password m1 = new myclass_change_password();
                    m1.execute(qry);
                }
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens after_login_page explicitly and finishes this screen, rather than only
        // popping back to whatever was below it.
        Intent p1 = new Intent(change_password.this, after_login_page.class);
        startActivity(p1);
        finish();
    }

    /**
     * The checks run in order and stop at the first failure, so only one message is shown. For
     * example, an empty old password is reported even if the new fields also differ. A field
     * counts as blank when it is empty after trimming, but the match test compares the untrimmed
     * text, so "abc " and "abc" fail the match.
     */
    public boolean validate(){
        boolean flag = true;
        String msg="";
        if((txt_old_pass.getText().toString().trim()).length()==0){
            flag=false;
            msg = "Must input old password.";
        }
        else if((txt_new_pass1.getText().toString().trim()).length()==0){
            flag=false;
            msg = "Must input New password.";
        }
        else if((txt_new_pass2.getText().toString().trim()).length()==0){
            flag=false;
            msg = "Must input Confirm password.";
        }
        else if(!(txt_new_pass1.getText().toString().equals(txt_new_pass2.getText().toString()))){
            flag=false;
            msg = "Password and Confirm Password does not matched";
        }
        if(flag==false){
            Utility.msgdlg(change_password.this, "Jeevika", msg).show();
        }
        return flag;
    }

    /**
     * Runs the update off the UI thread. The progress dialog opened in onPreExecute is closed in
     * onPostExecute, which runs back on the UI thread.
     */
    class myclass_change_password extends AsyncTask<String, String, String>{
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... strings) {
            String res = Connectivity.save_record_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(change_password.this,"ProgressDialog", "Update Data, Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // Only the exact string "1" counts as success. Any other string, whatever caused it,
            // is shown as a wrong old password.
            if(res.equals("1")){
                AlertDialog.Builder bldr = Utility.msgdlg(change_password.this,"JEEViKA", "Successfully Changed Password.");
                bldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After a successful change the user is sent to login_page so they sign in
                        // again with the new password.
                        Intent p1 = new Intent(change_password.this, login_page.class);
                        startActivity(p1);
                        finish();
                    }
                });
                bldr.show();
            }
            else{
                Utility.msgdlg(change_password.this, "Jeevika", "Old Password is Wrong.").show();
            }
        }
    }
}
