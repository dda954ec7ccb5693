/*
 * Holds app-wide static values and helpers for the storage folder and storage permissions.
 * createDirIfNotExists resolves a folder under the external storage root and creates it when
 * absent, returning false only if both mkdir and mkdirs fail. checkMultiplePermissions, from API
 * 23 on, runs addPermission for read and write storage, which collects every permission not yet
 * granted; if any were collected it asks the system for them and returns false, so the caller must
 * wait for the result. Otherwise, and always below API 23, it returns true.
 */
package com.cyderel.birthdaysongwithnamemaker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Glob {
    /**
     * Mutable statics like this one are shared process-wide, so any class that writes them changes
     * what every other reader sees.
     */
    public static String DEVICE_ID = "";
    public static final int BATTERY_USAGE_UNRESTRICTED = 256;
    public static final float HUE_CYAN = 180.0f;
    public static final float HUE_MAGENTA = 300.0f;
    public static final float HUE_VIOLET = 270.0f;
    public static final String PRODUCT_AD_FREE = "com.cyderel.birthdaysongwithnamemaker";
    public static int appID = 220;
    public static String Edit_Folder_name = "BirthdaySong";
    public static Bitmap txtBitmap;

    public static String app_name = "Birthday Song With Name Maker";
    public static String interstitial_image = "";
    public static String interstitial_link = "";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.cyderel.birthdaysongwithnamemaker&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String privacy_link = "http://privacy-policy.example/";
    public static String banner_link = "";
    public static String banner_image = "";
    /**
     * One shared, mutable list; entries added anywhere stay until removed.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    public static boolean createDirIfNotExists(String path) {
        // With path "BirthdaySong" this resolves to a folder named BirthdaySong directly under the
        // external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "/" + path);
        if (!file.exists()) {
            // mkdir is tried first; mkdirs also creates any missing parent folders.
            if (!file.mkdir() && !file.mkdirs()) {
                return false;
            }
        } else {
            System.out.println("Can't create folder");
        }
        return true;
    }

    public static boolean checkMultiplePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionsNeeded = new ArrayList<>();
            ArrayList<String> permissionsList = new ArrayList<>();
            if (!addPermission(activity, permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Read Storage");
            }
            if (!addPermission(activity, permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Write Storage");
            }
            if (permissionsList.size() > 0) {
                // The answer arrives in the activity's onRequestPermissionsResult with request
                // code 124.
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the permission to the list whenever it is not granted, and returns false only when it
     * is not granted and no rationale should be shown.
     */
    public static boolean addPermission(Activity activity, List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }
}
