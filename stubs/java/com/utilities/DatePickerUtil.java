/*
 * Stand-in for the maker's in-house utilities library (com.utilities), which no registry serves:
 * shows the platform's date picker for a date field and hands the picked date back.
 */
package com.utilities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerUtil {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    /**
     * Opens the picker on the date the field holds (the Calendar kept as its tag) when
     * startAtShownDate is set and it holds one, else on today.
     */
    public static void showDatePicker(Activity activity, TextView textView, boolean startAtShownDate,
                                      final OnDateSelectedListener listener) {
        Calendar start = Calendar.getInstance();
        if (startAtShownDate && textView != null && textView.getTag() instanceof Calendar) {
            start = (Calendar) textView.getTag();
        }
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            if (listener != null) listener.onDateSelected(picked);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }
}
