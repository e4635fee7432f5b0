/*
 * A receipt's fields read null-safe as "", with its amount formatted for display.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One payment receipt; Link is the address of the receipt document.
 */
public class ReceiptModel extends AppBaseModel {

    private String ReceiptNo;
    private String ReceiptDate;
    private String Amount;
    private String Link;

    public String getReceiptNo() {
        return getValidString(ReceiptNo);
    }

    public String getReceiptDate() {
        return getValidString(ReceiptDate);
    }

    public String getAmount() {
        return getValidString(Amount);
    }

    public String getLink() {
        return getValidString(Link);
    }

    public String getAmountText() {
        // Formats to two decimals, removes ".00" and appends "/-": "1500" gives "1500/-", "12.5"
        // gives "12.50/-", and non-numeric text gives "0/-".
        return getValidDecimalFormat(getAmount()).replaceAll("\\.00", "") + "/-";
    }
}
