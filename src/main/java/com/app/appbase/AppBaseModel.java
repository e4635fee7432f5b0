package com.app.appbase;

import java.util.Locale;

/**
 * AppBaseModel
 * Base of the models read from and sent to the server with Gson.
 */
public class AppBaseModel {

    /**
     * Returns the text, or "" for null.
     */
    public String getValidString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns the number with two decimals, such as "30.00"; text that is not a number counts as 0.
     */
    public String getValidDecimalFormat(String value) {
        // A null value throws inside the try and, like text that is not a number, gives "0.00".
        try {
            return getValidDecimalFormat(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return getValidDecimalFormat(0);
        }
    }

    public String getValidDecimalFormat(double value) {
        // Locale.US keeps '.' as the decimal point on every device, which the ".00" removal in the
        // models relies on.
        return String.format(Locale.US, "%.2f", value);
    }
}
