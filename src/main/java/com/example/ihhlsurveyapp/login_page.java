/*
 * Entry screen that records the device and then checks login credentials. On creation it writes
 * the device id and location to device_details in the background, and updates the existing row
 * when the insert does not return "1". The login button builds a select that joins M_Login with
 * the district, block and panchayat names and runs it on a background task. The row comes back as
 * one string split on "__". For an active user, the row's values are copied into the static
 * user_info fields before after_login_page opens. The back key asks for confirmation before
 * finishing.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class login_page extends AppCompatActivity {

    EditText txt_uid, txt_pwd;
    Button btn_login, btn_signup, btn_reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);

        txt_uid = findViewById(R.id.txt_login_page_user_id);
        txt_pwd = findViewById(R.id.txt_login_page_pwd);
        btn_login = findViewById(R.id.btn_login_page_submit);
        btn_signup = findViewById(R.id.btn_login_page_signup);
        btn_reports = findViewById(R.id.btn_login_page_report);
        // Runs on every creation of this screen, before any login, so each launch inserts or
        // refreshes this device's row.
        save_device_details();
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Trimming is used only for the emptiness test; the untrimmed text is what goes
               // into the query.
               if(txt_uid.getText().toString().trim().length()>0 &&
                        txt_pwd.getText().toString().trim().length()>0){
                   // single quotes are doubled so the input stays inside its SQL string literal
                   String qry="select user_id,ulevel,active," +
                           "dist_id,isnull(t2.District_Name,'.'),isnull(block_id,'.')," +
                           "isnull(t3.Block_Name,'.'),isnull(t4.Panchayat_Name,'.') from M_Login t1 " +
                           "left join M_District t2 on t1.dist_id=t2.District_Code " +
                           "left join M_Block t3 on t1.block_id=t3.Block_Code  " +
                           "left join M_Panchayat t4 on t4.Panchayat_Code=t1.gp_id " +
                           "where user_id='"+txt_uid.getText().toString().replace("'", "''")+"' and password='"+txt_pwd.getText().toString().replace("'", "''")+"'";
                   myclass_check_login m1 = new myclass_check_login();
                         m1.execute(qry);
                }
                else{
                    Toast.makeText(login_page.this, "Empty Data for user id or password.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btn_reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * dev_id and address are escaped here and passed to the task as extra arguments, so the
     * fallback update there can place them straight into its own query.
     */
    void save_device_details(){
            // single quotes are doubled so the values stay inside their SQL string literals
            String dev_id=String.valueOf(Utility.getDeviceUniqueID(this)).replace("'", "''");
            String lat_val=Utility.getLat(this)+"";
            String long_val=Utility.getLong(this)+"";
            String address=String.valueOf(Utility.getCurrentLocation(this)).replace("'", "''");

            // getdate() fills the download date and last update with the database server's time.
            // The N prefix marks the address as a Unicode literal, and the same address is stored
            // as both address and last_location.
            String qry="insert into device_details(dev_id,lat_val,long_val,address,app_download_date,last_update,last_location) " +
                     "values('"+dev_id+"','"+lat_val+"','"+long_val+"',N'"+address+"',getdate(),getdate(),N'"+address+"')";
      myclass_get_mobile_details m1 = new myclass_get_mobile_details();
       m1.execute(qry, dev_id, address);
    }

    @Override
    public void onBackPressed() {
       // Choosing No only closes the dialog; choosing Yes finishes this activity.
       AlertDialog.Builder bldr = Utility.msgdlg(this,"Jeevika", "Are you sure? Want to Close the Application");
        bldr.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        bldr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        bldr.show();

    }
    /**
     * Runs the single-row login query in the background and decides in onPostExecute whether to
     * open the next screen or show an error.
     */
    class myclass_check_login extends AsyncTask<String, String, String>{
            ProgressDialog pd;
            ArrayList<String> al = new ArrayList<>();
            String[] arr;
        @Override
        protected String doInBackground(String... strings) {
            String res = Connectivity.get_one_row_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
             pd =ProgressDialog.show(login_page.this,"ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
              pd.dismiss();
              // the row's columns come back joined by "__"
              String[] arr  = res.split("__");
              // Fewer than three parts is treated as no matching row. For example, an empty result
              // splits into one part, and the user sees "Invalid User ID or Password."
              if(arr.length>2){
                  // Index 2 is the active column. Only "1", ignoring case, lets the user in; any
                  // other value shows the inactive-user message.
                  if(arr[2].equalsIgnoreCase("1")){
                      user_info.ulevel = arr[1];
                      // The user id is taken from the text field as typed, not from arr[0] of the
                      // row.
                      user_info.user_id = txt_uid.getText().toString();
                      user_info.dist_code = arr[3];
                      user_info.dist_nm = arr[4];
                      user_info.block_code = arr[5];
                      user_info.block_nm = arr[6];
                      user_info.panch_name = arr[7];
                      Intent p1 = new Intent(login_page.this, after_login_page.class);
                      startActivity(p1);
                      // Finishing removes the login screen from the back stack once the user is
                      // logged in.
                      finish();
                  }
                  else{
                      AlertDialog.Builder bldr = Utility.msgdlg(login_page.this,"Jeevika", "User is not active, Please contact super admin.");
                      bldr.show();
                  }
              }
              else{
                  AlertDialog.Builder bldr = Utility.msgdlg(login_page.this,"Jeevika", "Invalid User ID or Password.");
                  bldr.show();
              }
        }
    }

    /**
     * Records this device in the background. It tries the insert first and falls back to an update
     * when the insert result is not "1".
     */
    class myclass_get_mobile_details extends AsyncTask<String, String, String>{
        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {
                publishProgress("Please Wait...");
            String res = Connectivity.save_record_sql(strings[0]);
                // insert failed (device already known): refresh its last update and location instead
                if(!res.equalsIgnoreCase("1")){
                    String dev_id=strings[1];
                    String address=strings[2];
                      // Reuses the values escaped in save_device_details. The update's own result
                      // is discarded.
                      String qry="Update device_details set last_update=getdate(),last_location=N'"+address+"' where dev_id='"+dev_id+"'";
                      Connectivity.save_record_sql(qry);
                }
            // The insert's result is returned even when the fallback update ran.
            return res;
        }

        @Override
        protected void onPreExecute() {
                pd = ProgressDialog.show(login_page.this,"ProgressDialog", " Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
                 // Only closes the progress dialog; the result is never shown to the user.
                 pd.dismiss();
        }
    }
}
