/*
 * Stand-in for the maker's in-house utilities library (com.utilities), which no registry serves:
 * the screen's size and dp conversion, from the display metrics.
 */
package com.utilities;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceScreenUtil {

    private static DeviceScreenUtil instance;

    public static DeviceScreenUtil getInstance() {
        if (instance == null) instance = new DeviceScreenUtil();
        return instance;
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics().widthPixels;
    }

    /**
     * The given share of the screen's width, in pixels.
     */
    public int getWidth(float share) {
        return Math.round(metrics().widthPixels * share);
    }

    public int convertDpToPixel(float dp) {
        return Math.round(dp * metrics().density);
    }
}
