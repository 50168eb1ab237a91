package com.example.ihhlsurveyapp;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

// Runs the screens' SQL over JDBC. The driver, URL, user and password come from connectivity.properties.
public class Connectivity {

    static Connection open() throws Exception {
        Properties p = new Properties();
        try (InputStream in = Connectivity.class.getResourceAsStream("/connectivity.properties")) {
            p.load(in);
        }
        Class.forName(p.getProperty("db.driver"));
        return DriverManager.getConnection(p.getProperty("db.url"), p.getProperty("db.user"), p.getProperty("db.password"));
    }

    // every row's columns joined by "__", rows joined by ":::"; an error gives its message
    public static String get_records_sql(String qry) {
        try (Connection con = open(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(qry)) {
            int cols = rs.getMetaData().getColumnCount();
            StringBuilder res = new StringBuilder();
            while (rs.next()) {
                if (res.length() > 0) {
                    res.append(":::");
                }
                res.append(row(rs, cols));
            }
            return res.toString();
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    // the first row's columns joined by "__"; no row gives ""
    public static String get_one_row_sql(String qry) {
        try (Connection con = open(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(qry)) {
            return rs.next() ? row(rs, rs.getMetaData().getColumnCount()) : "";
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    // the number of rows changed; an error gives its message. params are the values of the query's ? marks
    public static String save_record_sql(String qry, Object... params) {
        try (Connection con = open(); PreparedStatement st = con.prepareStatement(qry)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            return String.valueOf(st.executeUpdate());
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    static String row(ResultSet rs, int cols) throws SQLException {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= cols; i++) {
            if (i > 1) {
                row.append("__");
            }
            row.append(rs.getString(i));
        }
        return row.toString();
    }
}
