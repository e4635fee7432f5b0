/*
 * Stand-in for the maker's in-house utilities library (com.utilities), which no registry serves:
 * an id for this device, made from its build properties so that it needs no Context.
 */
package com.utilities;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtil {

    public static String getUniqueDeviceId() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
