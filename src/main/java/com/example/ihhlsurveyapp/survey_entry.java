/*
 * Runs a household toilet survey form. A chain of spinners (district, block, panchayat, ward,
 * beneficiary) is filled from server queries, and each selection starts a background query that
 * fills the next level. Radio and checkbox answers then show or hide nested question panels. On
 * submit the widget states are copied into 0/1 fields, checked by validate, and sent as a
 * parameterized insert with the user id and location. The selected codes are shared fields:
 * clearing an upper level empties the lower spinners and codes and hides the answer panels.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class survey_entry extends AppCompatActivity {

    //Initialize Variables
    String dist_code = "", dist_nm = "", block_code = "", block_nm = "", gp_code = "", ward_no = "", hh_id = "";

    //Initialize Spinners
    Spinner cmb_dist, cmb_block, cmb_gp, cmb_ward, cmb_hh;

    //Initialize RadioButton
    RadioButton rdo_toilet_yes, rdo_toilet_no, rdo_toilet_functional_yes, rdo_toilet_functional_no, rdo_toilet_type_sokhta,
                rdo_toilet_type_septic, rdo_toilet_type_other, rdo_all_member_use_toilet_yes, rdo_all_member_use_toilet_no,
                rdo_cleaned_toilet_yes, rdo_cleaned_toilet_no, rdo_one_sokhta_toilet, rdo_two_sokhta_toilet,
                rdo_toilet_undercons, rdo_use_toilet_of_neighbours, rdo_use_toilet_csc, rdo_toilet_septic_sokhta_yes,
                rdo_toilet_septic_sokhta_no, rdo_toilet_functional_tmp;

    //Initialize Checkbox
    CheckBox chk_toilet_far_away, chk_use_as_store_room, chk_no_door_in_toilet, chk_no_roof_in_toilet,chk_defective_sokhta;

    //Initialize RadioGroup
    RadioGroup rdo_group_sokhta_toilet;

    //Initialize Linear Layout
    LinearLayout lin_having_toilet, lin_septic_toilet, lin_toilet_no, lin_toilet_yes, lin_toilet_functional_yes,
            lin_toilet_functional_no;

    //Initialize Button
    Button btn_subit, btn_cancel;

    /**
     * 0/1 answer flags filled by assign_values_in_variables from the check states, then sent as
     * strings in the insert; each stays 0 when its widget is unchecked or was cleared by
     * reset_all_rdo_button.
     */
    int having_toilet =0, is_toilet_functional=0, is_all_members_use_toilet=0, is_cleaned_toilet=0,
        is_toilet_underconstruction=0,is_use_of_neighbour_toilet=0,is_use_of_CSC_toilet=0,is_far_away_toilet=0,
        is_toilet_use_as_store_room=0,is_no_door_in_toilet=0,is_defective_sokhta=0 ,is_no_roof_in_toilet=0,
        having_one_sokhta_toilet_type=0,having_two_sokhta_toilet_type=0, is_sokhta_septic=0;
    /**
     * Holds "Sokhta", "Septic" or "Others" for the checked type button, or an empty string when no
     * type is checked.
     */
    String types_of_toilet="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.survey_entry);

        cmb_dist = findViewById(R.id.cmb_survey_entry_dist);
        cmb_block= findViewById(R.id.cmb_survey_entry_block);
        cmb_gp=findViewById(R.id.cmb_survey_entry_gp);
        cmb_ward=findViewById(R.id.cmb_survey_entry_ward);
        cmb_hh=findViewById(R.id.cmb_survey_entry_hh);

        rdo_toilet_yes=findViewById(R.id.rdo_survey_entry_toilet_yes);
        rdo_toilet_no=findViewById(R.id.rdo_survey_entry_toilet_no);

        rdo_toilet_functional_yes=findViewById(R.id.rdo_survey_entry_toilet_functional_yes);
        rdo_toilet_functional_no=findViewById(R.id.rdo_survey_entry_toilet_functional_no);
        rdo_toilet_functional_tmp=findViewById(R.id.rdo_survey_entry_toilet_functional_tmp);

        rdo_toilet_type_sokhta=findViewById(R.id.rdo_survey_entry_sokhta);
        rdo_toilet_type_septic=findViewById(R.id.rdo_survey_entry_septic);
        rdo_toilet_type_other=findViewById(R.id.rdo_survey_entry_other);

        rdo_all_member_use_toilet_yes=findViewById(R.id.rdo_survey_entry_used_all_mem_toilet_yes);
        rdo_all_member_use_toilet_no=findViewById(R.id.rdo_survey_entry_used_all_mem_toilet_no);

        rdo_cleaned_toilet_yes=findViewById(R.id.rdo_survey_entry_cleaned_toilet_yes);
        rdo_cleaned_toilet_no=findViewById(R.id.rdo_survey_entry_cleaned_toilet_no);

        rdo_one_sokhta_toilet=findViewById(R.id.rdo_survey_entry_one_sokhta);
        rdo_two_sokhta_toilet=findViewById(R.id.rdo_survey_entry_two_sokhta);

        rdo_toilet_undercons=findViewById(R.id.rdo_survey_entry_under_construction_toilet);

        rdo_use_toilet_of_neighbours=findViewById(R.id.rdo_survey_entry_use_toilet_of_neighbours);
        rdo_use_toilet_csc=findViewById(R.id.rdo_survey_entry_toilet_use_of_scs);

        rdo_toilet_septic_sokhta_yes=findViewById(R.id.rdo_survey_entry_sokhata_yes);
        rdo_toilet_septic_sokhta_no=findViewById(R.id.rdo_survey_entry_sokhata_no);

        chk_toilet_far_away=findViewById(R.id.chk_survey_entry_away_toilet);
        chk_use_as_store_room=findViewById(R.id.chk_survey_entry_having_goods_in_toilet);
        chk_no_door_in_toilet=findViewById(R.id.chk_survey_entry_no_door_in_toilet);

        chk_no_roof_in_toilet=findViewById(R.id.chk_survey_entry_no_roof_in_toilet);
        chk_defective_sokhta=findViewById(R.id.chk_survey_entry_damage_sokhta_toilet);

        rdo_group_sokhta_toilet=findViewById(R.id.rdo_grp_survey_entry_sokhata_toilet);

        lin_septic_toilet=findViewById(R.id.lin_survey_entry_septic_toilet);
        lin_having_toilet=findViewById(R.id.lin_survey_entry_having_toilet);
        lin_toilet_yes=findViewById(R.id.lin_survey_entry_toilet_yes);
        lin_toilet_no=findViewById(R.id.lin_survey_entry_toilet_no);
        lin_toilet_functional_yes=findViewById(R.id.lin_survey_entry_toilet_functional_yes);
        lin_toilet_functional_no=findViewById(R.id.lin_survey_entry_toilet_functional_no);

        // Every conditional panel starts hidden; lin_having_toilet is shown only after a
        // beneficiary is picked, and the inner panels only after the matching answers.
        lin_having_toilet.setVisibility(View.GONE);
        lin_toilet_yes.setVisibility(View.GONE);
        lin_toilet_no.setVisibility(View.GONE);
        lin_toilet_functional_yes.setVisibility(View.GONE);
        lin_toilet_functional_no.setVisibility(View.GONE);
        rdo_group_sokhta_toilet.setVisibility(View.GONE);
        lin_septic_toilet.setVisibility(View.GONE);

        btn_subit=findViewById(R.id.btn_survey_entry_submit);
        btn_cancel=findViewById(R.id.btn_survey_entry_cancel);

        // The district list is limited to the logged-in user's district code, so the spinner
        // normally holds the prompt plus that one district.
        String qry = "select District_Code, DISTRICT_NAME as District from m_district where District_Code='" + user_info.dist_code + "' order by district_name";
        myclass_add_item_in_dist m1 = new myclass_add_item_in_dist();
        // Starts the cascade: the task's onPostExecute fills cmb_dist and attaches the listener
        // that loads blocks.
        m1.execute(qry);

        btn_subit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Values are copied first so the flags match the current check states; validate
               // itself reads the widgets directly and uses only hh_id from the fields.
               assign_values_in_variables();
                if(validate()) {

                    // Concatenating with an empty string turns the coordinates into text, because
                    // every argument passed to execute must be a String.
                    String lat_val =""+Utility.getLat(survey_entry.this);
                    String long_val =""+Utility.getLong(survey_entry.this);
                    String uid = user_info.user_id;

                    // Has twenty placeholders; entry_date comes from the server's getdate() rather
                    // than a bound value. Bound values follow the column list: beneficiary id,
                    // sixteen answer values, then user id, latitude and longitude.
                    String submit_qry = "insert into survey_entry(benficiary_id,having_toilet,is_toilet_functional,is_all_members_use_toilet," +
                            "is_cleaned_toilet,types_of_toilet,is_toilet_underconstruction,is_use_of_neighbour_toilet," +
                            "is_use_of_CSC_toilet,is_far_away_toilet,is_toilet_use_as_store_room,is_no_door_in_toilet," +
                            "is_defective_sokhta,is_no_roof_in_toilet,having_one_sokhta_toilet_type,having_two_sokhta_toilet_type," +
                            "is_sokhta_septic,entry_date,entry_by,lat_val,long_val) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,getdate(),?,?,?)";

                    myclass_save_data m1=new myclass_save_data();
                    // The query is strings[0] and the remaining twenty strings become the bind
                    // values in myclass_save_data, so this argument order must match the column
                    // order above.
                    m1.execute(submit_qry, hh_id, ""+having_toilet, ""+is_toilet_functional,
                            ""+is_all_members_use_toilet, ""+is_cleaned_toilet, types_of_toilet, ""+is_toilet_underconstruction,
                            ""+is_use_of_neighbour_toilet, ""+is_use_of_CSC_toilet, ""+is_far_away_toilet, ""+is_toilet_use_as_store_room,
                            ""+is_no_door_in_toilet, ""+is_defective_sokhta, ""+is_no_roof_in_toilet, ""+having_one_sokhta_toilet_type,
                            ""+having_two_sokhta_toilet_type, ""+is_sokhta_septic, uid, lat_val, long_val);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without saving anything.
                finish();
            }
        });

        // Picking "has toilet" clears every follow-up answer first, then checks
        // rdo_toilet_functional_tmp. The functional panels stay hidden until functional yes or no
        // is chosen.
        rdo_toilet_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        reset_all_rdo_button();
                        rdo_toilet_functional_tmp.setChecked(true);
                        lin_toilet_yes.setVisibility(View.VISIBLE);
                        lin_toilet_no.setVisibility(View.GONE);
                        lin_toilet_functional_yes.setVisibility(View.GONE);
                        lin_toilet_functional_no.setVisibility(View.GONE);
                    }
            }
        });

        // Unlike the "yes" handler, the tmp check and the reset also run when this button is
        // unchecked; the panels change only when it becomes checked.
        rdo_toilet_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rdo_toilet_functional_tmp.setChecked(true);
                reset_all_rdo_button();
                if(b) {
                    lin_toilet_yes.setVisibility(View.GONE);
                    lin_toilet_no.setVisibility(View.VISIBLE);
                    lin_toilet_functional_yes.setVisibility(View.GONE);
                    lin_toilet_functional_no.setVisibility(View.GONE);
                }
            }
        });

        // The reset runs on every change, including when this button is unchecked because "not
        // functional" was picked, so answers from either functional branch never carry over to the
        // other.
        rdo_toilet_functional_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                reset_all_rdo_button();
                if(rdo_toilet_functional_yes.isChecked()) {
                    lin_toilet_functional_yes.setVisibility(View.VISIBLE);
                    lin_toilet_functional_no.setVisibility(View.GONE);
                }
            }
        });

        rdo_toilet_functional_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                reset_all_rdo_button();
                if(b) {
                    lin_toilet_functional_no.setVisibility(View.VISIBLE);
                    lin_toilet_functional_yes.setVisibility(View.GONE);
                }
            }
        });

        // The one-pit/two-pit choice is shown only while the sokhta type is checked. clearCheck on
        // uncheck makes rdo_one_sokhta_toilet and rdo_two_sokhta_toilet read as unchecked, so both
        // flags come out 0.
        rdo_toilet_type_sokhta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               if(b)
               {
                   rdo_group_sokhta_toilet.setVisibility(View.VISIBLE);
               }
               else
               {
                   rdo_group_sokhta_toilet.setVisibility(View.GONE);
                   rdo_group_sokhta_toilet.clearCheck();
               }
            }
        });

        // Unchecking septic also unchecks the septic sokhta yes/no buttons, so is_sokhta_septic is
        // saved as 0 once the septic panel is hidden.
        rdo_toilet_type_septic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                {
                    lin_septic_toilet.setVisibility(View.VISIBLE);
                }
                else
                {
                    lin_septic_toilet.setVisibility(View.GONE);
                    rdo_toilet_septic_sokhta_yes.setChecked(false);
                    rdo_toilet_septic_sokhta_no.setChecked(false);
                }
            }
        });

    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, showing only that
     * message. Example: toilet yes, functional yes, all-members yes, cleaned unanswered gives the
     * "Cleaned Toilet" message. The type and sokhta checks are never reached in that case.
     */
    boolean validate()
    {
        boolean flag=true;
        String msg="";

        // hh_id is set only by the beneficiary spinner listener, so this branch also covers the
        // case where no higher level has been chosen yet.
        if(hh_id.length()==0)
        {
            flag=false;
            msg="Please Select Beneficiary first.";
        }
        else if(!rdo_toilet_yes.isChecked() && !rdo_toilet_no.isChecked())
        {
            flag=false;
            msg="Please Select Having Toilet Option or not";
        }
        else if(rdo_toilet_yes.isChecked() && !rdo_toilet_functional_yes.isChecked() && !rdo_toilet_functional_no.isChecked())
        {
            flag=false;
            msg="Please Select the options for Is Toilet Functional or not.";
        }
        else if(rdo_toilet_functional_yes.isChecked() && !rdo_all_member_use_toilet_yes.isChecked() && !rdo_all_member_use_toilet_no.isChecked())
        {
            flag=false;
            msg="Please Select the options for Use Toilet All Members or not.";
        }
        else if(rdo_toilet_functional_yes.isChecked() && !rdo_cleaned_toilet_yes.isChecked() && !rdo_cleaned_toilet_no.isChecked())
        {
            flag=false;
            msg="Please Select the options for Cleaned Toilet or not.";
        }
        else if(rdo_toilet_functional_yes.isChecked() && !rdo_toilet_type_sokhta.isChecked() && !rdo_toilet_type_septic.isChecked() && !rdo_toilet_type_other.isChecked())
        {
            flag=false;
            msg="Please Select the options for Toilet Types.";
        }
        else if(rdo_toilet_type_sokhta.isChecked() && !rdo_one_sokhta_toilet.isChecked() && !rdo_two_sokhta_toilet.isChecked())
        {
            flag=false;
            msg="Please Select the options for Sokhta Types of toilet.";
        }
        else if(rdo_toilet_type_septic.isChecked() && !rdo_toilet_septic_sokhta_yes.isChecked() && !rdo_toilet_septic_sokhta_no.isChecked())
        {
            flag=false;
            msg="Please Select the options for is Septic Sokhta or not.";
        }
        else if(rdo_toilet_functional_no.isChecked() && !chk_toilet_far_away.isChecked() && !chk_no_roof_in_toilet.isChecked() && !chk_no_door_in_toilet.isChecked() && !chk_defective_sokhta.isChecked() && !chk_use_as_store_room.isChecked())
        {
            flag=false;
            msg="Please Select one/more options for Resason of not Functional of toilet.";
        }
        else if(rdo_toilet_no.isChecked() && !rdo_toilet_undercons.isChecked() && !rdo_use_toilet_of_neighbours.isChecked() && !rdo_use_toilet_csc.isChecked())
        {
            flag=false;
            msg="Please Select the option when you have not toilet.";
        }

        // Shows one dialog with the message from the first failed check; the form keeps its values
        // so the user can correct them.
        if (flag == false) {
            Utility.msgdlg(survey_entry.this, "Jeevika", msg).show();
        }

        return flag;
    }

    /**
     * Copies every check state into a 0/1 flag, for example a checked rdo_toilet_yes gives
     * having_toilet = 1. Answers on panels the user has left were unchecked by
     * reset_all_rdo_button, so they are saved as 0.
     */
    void assign_values_in_variables()
    {
        having_toilet = rdo_toilet_yes.isChecked()?1:0;
        is_toilet_functional = rdo_toilet_functional_yes.isChecked()?1:0;
        is_all_members_use_toilet = rdo_all_member_use_toilet_yes.isChecked()?1:0;
        is_cleaned_toilet = rdo_cleaned_toilet_yes.isChecked()?1:0;
        is_toilet_underconstruction=rdo_toilet_undercons.isChecked()?1:0;
        is_use_of_neighbour_toilet = rdo_use_toilet_of_neighbours.isChecked()?1:0;
        is_use_of_CSC_toilet = rdo_use_toilet_csc.isChecked()?1:0;
        is_far_away_toilet = chk_toilet_far_away.isChecked()?1:0;
        is_toilet_use_as_store_room = chk_use_as_store_room.isChecked()?1:0;
        is_no_door_in_toilet = chk_no_door_in_toilet.isChecked()?1:0;
        is_defective_sokhta=chk_defective_sokhta.isChecked()?1:0;
        is_no_roof_in_toilet=chk_no_roof_in_toilet.isChecked()?1:0;
        having_one_sokhta_toilet_type = rdo_one_sokhta_toilet.isChecked()?1:0;
        having_two_sokhta_toilet_type = rdo_two_sokhta_toilet.isChecked()?1:0;
        is_sokhta_septic = rdo_toilet_septic_sokhta_yes.isChecked()?1:0;

        // Each later line overrides the earlier one: with only septic checked the result is
        // "Septic", and with none checked it stays the empty string from this first line.
        types_of_toilet=rdo_toilet_type_sokhta.isChecked()?"Sokhta":"";
        types_of_toilet=rdo_toilet_type_septic.isChecked()?"Septic":types_of_toilet;
        types_of_toilet=rdo_toilet_type_other.isChecked()?"Others":types_of_toilet;
    }
    
    /**
     * Unchecks every follow-up answer below the toilet and functional questions, but not those
     * questions themselves, so it can be called from their own listeners. Unchecking the sokhta
     * and septic type buttons also fires their listeners, which hide and clear their sub-panels.
     */
    void reset_all_rdo_button()
    {
        rdo_toilet_type_sokhta.setChecked(false);
        rdo_toilet_type_septic.setChecked(false);
        rdo_toilet_type_other.setChecked(false);
        rdo_all_member_use_toilet_yes.setChecked(false);
        rdo_all_member_use_toilet_no.setChecked(false);
        rdo_cleaned_toilet_yes.setChecked(false);
        rdo_cleaned_toilet_no.setChecked(false);
        rdo_one_sokhta_toilet.setChecked(false);
        rdo_two_sokhta_toilet.setChecked(false);
        rdo_toilet_undercons.setChecked(false);
        rdo_use_toilet_of_neighbours.setChecked(false);
        rdo_use_toilet_csc.setChecked(false);
        rdo_toilet_septic_sokhta_yes.setChecked(false);
        rdo_toilet_septic_sokhta_no.setChecked(false);
        chk_toilet_far_away.setChecked(false);
        chk_use_as_store_room.setChecked(false);
        chk_no_door_in_toilet.setChecked(false);
        chk_no_roof_in_toilet.setChecked(false);
        chk_defective_sokhta.setChecked(false);
    }

    /**
     * Loads beneficiaries for the chosen panchayat and ward. Each record in the response is split
     * on ":::" and its fields on "__": id, name, father/husband name, mobile.
     */
    class myclass_add_item_in_hh extends AsyncTask<String, String, String> {
        ArrayList<String> al = new ArrayList<>();
        ProgressDialog pd;
        String arr[];

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread; the raw response string is handed to onPostExecute on the UI
            // thread.
            String res = Connectivity.get_records_sql(strings[0]);

            return res;
        }

        @Override
        protected void onPreExecute() {
            // The dialog blocks the form while the query runs and is dismissed first thing in
            // onPostExecute.
            pd = ProgressDialog.show(survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            // The raw records are kept in arr so a selected spinner position can be mapped back to
            // its id field.
            arr = s.split(":::");
            // A response with no "__" separator is treated as having no rows, and a message is
            // shown instead of filling the spinner.
            if (s.contains("__")) {
                // The prompt sits at index 0, which is why the listener subtracts one from the
                // position.
                al.add(0, "---SELECT BENEFICIARY---");
                for (String value : arr) {
                    String[] hh = value.split("__");
                    // Records need at least an id and a name; a missing guardian or mobile becomes
                    // empty. For example "7__A__B__C" is shown as "A\n(B)-C", and "7__A" as
                    // "A\n()-".
                    if (hh.length >= 2) {
                        String hus_fth_nm="",mob="";
                        String beneficary_nm = hh[1];
                        if(hh.length >2){
                            hus_fth_nm = hh[2];
                        }
                        if(hh.length >3){
                            mob = hh[3];
                        }
                        al.add(hh[1] + "\n(" + hus_fth_nm + ")-" +mob);
                    }
                }

                ArrayAdapter<String> da = new ArrayAdapter<>(survey_entry.this, android.R.layout.simple_spinner_item, al);
                // The drop-down uses a plain list row so the two-line name and guardian text can
                // wrap.
                da.setDropDownViewResource(android.R.layout.simple_list_item_1);
                cmb_hh.setAdapter(da);
                cmb_hh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the prompt, so position 3 maps to arr[2], whose first "__"
                        // field becomes hh_id.
                        int pos = cmb_hh.getSelectedItemPosition();
                        if (pos > 0) {
                            hh_id = arr[pos - 1].split("__")[0];
                            // Only the top toilet question is revealed here; deeper panels appear
                            // from the radio listeners.
                            lin_having_toilet.setVisibility(View.VISIBLE);
                        } else {
                            // Choosing the prompt empties hh_id, which makes validate reject the
                            // submit, and hides every answer panel.
                            hh_id = "";
                            lin_having_toilet.setVisibility(View.GONE);
                            lin_toilet_yes.setVisibility(View.GONE);
                            lin_toilet_no.setVisibility(View.GONE);
                            lin_toilet_functional_yes.setVisibility(View.GONE);
                            lin_toilet_functional_no.setVisibility(View.GONE);
                            rdo_group_sokhta_toilet.setVisibility(View.GONE);
                            lin_septic_toilet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                Utility.msgdlg(survey_entry.this, "JEEVIKA", "No Beneficiary Found.").show();
            }
        }
    }

    /**
     * Loads the wards of the chosen panchayat. Only records with exactly two "__" fields are
     * listed, and the ward code (field 0) is shown as the label.
     */
    class myclass_add_item_in_ward extends AsyncTask<String, String, String> {
        ArrayList<String> al = new ArrayList<>();
        ProgressDialog pd;
        String arr[];

        @Override
        protected String doInBackground(String... strings) {
            String res = Connectivity.get_records_sql(strings[0]);

            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            arr = s.split(":::");
            // Without "__" the response is shown as-is in the dialog, so a server error text
            // reaches the user.
            if (s.contains("__")) {
                al.add(0, "---SELECT WARD---");
                for (String value : arr) {
                    String[] wd = value.split("__");
                    if (wd.length == 2) {
                        al.add(wd[0]);
                    }
                }

                ArrayAdapter<String> da = new ArrayAdapter<>(survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_ward.setAdapter(da);
                cmb_ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        int pos = cmb_ward.getSelectedItemPosition();
                        if (pos > 0) {
                            // The ward code is taken from arr by position, as in the beneficiary
                            // list.
                            ward_no = arr[pos - 1].split("__")[0];
                            // Beneficiaries are filtered by both the panchayat code and the ward
                            // number chosen above.
                            String hh_qry = "select beneficiary_id,Name,fat_hus_name,Mobile from M_Beneficiary where GP_ID='" + gp_code + "' and Ward_No='" + ward_no + "' order by Name,fat_hus_name";
                            myclass_add_item_in_hh m1 = new myclass_add_item_in_hh();
                            m1.execute(hh_qry);
                        } else {
                            ward_no = "";
                            // A null adapter empties the beneficiary spinner so no beneficiary
                            // from the previous ward stays listed.
                            cmb_hh.setAdapter(null);
                            lin_having_toilet.setVisibility(View.GONE);
                            lin_toilet_yes.setVisibility(View.GONE);
                            lin_toilet_no.setVisibility(View.GONE);
                            lin_toilet_functional_yes.setVisibility(View.GONE);
                            lin_toilet_functional_no.setVisibility(View.GONE);
                            rdo_group_sokhta_toilet.setVisibility(View.GONE);
                            lin_septic_toilet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                Utility.msgdlg(survey_entry.this, "JEEVIKA", s).show();
            }
        }
    }

    /**
     * Loads the panchayats of the chosen block. Records must have exactly two fields: code first
     * and name second, and only the name is shown.
     */
    class myclass_add_item_in_gp extends AsyncTask<String, String, String> {
        ArrayList<String> al = new ArrayList<>();
        ProgressDialog pd;
        String arr[];

        @Override
        protected String doInBackground(String... strings) {
            String res = Connectivity.get_records_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            arr = s.split(":::");
            if (s.contains("__")) {
                al.add(0, "---SELECT PANCHAYAT---");
                for (String value : arr) {
                    String[] gp = value.split("__");
                    if (gp.length == 2) {
                        al.add(gp[1]);
                    }
                }

                ArrayAdapter<String> da = new ArrayAdapter<>(survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_gp.setAdapter(da);
                cmb_gp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        int pos = cmb_gp.getSelectedItemPosition();
                        if (pos > 0) {
                            // The panchayat code becomes gp_code, which the ward query and later
                            // the beneficiary query both use.
                            gp_code = arr[pos - 1].split("__")[0];
                            // Ward codes are sorted as integers, so ward 2 comes before ward 10
                            // instead of after it.
                            String ward_qry = "select Ward_Code,Panchayat_Code from M_Ward where Panchayat_Code='" + gp_code + "' order by convert(int,Ward_Code)";
                            myclass_add_item_in_ward m1 = new myclass_add_item_in_ward();
                            m1.execute(ward_qry);
                        } else {
                            // Clearing the panchayat also clears the ward and beneficiary codes,
                            // empties both lower spinners, and hides all answer panels.
                            gp_code = "";
                            ward_no = "";
                            hh_id = "";
                            cmb_ward.setAdapter(null);
                            cmb_hh.setAdapter(null);
                            lin_having_toilet.setVisibility(View.GONE);
                            lin_toilet_yes.setVisibility(View.GONE);
                            lin_toilet_no.setVisibility(View.GONE);
                            lin_toilet_functional_yes.setVisibility(View.GONE);
                            lin_toilet_functional_no.setVisibility(View.GONE);
                            rdo_group_sokhta_toilet.setVisibility(View.GONE);
                            lin_septic_toilet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                Utility.msgdlg(survey_entry.this, "JEEVIKA", s).show();
            }
        }
    }

    /**
     * Loads the blocks for the chosen district, showing the block name and keeping code and name
     * from the selected record.
     */
    class myclass_add_item_in_block extends AsyncTask<String, String, String> {
        ArrayList<String> al = new ArrayList<>();
        ProgressDialog pd;
        String arr[];

        @Override
        protected String doInBackground(String... strings) {
            String res = Connectivity.get_records_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            arr = s.split(":::");
            if (s.contains("__")) {
                al.add(0, "---SELECT BLOCK---");
                for (String value : arr) {
                    String[] block = value.split("__");
                    if (block.length == 2) {
                        al.add(block[1]);
                    }
                }

                ArrayAdapter<String> da = new ArrayAdapter<>(survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_block.setAdapter(da);
                cmb_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        int pos = cmb_block.getSelectedItemPosition();
                        if (pos > 0) {
                            // Both fields are read from the same record: field 0 is the code used
                            // in the panchayat query, and field 1 is the name.
                            block_code = arr[pos - 1].split("__")[0];
                            block_nm = arr[pos - 1].split("__")[1];
                            String gp_qry = "select Panchayat_Code,Panchayat_Name from M_Panchayat where Block_Code='" + block_code + "' order by Panchayat_Name";
                            myclass_add_item_in_gp m1 = new myclass_add_item_in_gp();
                            m1.execute(gp_qry);
                        } else {
                            // Clearing the block resets every lower code and empties the
                            // panchayat, ward and beneficiary spinners.
                            block_code = "";
                            block_nm = "";
                            gp_code = "";
                            ward_no = "";
                            hh_id = "";

                            cmb_gp.setAdapter(null);
                            cmb_ward.setAdapter(null);
                            cmb_hh.setAdapter(null);
                            lin_having_toilet.setVisibility(View.GONE);
                            lin_toilet_yes.setVisibility(View.GONE);
                            lin_toilet_no.setVisibility(View.GONE);
                            lin_toilet_functional_yes.setVisibility(View.GONE);
                            lin_toilet_functional_no.setVisibility(View.GONE);
                            rdo_group_sokhta_toilet.setVisibility(View.GONE);
                            lin_septic_toilet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                Utility.msgdlg(survey_entry.this, "JEEVIKA", s).show();
            }
        }
    }

    /**
     * Loads the district list at startup and, on selection, starts the block query; it heads the
     * whole cascade.
     */
    class myclass_add_item_in_dist extends AsyncTask<String, String, String> {
        ArrayList<String> al = new ArrayList<>();
        ProgressDialog pd;
        String arr[];

        @Override
        protected String doInBackground(String... strings) {
            publishProgress("Please Wait...");
            String res = Connectivity.get_records_sql(strings[0]);
            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(survey_entry.this, "ProgressDialog", "Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            arr = s.split(":::");

            if (s.contains("__")) {
                al.add(0, "---SELECT DISTRICT---");
                for (String value : arr) {
                    String[] dist = value.split("__");
                    if (dist.length == 2) {
                        al.add(dist[1]);
                    }
                }

                ArrayAdapter<String> da = new ArrayAdapter<>(survey_entry.this, android.R.layout.simple_spinner_item, al);
                da.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                cmb_dist.setAdapter(da);
                cmb_dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        int pos = cmb_dist.getSelectedItemPosition();
                        if (pos > 0) {
                            dist_code = arr[pos - 1].split("__")[0];
                            dist_nm = arr[pos - 1].split("__")[1];
                            // Blocks are limited to both the chosen district and the user's own
                            // block code, so normally one block is offered.
                            String block_qry = "select Block_Code,BLOCK_NAME from m_block where District_Code='" + dist_code + "' and block_code='"+user_info.block_code+"' order by BLOCK_NAME";
                            myclass_add_item_in_block m1 = new myclass_add_item_in_block();
                            m1.execute(block_qry);
                        } else {
                            // Going back to the district prompt clears every selection and spinner
                            // below it and hides all answer panels.
                            dist_code = "";
                            dist_nm = "";
                            block_code = "";
                            block_nm = "";
                            gp_code = "";
                            ward_no = "";
                            hh_id = "";
                            cmb_block.setAdapter(null);
                            cmb_gp.setAdapter(null);
                            cmb_ward.setAdapter(null);
                            cmb_hh.setAdapter(null);
                            lin_having_toilet.setVisibility(View.GONE);
                            lin_toilet_yes.setVisibility(View.GONE);
                            lin_toilet_no.setVisibility(View.GONE);
                            lin_toilet_functional_yes.setVisibility(View.GONE);
                            lin_toilet_functional_no.setVisibility(View.GONE);
                            rdo_group_sokhta_toilet.setVisibility(View.GONE);
                            lin_septic_toilet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                Utility.msgdlg(survey_entry.this, "SHG-HNS", s).show();
            }

        }
    }

    /**
     * Sends the insert in the background and reports the outcome in a dialog.
     */
    class myclass_save_data extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the SQL; the remaining strings are copied into an array and passed as
            // the bind values for the placeholders, in order.
            String res = Connectivity.save_record_sql(strings[0], (Object[]) Arrays.copyOfRange(strings, 1, strings.length));

            return res;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(survey_entry.this, "ProgressDialog", "Update Data, Wait for a few Seconds");
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            // Only a result of exactly "1" counts as success; the form is left filled in after the
            // OK dialog.
            if (s.equals("1")) {
                AlertDialog.Builder bldr = Utility.msgdlg(survey_entry.this, "JEEViKA", "Successfully Submitted Data.");
                bldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The OK button only closes the dialog; the activity and its answers stay on
                    // screen.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                bldr.show();
            } else {
                // Any other result, including an error text, gives this same "already submitted"
                // message.
                Utility.msgdlg(survey_entry.this, "Jeevika", "Data Not Saved Due to Due to Already Submitted.").show();
            }
        }
    }
}
