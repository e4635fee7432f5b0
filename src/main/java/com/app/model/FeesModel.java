package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * The fee screen's data: the dues now payable, all dues, and the receipts of past payments.
 */
public class FeesModel extends AppBaseModel {

    /**
     * Each list is null when the answer lacks its key, so callers check before use.
     */
    private List<CurrentDueModel> CurrentDue;
    private List<CurrentDueModel> TotalDue;
    private List<ReceiptModel> Receipt;

    public List<CurrentDueModel> getCurrentDue() {
        return CurrentDue;
    }

    public List<CurrentDueModel> getTotalDue() {
        return TotalDue;
    }

    public List<ReceiptModel> getReceipt() {
        return Receipt;
    }
}
