package com.app.appbase;

/**
 * AppBaseResponseModel
 * The envelope of every server answer: {"error": false, "message": "...", "data": ...}.
 * Subclasses add the data of their answer.
 */
public class AppBaseResponseModel extends AppBaseModel {

    /**
     * False when the answer has no "error" key.
     */
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        // Never null; a missing message reads as "".
        return getValidString(message);
    }
}
