/*
 * Represents one fee instalment row with a description, a due date, the instalment, received and
 * due amounts, and a selection flag, and it formats each amount as display text.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class TypeListModel extends AppBaseModel {
    private String FeeDescription;
    private String DueDate;
    private double InstAmt;
    private double ReceAmt;
    private double DueAmt;
    /**
     * Starts unselected and changes only through setSelected, with no link to the amounts.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getFeeDescription() {
        return getValidString(FeeDescription);
    }

    public void setFeeDescription(String feeDescription) {
        FeeDescription = feeDescription;
    }

    public String getDueDate() {
        return getValidString(DueDate);
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public double getInstAmt() {
        return InstAmt;
    }

    public void setInstAmt(double instAmt) {
        InstAmt = instAmt;
    }

    public double getReceAmt() {
        return ReceAmt;
    }

    public void setReceAmt(double receAmt) {
        ReceAmt = receAmt;
    }

    public double getDueAmt() {
        return DueAmt;
    }

    public void setDueAmt(double dueAmt) {
        DueAmt = dueAmt;
    }

    public String getInstAmtText() {
        // The escaped pattern matches a literal ".00" rather than any character followed by two
        // zeros. Every match is removed and "/-" is appended, so a formatted "1500.00" becomes
        // "1500/-" while "1500.50" becomes "1500.50/-".
        return getValidDecimalFormat(getInstAmt()).replaceAll("\\.00", "") + "/-";
    }

    public String getReceAmtText() {
        return getValidDecimalFormat(getReceAmt()).replaceAll("\\.00", "") + "/-";
    }

    public String getDueAmtText() {
        return getValidDecimalFormat(getDueAmt()).replaceAll("\\.00", "") + "/-";
    }

}
