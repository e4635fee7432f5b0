package com.app.uitilites.chat;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts the chat's file lists show: sizes and times.
 */
public class XmppUtils {

    /**
     * The size in bytes as B, KB, MB or GB, e.g. 1536 gives "1.5 KB".
     */
    public static String getFileSizeString(long size) {
        // Sizes under 1024 never reach the units table, so unit never stays -1 when it is used.
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // The loop stops at GB, so 2 TB shows as "2048.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * A time in milliseconds as the hour for today, "Yesterday", or else the date.
     */
    public static String generateRecentTimeString(long time) {
        if (DateUtils.isToday(time)) {
            return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(time));
        }
        // If a time plus one day falls today, the time was yesterday.
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(time));
    }
}
