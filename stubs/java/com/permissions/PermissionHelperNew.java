/*
 * Stand-in for the maker's in-house permissions library (com.permissions), which no registry
 * serves: asks for a runtime permission with the Android permission API and tells the asking
 * screen the answer, with the alerts it shows when the permission was refused.
 */
package com.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelperNew {

    private static final int REQUEST_SMS = 1229;

    public interface OnSpecificPermissionGranted {
        void onPermissionGranted(boolean granted, boolean neverAsk, String permissionType, int requestCode);
    }

    /**
     * Returns true while the SMS permission is not granted, and then asks for it; the answer comes
     * to the listener through onSpecificRequestPermissionsResult.
     */
    public static boolean needSMSPermission(Activity activity, OnSpecificPermissionGranted listener) {
        String permission = Manifest.permission.RECEIVE_SMS;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_SMS);
        return true;
    }

    /** Tells the activity, for each permission it asked for, whether it was granted. */
    public static <T extends Activity & OnSpecificPermissionGranted> void onSpecificRequestPermissionsResult(
            T activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean neverAsk = !granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            activity.onPermissionGranted(granted, neverAsk, permissions[i], requestCode);
        }
    }

    /** The permission can no longer be asked for: offers the app's settings, where it can be allowed. */
    public static void showNeverAskAlert(Activity activity, boolean cancelable, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage("This permission was denied. Please allow it in the app settings.")
                .setCancelable(cancelable)
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The permission was refused this time: offers to ask for it again. */
    public static void showSpecificDenyAlert(Activity activity, String permissionType, int requestCode, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage("This permission is needed to continue.")
                .setCancelable(cancelable)
                .setPositiveButton("Retry", (dialog, which) ->
                        ActivityCompat.requestPermissions(activity, new String[]{permissionType}, requestCode))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
