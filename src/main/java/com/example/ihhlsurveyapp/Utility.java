/*
 * Wraps the Android services the screens need: a dialog builder, the device's secure id, and the
 * last known location with its coordinates and geocoded address. getLat, getLong and
 * getCurrentLocation each call getLocation again, so each may read a different fix. Each of them
 * may also raise a permission request when the fine location permission is missing.
 */
package com.example.ihhlsurveyapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class Utility {

    public static AlertDialog.Builder msgdlg(Context context, String title, String msg) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
    }

    public static String getDeviceUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static double getLat(Context context) {
        Location loc = getLocation(context);
        // A missing fix reads as 0, so a latitude of 0 cannot be told apart from having no
        // location.
        return loc == null ? 0 : loc.getLatitude();
    }

    public static double getLong(Context context) {
        Location loc = getLocation(context);
        return loc == null ? 0 : loc.getLongitude();
    }

    // the address of the last known location; "" when there is none
    public static String getCurrentLocation(Context context) {
        Location loc = getLocation(context);
        if (loc == null) {
            return "";
        }
        try {
            List<Address> list = new Geocoder(context).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            // Asks the geocoder for at most one result. An address with no lines has
            // getMaxAddressLineIndex of -1, so it falls through to "".
            if (list != null && list.size() > 0 && list.get(0).getMaxAddressLineIndex() >= 0) {
                return list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no address service: the address stays empty
        }
        return "";
    }

    // the last known location where the location permission is granted; asks for it from an Activity
    static Location getLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                // The request runs asynchronously with request code 1, so this call still returns
                // null. Only a later call finds the permission, and only once the user has granted
                // it.
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is preferred; the network fix is the fallback and may also be null.
        Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return loc != null ? loc : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
