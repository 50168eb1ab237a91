/*
 * Walks survey_entry through its cascade of spinners, from district to block, panchayat, ward and
 * beneficiary, where each list is filled by a background query after the previous pick. It then
 * answers the toilet questions for several beneficiaries. Each submitGives step checks that an
 * incomplete form is refused with the message for its first missing answer and saves nothing, and
 * the final row check shows how the answers map to survey_entry columns.
 */
package com.example.ihhlsurveyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SurveyEntryTest extends AppTest {

    @Test
    public void surveysBeneficiariesOfTheUsersBlock() {
        open(survey_entry.class, "blockuser");
        // Each spinner starts with a prompt at position 0, so real entries begin at position 1.
        assertEquals("[---SELECT DISTRICT---, Patna]", items(R.id.cmb_survey_entry_dist).toString());
        pick(R.id.cmb_survey_entry_dist, 1);
        assertEquals("[---SELECT BLOCK---, Phulwari]", items(R.id.cmb_survey_entry_block).toString());
        pick(R.id.cmb_survey_entry_block, 1);
        assertEquals("[---SELECT PANCHAYAT---, Alpha, Beta]", items(R.id.cmb_survey_entry_gp).toString());
        pick(R.id.cmb_survey_entry_gp, 1);
        // Ward "2" is listed before "10", so the order is not a plain text sort.
        assertEquals("[---SELECT WARD---, 2, 10]", items(R.id.cmb_survey_entry_ward).toString());
        pick(R.id.cmb_survey_entry_ward, 1);
        // Each beneficiary item is a name, a newline, a bracketed name, a hyphen and a mobile
        // number.
        assertEquals("[---SELECT BENEFICIARY---, Asha\n(Ram)-9000000001, Babita\n(Shyam)-9000000002]", items(R.id.cmb_survey_entry_hh).toString());
        pick(R.id.cmb_survey_entry_hh, 1);
        assertTrue(shown(R.id.rdo_survey_entry_toilet_yes));

        // BEN1: toilet, functional, sokhta of two pits; each missing answer first gives its message
        submitGives("Please Select Having Toilet Option or not");
        click(R.id.rdo_survey_entry_toilet_yes);
        assertTrue(shown(R.id.rdo_survey_entry_toilet_functional_yes) && !shown(R.id.lin_survey_entry_toilet_no));
        submitGives("Please Select the options for Is Toilet Functional or not.");
        click(R.id.rdo_survey_entry_toilet_functional_yes);
        assertTrue(shown(R.id.rdo_survey_entry_sokhta) && !shown(R.id.chk_survey_entry_away_toilet));
        submitGives("Please Select the options for Use Toilet All Members or not.");
        click(R.id.rdo_survey_entry_used_all_mem_toilet_yes, R.id.rdo_survey_entry_cleaned_toilet_no);
        submitGives("Please Select the options for Toilet Types.");
        click(R.id.rdo_survey_entry_septic);
        assertTrue(shown(R.id.rdo_survey_entry_sokhata_yes) && !shown(R.id.rdo_survey_entry_one_sokhta));
        submitGives("Please Select the options for is Septic Sokhta or not.");
        click(R.id.rdo_survey_entry_sokhta);
        assertTrue(shown(R.id.rdo_survey_entry_one_sokhta) && !shown(R.id.rdo_survey_entry_sokhata_yes));
        submitGives("Please Select the options for Sokhta Types of toilet.");
        click(R.id.rdo_survey_entry_two_sokhta);
        submitGives("Successfully Submitted Data.");
        // A second submit for the same beneficiary is refused, and the helper checks that the row
        // count has not changed.
        submitGives("Data Not Saved Due to Due to Already Submitted.");

        // BEN2: toilet not functional, with its reasons
        pick(R.id.cmb_survey_entry_hh, 2);
        // Clicking no and then yes checks that the sections switch back; the assertion below
        // expects only the yes branch to be shown.
        click(R.id.rdo_survey_entry_toilet_no, R.id.rdo_survey_entry_toilet_yes, R.id.rdo_survey_entry_toilet_functional_no);
        assertTrue(shown(R.id.chk_survey_entry_away_toilet) && !shown(R.id.rdo_survey_entry_sokhta));
        submitGives("Please Select one/more options for Resason of not Functional of toilet.");
        click(R.id.chk_survey_entry_away_toilet, R.id.chk_survey_entry_no_door_in_toilet);
        submitGives("Successfully Submitted Data.");

        // BEN3 of ward 10: no toilet, uses the neighbours'
        pick(R.id.cmb_survey_entry_ward, 2);
        pick(R.id.cmb_survey_entry_hh, 1);
        click(R.id.rdo_survey_entry_toilet_no);
        assertTrue(shown(R.id.rdo_survey_entry_use_toilet_of_neighbours) && !shown(R.id.rdo_survey_entry_toilet_functional_yes));
        submitGives("Please Select the option when you have not toilet.");
        click(R.id.rdo_survey_entry_use_toilet_of_neighbours);
        submitGives("Successfully Submitted Data.");

        // Columns are joined by "__" and rows by ":::". An empty types_of_toilet shows as nothing
        // between two separators, as in BEN2's "0____0", and lat_val and long_val come from the
        // fix set in AppTest.
        assertEquals("BEN1__1__1__1__0__Sokhta__0__0__0__0__1__0__blockuser__25.5__85.25:::"
                + "BEN2__1__0__0__0____0__0__1__1__0__0__blockuser__25.5__85.25:::"
                + "BEN3__0__0__0__0____0__1__0__0__0__0__blockuser__25.5__85.25",
                rows("select benficiary_id,having_toilet,is_toilet_functional,is_all_members_use_toilet,is_cleaned_toilet,"
                        + "types_of_toilet,is_toilet_underconstruction,is_use_of_neighbour_toilet,is_far_away_toilet,"
                        + "is_no_door_in_toilet,having_two_sokhta_toilet_type,is_sokhta_septic,entry_by,lat_val,long_val "
                        + "from survey_entry order by benficiary_id"));

        click(R.id.btn_survey_entry_cancel);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWardOfOneBeneficiaryIsSavedOnlyWithItPicked() {
        // A user id containing a quote checks that entry_by is stored exactly as typed, as the
        // final row shows.
        open(survey_entry.class, "o'neil");
        pick(R.id.cmb_survey_entry_dist, 1);
        pick(R.id.cmb_survey_entry_block, 1);
        pick(R.id.cmb_survey_entry_gp, 2);
        assertEquals("[---SELECT WARD---, 1]", items(R.id.cmb_survey_entry_ward).toString());
        pick(R.id.cmb_survey_entry_ward, 1);
        assertEquals("[---SELECT BENEFICIARY---, Esha\n(Gopal)-9000000005]", items(R.id.cmb_survey_entry_hh).toString());
        pick(R.id.cmb_survey_entry_hh, 1);
        click(R.id.rdo_survey_entry_toilet_no, R.id.rdo_survey_entry_use_toilet_of_neighbours);
        // Going back to the prompt has to block the submit even though the answers are already
        // chosen.
        pick(R.id.cmb_survey_entry_hh, 0);
        submitGives("Please Select Beneficiary first.");
        pick(R.id.cmb_survey_entry_hh, 1);
        submitGives("Successfully Submitted Data.");
        assertEquals("BEN5__o'neil", rows("select benficiary_id,entry_by from survey_entry"));
    }

    void submitGives(String msg) {
        submitGives(R.id.btn_survey_entry_submit, "survey_entry", msg);
    }
}
