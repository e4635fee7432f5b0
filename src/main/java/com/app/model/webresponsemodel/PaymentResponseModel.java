package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;

/**
 * The outcome of an online payment, read from the payment page's result address: Status is
 * "SUCCESS" or "FAILURE" (any other value, or none, means the payment was cancelled) and Amt the
 * amount.
 */
public class PaymentResponseModel extends AppBaseModel {

    private final String Status;
    private final String Amt;

    public PaymentResponseModel(String status, String amt) {
        Status = status;
        Amt = amt;
    }

    /**
     * Case is ignored, so "success" counts too. If both checks are false, the payment was
     * cancelled.
     */
    public boolean isSuccess() {
        return getValidString(Status).equalsIgnoreCase("SUCCESS");
    }

    /**
     * The method is spelled isFailuer; callers must use that name.
     */
    public boolean isFailuer() {
        return getValidString(Status).equalsIgnoreCase("FAILURE");
    }

    public String getAmt() {
        return getValidString(Amt);
    }
}
