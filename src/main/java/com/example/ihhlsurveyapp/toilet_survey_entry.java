/*
 * Collects one household toilet survey record and stores it as a row in the remote toilet_survey
 * table. onCreate binds the widgets and starts five background lookups that fill the district,
 * block, panchayat, village and category spinners. The village and category lookups also install
 * selection listeners that write vill_code/vill_nm and cat_id/cat_nm. validate() and the insert
 * read that shared state later. Two radio listeners show the follow-up panel for the chosen answer
 * and clear the other panel's answers. Submit validates, maps checked radios to text values,
 * builds one INSERT statement and passes it to a save task that either resets the form or reports
 * that nothing was saved.
 */
package com.example.ihhlsurveyapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class toilet_survey_entry extends AppCompatActivity {
    /**
     * District, block and panchayat spinners are only filled for display and have no listeners.
     * Only the village and category spinners feed values into the saved record.
     */
    Spinner cmb_dist, cmb_block, cmb_gp, cmb_village,cmb_category;
    EditText txt_nm, txt_hus_nm, txt_id_no, txt_mob, txt_tot_mem;
    RadioButton rdo_toilet_yes, rdo_toilet_no;
    RadioButton rdo_tlp, rdo_slp, rdo_septic;
    RadioButton rdo_toilet_avl_any_person_yes, rdo_toilet_avl_any_person_no;
    RadioButton rdo_toilet_damage_yes, rdo_toilet_damage_no;
    RadioButton rdo_land_avl_toilet_yes, rdo_land_avl_toilet_no;
    RadioButton rdo_csc, rdo_shared, rdo_open;
    Button btn_submit, btn_cancel;
    /**
     * vill_code stays empty until a real village row is picked, and goes back to empty when the
     * placeholder is reselected. validate() treats an empty code as no selection.
     */
    String vill_code = "", vill_nm = "";
    /**
     * cat_id is only used by validate() to check that a category was picked. cat_nm is the value
     * written to the category column.
     */
    String cat_id="",cat_nm="";
    /**
     * One panel per answer to the having-toilet question. Both start hidden and are switched by
     * the two radio listeners.
     */
    LinearLayout lin_toilet_yes, lin_toilet_no;

    // Doubles single quotes so entered text cannot break out of a SQL string literal
    static String escapeSql(Object value) {
        // String.valueOf lets the same helper take an Editable from an EditText or a plain String.
        // For example, O'Neil becomes O''Neil, which the database reads back as a single quote.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, otherwise every lookup below
        // would return null.
        setContentView(R.layout.toilet_survey_entry);
        cmb_dist = findViewById(R.id.cmb_toilet_survey_entry_dist);
        cmb_block = findViewById(R.id.cmb_toilet_survey_entry_block);
        cmb_gp = findViewById(R.id.cmb_toilet_survey_entry_gp);
        cmb_village = findViewById(R.id.cmb_toilet_survey_entry_village);
        cmb_category=findViewById(R.id.cmb_toilet_survey_entry_category);

        txt_nm = findViewById(R.id.txt_toilet_survey_entry_nm);
        txt_hus_nm = findViewById(R.id.txt_toilet_survey_entry_hus_nm);
        txt_id_no = findViewById(R.id.txt_toilet_survey_entry_id_no);
        txt_mob = findViewById(R.id.txt_toilet_survey_entry_mob);
        txt_tot_mem = findViewById(R.id.txt_toilet_survey_entry_tot_member);
        lin_toilet_yes = findViewById(R.id.lin_toilet_survey_entry_toilet_yes);
        lin_toilet_no = findViewById(R.id.lin_toilet_survey_entry_toilet_no);
        // Neither follow-up panel is visible until the having-toilet question is answered, so no
        // follow-up question can be filled in first.
        lin_toilet_yes.setVisibility(View.GONE);
        lin_toilet_no.setVisibility(View.GONE);
        rdo_toilet_yes = findViewById(R.id.rdo_toilet_survey_entry_toilet_yes);
        rdo_toilet_no = findViewById(R.id.rdo_toilet_survey_entry_toilet_no);

        rdo_tlp = findViewById(R.id.rdo_toilet_survey_entry_tlp);
        rdo_slp = findViewById(R.id.rdo_toilet_survey_entry_toilet_slp);
        rdo_septic = findViewById(R.id.rdo_toilet_survey_entry_toilet_septic);

        rdo_toilet_avl_any_person_yes = findViewById(R.id.rdo_toilet_survey_entry_toilet_avl_any_member);
        rdo_toilet_avl_any_person_no = findViewById(R.id.rdo_toilet_survey_entry_toilet_not_avl_any_member);
        rdo_toilet_damage_yes = findViewById(R.id.rdo_toilet_survey_entry_toilet_damage_yes);
        rdo_toilet_damage_no = findViewById(R.id.rdo_toilet_survey_entry_toilet_damage_no);

        rdo_land_avl_toilet_yes = findViewById(R.id.rdo_toilet_survey_entry_land_avl_yes);
        rdo_land_avl_toilet_no = findViewById(R.id.rdo_toilet_survey_entry_land_avl_no);

        rdo_csc = findViewById(R.id.rdo_toilet_survey_entry_csc);
        rdo_shared = findViewById(R.id.rdo_toilet_survey_entry_shared);
        rdo_open = findViewById(R.id.rdo_toilet_survey_entry_open);
        btn_submit = findViewById(R.id.btn_toilet_survey_entry_submit);
        btn_cancel = findViewById(R.id.btn_toilet_survey_entry_cancel);


        // The district list is restricted to the logged-in user's own district code, so the
        // spinner normally holds a single entry.
        String qry = "select District_Code, DISTRICT_NAME as District from m_district  where District_Code='" + user_info.dist_code + "' order by district_name";
        // Each lookup is a separate AsyncTask started with execute. On current Android versions
        // execute queues tasks on one serial executor, so the queries run one after another, each
        // opening its own progress dialog.
        myclass_add_item_in_dist m1 = new myclass_add_item_in_dist();
        m1.execute(qry);

        String block_qry = "select Block_Code,BLOCK_NAME from m_block where Block_Code='" + user_info.block_code + "'  order by BLOCK_NAME";
        myclass_add_item_in_block m2 = new myclass_add_item_in_block();
        m2.execute(block_qry);

        // user_info.user_id is used as the panchayat code here, in the village filter below, and
        // again in the insert as both panchayat_id and entry_by.
        String gp_qry = "select Panchayat_Code,Panchayat_Name from M_Panchayat where Panchayat_Code='" + user_info.user_id + "' order by Panchayat_Name";
        myclass_add_item_in_gp m3 = new myclass_add_item_in_gp();
        m3.execute(gp_qry);

        // Returns every village of the user's panchayat. The task parses each row as a code and a
        // name and keeps both so a selection can be mapped back to its code.
        String vill_qry = "select Village_Code,Village_Name from M_Village where Panchayat_Code='" + user_info.user_id + "' order by Village_Name";
        myclass_add_item_in_vill m4 = new myclass_add_item_in_vill();
        m4.execute(vill_qry);

        // The column is spelled Categoty_NAME in this query, and that spelling must match the
        // table for the lookup to return rows.
        String qry_cat = "select Category_ID, Categoty_NAME from m_category  order by Categoty_NAME";
        myclass_add_item_in_category m5 = new myclass_add_item_in_category();
        m5.execute(qry_cat);

        // Fires whenever the Yes radio changes, in either direction. It clears the three
        // toilet-type radios so a type chosen earlier never survives a switch of answer. This
        // panel is only shown when b is true; hiding it is left to the No listener.
        rdo_toilet_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                      @Override
                                                      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                          rdo_slp.setChecked(false);
                                                          rdo_tlp.setChecked(false);
                                                          rdo_septic.setChecked(false);
                                                          if (b) {
                                                              lin_toilet_yes.setVisibility(View.VISIBLE);
                                                              lin_toilet_no.setVisibility(View.GONE);
                                                          }
                                                      }
                                                  }
        );

        // Mirror of the Yes listener. Any change of the No radio clears all nine follow-up radios
        // of the No panel. Only a check (b true) swaps which panel is visible.
        rdo_toilet_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rdo_toilet_avl_any_person_yes.setChecked(false);
                rdo_toilet_avl_any_person_no.setChecked(false);
                rdo_toilet_damage_yes.setChecked(false);
                rdo_toilet_damage_no.setChecked(false);
                rdo_land_avl_toilet_yes.setChecked(false);
                rdo_land_avl_toilet_no.setChecked(false);
                rdo_csc.setChecked(false);
                rdo_shared.setChecked(false);
                rdo_open.setChecked(false);
                if (b) {
                    lin_toilet_no.setVisibility(View.VISIBLE);
                    lin_toilet_yes.setVisibility(View.GONE);
                }
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // validate() already shows its own message dialog on
                                              // failure, so a false result simply ends the click
                                              // with nothing saved.
                                              if (validate()) {
                                                  String having_toilet = "";
                                                  // validate() guarantees that one of Yes or No is
                                                  // checked, so reaching else means No was chosen.
                                                  if (rdo_toilet_yes.isChecked()) {
                                                      having_toilet = "Yes";
                                                  } else {
                                                      having_toilet = "No";
                                                  }
                                                  // The tests run in order, so if more than one type
                                                  // were checked the later one wins: Septic over SLP
                                                  // over TLP. On the No path all three were cleared
                                                  // and the value stays empty.
                                                  String toilet_types = "";
                                                  if (rdo_tlp.isChecked()) {
                                                      toilet_types = "TLP";
                                                  }
                                                  if (rdo_slp.isChecked()) {
                                                      toilet_types = "SLP";
                                                  }
                                                  if (rdo_septic.isChecked()) {
                                                      toilet_types = "Septic";
                                                  }

                                                  // These four answers are only asked on the No path.
                                                  // When Yes was chosen their radios were cleared by
                                                  // the Yes listener, so each value is stored as an
                                                  // empty string.
                                                  String having_toilet_any_person = "";
                                                  if (rdo_toilet_avl_any_person_yes.isChecked()) {
                                                      having_toilet_any_person = "Yes";
                                                  }
                                                  if (rdo_toilet_avl_any_person_no.isChecked()) {
                                                      having_toilet_any_person = "No";
                                                  }

                                                  String toilet_damaged = "";
                                                  if (rdo_toilet_damage_yes.isChecked()) {
                                                      toilet_damaged = "Yes";
                                                  }
                                                  if (rdo_toilet_damage_no.isChecked()) {
                                                      toilet_damaged = "No";
                                                  }

                                                  String land_avl = "";
                                                  if (rdo_land_avl_toilet_yes.isChecked()) {
                                                      land_avl = "Yes";
                                                  }
                                                  if (rdo_land_avl_toilet_no.isChecked()) {
                                                      land_avl = "No";
                                                  }

                                                  String where_to_use_toilet = "";
                                                  if (rdo_csc.isChecked()) {
                                                      where_to_use_toilet = "CSC";
                                                  }
                                                  if (rdo_shared.isChecked()) {
                                                      where_to_use_toilet = "Shared";
                                                  }
                                                  if (rdo_open.isChecked()) {
                                                      where_to_use_toilet = "Open";
                                                  }
                                                  // Concatenating with "" turns whatever Utility
                                                  // returns into text, so latitude, longitude and
                                                  // address are all stored as strings.
                                                  String lat_val=""+Utility.getLat(toilet_survey_entry.this);
                                                  String long_val=""+Utility.getLong(toilet_survey_entry.this);
                                                  String address=""+Utility.getCurrentLocation(toilet_survey_entry.this);
                                                  // The column list and the values list must stay in
                                                  // the same order; both hold 21 entries. entry_date
                                                  // is filled by getdate() on the database server, so
                                                  // the device clock plays no part in it.
                                                  String qry = "insert into toilet_survey(dist_id,block_id,panchayat_id,village_id,name,hus_fat_name,category,id_no,mob_no,tot_member,having_toilet,toilet_types," +
                                                          "having_toilet_any_member,damage_toilet,land_avl_for_toilet,where_to_use_toilet,entry_by,entry_date,lat_val,long_val,address)" +
                                                          " values(" +
                                                          "'" + user_info.dist_code + "'," +
                                                          "'" + user_info.block_code + "'," +
                                                          "'" + user_info.user_id + "'," +
                                                          "'" + vill_code + "'," +
                                                          "'" + escapeSql(txt_nm.getText()) + "'," +
                                                          "'" + escapeSql(txt_hus_nm.getText()) + "'," +
                                                          "'" + escapeSql(cat_nm) + "'," +
                                                          "'" + escapeSql(txt_id_no.getText()) + "'," +
                                                          "'" + escapeSql(txt_mob.getText()) + "'," +
                                                          "'" + escapeSql(txt_tot_mem.getText()) + "'," +

                                                          "'" + having_toilet + "'," +
                                                          "'" + toilet_types + "'," +

                                                          "'" + having_toilet_any_person + "'," +

                                                          "'" + toilet_damaged + "'," +

                                                          "'" + land_avl + "'," +

                                                          "'" + where_to_use_toilet + "'," +
                                                          "'" + user_info.user_id + "',getdate()," +
                                                          "'"+lat_val+"',"+
                                                          "'"+long_val+"',"+
                                                          "'"+escapeSql(address)+"')";

                                                  // A fresh task is created per click because an
                                                  // AsyncTask instance can be executed only once.
                                                  myclass_save_data m1 = new myclass_save_data();
                                                  m1.execute(qry);
                                              }
                                          }
                                      }
        );


        btn_cancel.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // Closes the screen without saving; anything typed
                                              // is discarded.
                                              finish();
                                          }
                                      }
        );
    }

    /**
     * Runs its checks as one else-if chain, so the first failing check sets the message and only
     * that single message is shown. It returns true only when every check passes.
     */
    boolean validate() {
        boolean flag = true;
        String msg = "";
        // Tests the stored code rather than the spinner text, so leaving the placeholder selected
        // fails here.
        if (vill_code.length() == 0) {
            flag = false;
            msg = "Please Select Village Name first.";
        } else if (txt_nm.getText().toString().trim().length() == 0) {
            flag = false;
            msg = "Enter Name.";
        } else if (txt_hus_nm.getText().toString().trim().length() == 0) {
            flag = false;
            msg = "Enter Father or Husband Name.";
        }
        else if (cat_id.length()==0)
        {
            flag = false;
            msg = "Please Select Category First.";

        }
        else if (txt_id_no.getText().toString().trim().length() == 0) {
            flag = false;
            msg = "Enter Voter/Aadhar Card Card Number.";
        } else if (txt_mob.getText().toString().trim().length() != 10) {
            flag = false;
            msg = "Enter Valid 10 digit Mobile Number";
        } else if (txt_tot_mem.getText().toString().trim().length() == 0) {
            flag = false;
            msg = "Enter Total Member in Family";
        } else if (!rdo_toilet_yes.isChecked() && !rdo_toilet_no.isChecked()) {
            flag = false;
            msg = "Please Select Having Toilet Option or not";
        } else if (rdo_toilet_yes.isChecked() && !rdo_tlp.isChecked() && !rdo_slp.isChecked() && !rdo_septic.isChecked()) {
            flag = false;
            msg = "Please Select the options for Toilet Type.";
        } else if (rdo_toilet_no.isChecked() && !rdo_toilet_avl_any_person_yes.isChecked() && !rdo_toilet_avl_any_person_no.isChecked()) {
            flag = false;
            msg = "Please Select the options for Avaliable Toilet Any Member or not.";
        } else if (rdo_toilet_no.isChecked() && !rdo_toilet_damage_yes.isChecked() && !rdo_toilet_damage_no.isChecked()) {
            flag = false;
            msg = "Please Select the options for Damaged the Toilet or not.";
        } else if (rdo_toilet_no.isChecked() && !rdo_land_avl_toilet_yes.isChecked() && !rdo_land_avl_toilet_no.isChecked()) {
            flag = false;
            msg = "Please Select the options for Land Available for toilet or not";
        } else if (rdo_toilet_no.isChecked() && !rdo_csc.isChecked() && !rdo_shared.isChecked() && !rdo_open.isChecked()) {
            flag = false;
            msg = "Please Select the options for where to use the toilet.";
        }

        // The dialog is built through Utility.msgdlg and shown only when a check failed.
        if (!flag) {
            AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "Rural Mission", msg);
            bldr.show();
        }
        return flag;

    }
    /**
     * Loads the village list for the spinner. It prepends a placeholder, and installs a listener
     * that turns the selected position back into a village code using the parsed rows kept in arr.
     */
    class myclass_add_item_in_vill extends AsyncTask<String, String, String> {
        String[] arr;
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread and hands the raw result text to onPostExecute on the
            // main thread.
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            // Shown before the query starts and dismissed first thing in onPostExecute, whatever
            // the result.
            pd = ProgressDialog.show(toilet_survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // Rows are separated by ":::" and fields by "__". For example,
            // "101__Alpha:::102__Beta" gives arr = ["101__Alpha", "102__Beta"] and the list
            // becomes placeholder, Alpha, Beta.
            arr = res.split(":::");
            // A result with no "__" separator is treated as holding no rows, and the text itself
            // is shown to the user as a message.
            if (res.contains("__")) {
                // The placeholder at index 0 shifts every real village one position down, which is
                // why the listener subtracts one.
                al.add(0, "---SELECT VILLAGE---");
                for (String s : arr) {
                    String vill[] = s.split("__");
                    // Rows that do not split into exactly a code and a name are left out of the
                    // displayed list.
                    if (vill.length == 2) {
                        al.add(vill[1]);
                    }
                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(toilet_survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_village.setAdapter(da);
                cmb_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Maps the position back to arr. With the example above, position 2 reads
                        // arr[1] and sets vill_code to 102 and vill_nm to Beta.
                        int pos = cmb_village.getSelectedItemPosition();
                        if (pos > 0) {
                            vill_code = arr[pos - 1].split("__")[0];
                            vill_nm = arr[pos - 1].split("__")[1];
                        } else {
                            // Reselecting the placeholder clears the code, so validate() blocks
                            // submission again.
                            vill_code = "";
                            vill_nm = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "RURAL MISSION", res);
                bldr.show();
            }
        }
    }

    /**
     * Fills the panchayat spinner with names parsed from the ":::" and "__" separated result. No
     * placeholder or listener is added, so the selection is never read back.
     */
    class myclass_add_item_in_gp extends AsyncTask<String, String, String> {
        String[] arr;
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(toilet_survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            arr = res.split(":::");
            // Same "__" test as the village task: without it, the returned text is shown as a
            // message instead of a list.
            if (res.contains("__")) {
                for (String s : arr) {
                    String gp[] = s.split("__");
                    if (gp.length == 2) {
                        al.add(gp[1]);
                    }
                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(toilet_survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_gp.setAdapter(da);
            } else {
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "RURAL MISSION", res);
                bldr.show();
            }
        }
    }

    /**
     * Fills the block spinner the same way as the panchayat task, with no placeholder and no
     * listener.
     */
    class myclass_add_item_in_block extends AsyncTask<String, String, String> {
        String[] arr;
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(toilet_survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            arr = res.split(":::");
            // Only names are kept; the block code in the insert comes from user_info, not from
            // this list.
            if (res.contains("__")) {
                for (String s : arr) {
                    String block[] = s.split("__");
                    if (block.length == 2) {
                        al.add(block[1]);
                    }
                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(toilet_survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_block.setAdapter(da);
            } else {
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "RURAL MISSION", res);
                bldr.show();

            }
        }
    }

    /**
     * Fills the district spinner the same way. Its message dialog uses a different title from the
     * other lookups.
     */
    class myclass_add_item_in_dist extends AsyncTask<String, String, String> {
        String[] arr;
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Please Wait...");
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(toilet_survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            // Splitting happens before the "__" test, but arr is only used when rows were found.
            arr = res.split(":::");
            if (res.contains("__")) {
                for (String s : arr) {
                    String dist[] = s.split("__");
                    if (dist.length == 2) {
                        al.add(dist[1]);
                    }

                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(toilet_survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_dist.setAdapter(da);
            } else {
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "Survey App", res);
                bldr.show();

            }
        }
    }


    /**
     * Loads categories like the village task: a placeholder at index 0 plus a listener mapping the
     * selected position back to its row in arr.
     */
    class myclass_add_item_in_category extends AsyncTask<String, String, String> {
        String[] arr;
        ProgressDialog pd;
        ArrayList<String> al = new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Please Wait...");
            String res = Connectivity.get_records_sql(params[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(toilet_survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String res) {
            pd.dismiss();
            arr = res.split(":::");
            if (res.contains("__")) {
                // The placeholder shifts real categories one position down, matching the pos - 1
                // lookup in the listener.
                al.add(0,"---SELECT CETEGORY---");
                for (String s : arr) {
                    String dist[] = s.split("__");
                    if (dist.length == 2) {
                        al.add(dist[1]);
                    }

                }
                ArrayAdapter<String> da = new ArrayAdapter<String>(toilet_survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_category.setAdapter(da);
                cmb_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 1 reads arr[0], so the first category row sets cat_id to its
                        // code and cat_nm to its name.
                        int pos = cmb_category.getSelectedItemPosition();
                        if (pos > 0) {
                            cat_id = arr[pos - 1].split("__")[0];
                            cat_nm = arr[pos - 1].split("__")[1];
                        } else {
                            // Selecting the placeholder empties cat_id, which makes validate()
                            // stop with the category message.
                            cat_id= "";
                            cat_nm = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "Survey App", res);
                bldr.show();

            }
        }
    }


    /**
     * Sends the prepared INSERT statement in the background and reports the outcome in a dialog.
     */
    class myclass_save_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        @Override
        protected String doInBackground(String... strings) {
            // The query string arrives fully built; this task only passes it on and returns the
            // reply text.
            String res = Connectivity.save_record_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            // Shown before the save starts and dismissed as soon as a reply arrives.
            pd = ProgressDialog.show(toilet_survey_entry.this, "ProgressDialog", "Update Data, Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            // Only the exact reply "1" counts as success; any other text takes the else branch.
            if (s.equals("1")) {
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "RURAL MISSION", "Successfully Submitted Data.");

                bldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears the text fields and both having-toilet radios. Unchecking them
                        // fires both radio listeners, which clear every follow-up radio. Panel
                        // visibility only changes on a check, so the last panel stays open.
                        // Spinner selections, vill_code and cat_id are kept for the next
                        // household.
                        txt_nm.setText("");
                        txt_hus_nm.setText("");
                        txt_id_no.setText("");
                        txt_mob.setText("");
                        txt_tot_mem.setText("");
                        rdo_toilet_yes.setChecked(false);
                        rdo_toilet_no.setChecked(false);

                    }
                });
                bldr.show();
            }
           else
           {
                // Any reply other than "1" leads here. The returned text itself is not shown, only
                // this fixed message.
                AlertDialog.Builder bldr = Utility.msgdlg(toilet_survey_entry.this, "Rural Mission", "Data Not Saved Due to Due to Already Submitted.");
                bldr.show();
            }

        }
    }
}
