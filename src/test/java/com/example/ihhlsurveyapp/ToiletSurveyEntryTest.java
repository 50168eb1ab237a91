/*
 * Tests toilet_survey_entry for panchayat users. The district, block and panchayat spinners hold
 * only the user's own entries with no prompt, while village and category do have prompts. Each
 * submitGives checks the message for the first missing or invalid field and that nothing is saved.
 * Two households are then saved and read back from toilet_survey.
 */
package com.example.ihhlsurveyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ToiletSurveyEntryTest extends AppTest {

    @Test
    public void surveysNewHouseholdsOfThePanchayat() {
        // The user id P1 matches the panchayat_id in the rows checked below, and it is also the
        // entry_by value.
        open(toilet_survey_entry.class, "P1");
        assertEquals("[Patna]", items(R.id.cmb_toilet_survey_entry_dist).toString());
        assertEquals("[Phulwari]", items(R.id.cmb_toilet_survey_entry_block).toString());
        assertEquals("[Alpha]", items(R.id.cmb_toilet_survey_entry_gp).toString());
        assertEquals("[---SELECT VILLAGE---, Amnour, Bakhri]", items(R.id.cmb_toilet_survey_entry_village).toString());
        assertEquals("[---SELECT CETEGORY---, General, OBC, SC]", items(R.id.cmb_toilet_survey_entry_category).toString());

        // first household: has an SLP toilet; each missing or wrong field first gives its message
        submitGives("Please Select Village Name first.");
        pick(R.id.cmb_toilet_survey_entry_village, 2);
        submitGives("Enter Name.");
        type(R.id.txt_toilet_survey_entry_nm, "Kamla");
        type(R.id.txt_toilet_survey_entry_hus_nm, "Ramesh");
        submitGives("Please Select Category First.");
        // Position 2, counting from the prompt at 0, is OBC, which is the value the rows below
        // show.
        pick(R.id.cmb_toilet_survey_entry_category, 2);
        type(R.id.txt_toilet_survey_entry_id_no, "VOTER1");
        type(R.id.txt_toilet_survey_entry_mob, "98765");
        type(R.id.txt_toilet_survey_entry_tot_member, "5");
        // A five-digit mobile number is refused, while the ten-digit one typed next passes.
        submitGives("Enter Valid 10 digit Mobile Number");
        type(R.id.txt_toilet_survey_entry_mob, "9876543210");
        submitGives("Please Select Having Toilet Option or not");
        click(R.id.rdo_toilet_survey_entry_toilet_yes);
        assertTrue(shown(R.id.rdo_toilet_survey_entry_toilet_slp) && !shown(R.id.rdo_toilet_survey_entry_csc));
        submitGives("Please Select the options for Toilet Type.");
        click(R.id.rdo_toilet_survey_entry_toilet_slp);
        submitGives("Successfully Submitted Data.");
        // Confirming the success dialog clears the form, so the second household starts with an
        // empty name and no toilet answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", ((TextView) page.findViewById(R.id.txt_toilet_survey_entry_nm)).getText().toString());
        assertTrue(!((RadioButton) page.findViewById(R.id.rdo_toilet_survey_entry_toilet_yes)).isChecked());

        // second household: no toilet, goes in the open
        type(R.id.txt_toilet_survey_entry_nm, "Sita");
        type(R.id.txt_toilet_survey_entry_hus_nm, "Mohan");
        type(R.id.txt_toilet_survey_entry_id_no, "AADHAR2");
        type(R.id.txt_toilet_survey_entry_mob, "9123456780");
        type(R.id.txt_toilet_survey_entry_tot_member, "3");
        click(R.id.rdo_toilet_survey_entry_toilet_no);
        assertTrue(shown(R.id.rdo_toilet_survey_entry_csc) && !shown(R.id.rdo_toilet_survey_entry_toilet_slp));
        submitGives("Please Select the options for Avaliable Toilet Any Member or not.");
        // Answering no toilet brings in three extra radio groups, and all three are answered
        // before the where-to-use question is asked.
        click(R.id.rdo_toilet_survey_entry_toilet_not_avl_any_member, R.id.rdo_toilet_survey_entry_toilet_damage_yes,
                R.id.rdo_toilet_survey_entry_land_avl_yes);
        submitGives("Please Select the options for where to use the toilet.");
        click(R.id.rdo_toilet_survey_entry_open);
        submitGives("Successfully Submitted Data.");
        // Submitting the same household again is refused, and the row count stays at two.
        submitGives("Data Not Saved Due to Due to Already Submitted.");

        // Rows are ordered by id_no, so AADHAR2 comes before VOTER1. The SLP household leaves the
        // no-toilet columns empty, the open-use household leaves toilet_types empty, and address
        // is empty for both.
        assertEquals("D1__B1__P1__V2__Sita__Mohan__OBC__AADHAR2__9123456780__3__No____No__Yes__Yes__Open__P1__25.5__85.25__:::"
                + "D1__B1__P1__V2__Kamla__Ramesh__OBC__VOTER1__9876543210__5__Yes__SLP__________P1__25.5__85.25__",
                rows("select dist_id,block_id,panchayat_id,village_id,name,hus_fat_name,category,id_no,mob_no,tot_member,"
                        + "having_toilet,toilet_types,having_toilet_any_member,damage_toilet,land_avl_for_toilet,"
                        + "where_to_use_toilet,entry_by,lat_val,long_val,address from toilet_survey order by id_no"));

        click(R.id.btn_toilet_survey_entry_cancel);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPanchayatOfOneVillageShowsIt() {
        open(toilet_survey_entry.class, "P2");
        // A single village still comes with a prompt, unlike the single-entry district, block and
        // panchayat lists.
        assertEquals("[---SELECT VILLAGE---, Chapra]", items(R.id.cmb_toilet_survey_entry_village).toString());
    }

    void submitGives(String msg) {
        submitGives(R.id.btn_toilet_survey_entry_submit, "toilet_survey", msg);
    }
}
