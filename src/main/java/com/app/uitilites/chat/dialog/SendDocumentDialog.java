package com.app.uitilites.chat.dialog;

import android.os.Bundle;

import com.app.ui.dialogs.ConfirmationDialog;

/**
 * Asks before documents are sent: the confirmation prompt, its text and buttons from the
 * "message", "pos" and "neg" arguments.
 */
public class SendDocumentDialog extends ConfirmationDialog {

    /**
     * Arguments go through setArguments so they survive the fragment being recreated.
     */
    public static SendDocumentDialog getInstance(Bundle args) {
        SendDocumentDialog fragment = new SendDocumentDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
