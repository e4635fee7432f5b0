/*
 * Plain stand-in for Google Play services, which no registry here serves: this machine has no Play
 * services, so they are reported missing, with no dialog that could resolve that.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    public static GoogleApiAvailability getInstance() {
        return new GoogleApiAvailability();
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /**
     * Always false here, while Play services treats SERVICE_MISSING as resolvable.
     */
    public boolean isUserResolvableError(int status) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int status, int requestCode) {
        return null;
    }
}
