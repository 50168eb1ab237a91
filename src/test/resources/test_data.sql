-- The tests' own data: P1's lists hold two of each, P2's one ward, beneficiary and village
insert into M_District values ('D1', 'Patna'), ('D2', 'Gaya');
insert into M_Block values ('B1', 'Phulwari', 'D1'), ('B2', 'Masaurhi', 'D1'), ('B3', 'Bodh Gaya', 'D2');
insert into M_Panchayat values ('P1', 'Alpha', 'B1'), ('P2', 'Beta', 'B1'), ('P3', 'Gamma', 'B2');
insert into M_Ward values ('10', 'P1'), ('2', 'P1'), ('1', 'P2');
insert into M_Beneficiary values ('BEN1', 'Asha', 'Ram', '9000000001', 'P1', '2'),
    ('BEN2', 'Babita', 'Shyam', '9000000002', 'P1', '2'), ('BEN3', 'Chinta', 'Mohan', '9000000003', 'P1', '10'),
    ('BEN4', 'Devi', 'Hari', '9000000004', 'P1', '10'), ('BEN5', 'Esha', 'Gopal', '9000000005', 'P2', '1');
insert into M_Village values ('V1', 'Amnour', 'P1'), ('V2', 'Bakhri', 'P1'), ('V3', 'Chapra', 'P2');
insert into m_category values ('1', 'General'), ('2', 'OBC'), ('3', 'SC');
insert into M_SHG_hns_user_table values ('blockuser', 'pass1', '3', 1, 'D1', 'B1', null),
    ('P1', 'gp1', '4', 1, 'D1', 'B1', 'P1'), ('olduser', 'pass2', '3', 0, 'D1', 'B1', null);
