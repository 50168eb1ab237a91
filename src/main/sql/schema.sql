-- The tables that the app's SQL names. SQL Server takes it one statement at a time (CREATE VIEW stands alone
-- in its batch); the tests run it whole on H2 in MODE=MSSQLServer.
create table device_details (
    dev_id varchar(100) not null primary key,
    lat_val varchar(50),
    long_val varchar(50),
    address nvarchar(500),
    app_download_date datetime,
    last_update datetime,
    last_location nvarchar(500)
);

create table M_District (
    District_Code varchar(10) not null primary key,
    District_Name nvarchar(100)
);

create table M_Block (
    Block_Code varchar(10) not null primary key,
    Block_Name nvarchar(100),
    District_Code varchar(10)
);

create table M_Panchayat (
    Panchayat_Code varchar(20) not null primary key,
    Panchayat_Name nvarchar(100),
    Block_Code varchar(10)
);

create table M_Ward (
    Ward_Code varchar(10) not null,
    Panchayat_Code varchar(20) not null,
    primary key (Panchayat_Code, Ward_Code)
);

create table M_Village (
    Village_Code varchar(20) not null primary key,
    Village_Name nvarchar(100),
    Panchayat_Code varchar(20)
);

create table M_Beneficiary (
    beneficiary_id varchar(30) not null primary key,
    Name nvarchar(100),
    fat_hus_name nvarchar(100),
    Mobile varchar(15),
    GP_ID varchar(20),
    Ward_No varchar(10)
);

create table m_category (
    Category_ID varchar(10) not null primary key,
    Categoty_NAME nvarchar(50)
);

create table M_SHG_hns_user_table (
    user_id varchar(30) not null primary key,
    password varchar(50) not null,
    ulevel varchar(10),
    active int,
    dist_id varchar(10),
    block_id varchar(10),
    gp_id varchar(20)
);

create view M_Login as
select user_id, password, ulevel, active, dist_id, block_id, gp_id from M_SHG_hns_user_table;

create table survey_entry (
    benficiary_id varchar(30) not null unique,
    having_toilet int,
    is_toilet_functional int,
    is_all_members_use_toilet int,
    is_cleaned_toilet int,
    types_of_toilet varchar(20),
    is_toilet_underconstruction int,
    is_use_of_neighbour_toilet int,
    is_use_of_CSC_toilet int,
    is_far_away_toilet int,
    is_toilet_use_as_store_room int,
    is_no_door_in_toilet int,
    is_defective_sokhta int,
    is_no_roof_in_toilet int,
    having_one_sokhta_toilet_type int,
    having_two_sokhta_toilet_type int,
    is_sokhta_septic int,
    entry_date datetime,
    entry_by varchar(30),
    lat_val varchar(50),
    long_val varchar(50)
);

create table toilet_survey (
    dist_id varchar(10),
    block_id varchar(10),
    panchayat_id varchar(20),
    village_id varchar(20),
    name nvarchar(100),
    hus_fat_name nvarchar(100),
    category nvarchar(50),
    id_no varchar(30) not null unique,
    mob_no varchar(15),
    tot_member varchar(5),
    having_toilet varchar(5),
    toilet_types varchar(10),
    having_toilet_any_member varchar(5),
    damage_toilet varchar(5),
    land_avl_for_toilet varchar(5),
    where_to_use_toilet varchar(10),
    entry_by varchar(30),
    entry_date datetime,
    lat_val varchar(50),
    long_val varchar(50),
    address nvarchar(500)
);
