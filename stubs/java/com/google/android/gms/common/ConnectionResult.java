/*
 * Plain stand-in for Google Play services, which no registry here serves: availability codes.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
