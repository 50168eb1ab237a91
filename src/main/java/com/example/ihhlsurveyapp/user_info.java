package com.example.ihhlsurveyapp;

// The logged-in user, filled by login_page and read by the other screens
public class user_info {
    public static String user_id = "", ulevel = "", dist_code = "", dist_nm = "", block_code = "", block_nm = "", panch_name = "";
}
