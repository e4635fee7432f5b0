/*
 * Holds one fee instalment with instalment, received and due amounts as strings, plus a type list.
 * It also carries a selection flag that starts false and is changed only through setSelected. The
 * three Text getters format the amounts for display the same way.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class CurrentDueModel extends AppBaseModel {


    private String FeeDescription;
    private String DueDate;
    private String InstAmt;
    private String ReceAmt;
    private String DueAmt;
    private List<TypeListModel> TypeList;
    /**
     * Starts false, and only setSelected changes it. Presumably a selection flag for choosing
     * instalments in the UI.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public String getInstAmt() {
        return getValidString(InstAmt);
    }

    public void setInstAmt(String instAmt) {
        InstAmt = instAmt;
    }

    public String getReceAmt() {
        return getValidString(ReceAmt);
    }

    public void setReceAmt(String receAmt) {
        ReceAmt = receAmt;
    }

    public String getDueAmt() {
        return getValidString(DueAmt);
    }

    public void setDueAmt(String dueAmt) {
        DueAmt = dueAmt;
    }

    /**
     * Returned as stored, so it is null if never set.
     */
    public List<TypeListModel> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<TypeListModel> typeList) {
        TypeList = typeList;
    }

    /**
     * Formats InstAmt with getValidDecimalFormat and strips every ".00", e.g. "1500.00" becomes
     * "1500"; ReceAmt and DueAmt below work the same way.
     */
    public String getInstAmtText() {
        return getValidDecimalFormat(getInstAmt()).replaceAll("\\.00", "");
    }

    public String getReceAmtText() {
        return getValidDecimalFormat(getReceAmt()).replaceAll("\\.00", "");
    }

    public String getDueAmtText() {
        return getValidDecimalFormat(getDueAmt()).replaceAll("\\.00", "");
    }
}
