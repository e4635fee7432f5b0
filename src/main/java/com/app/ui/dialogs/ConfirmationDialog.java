/*
 * Shows a centered two-button prompt whose message and button labels come from the argument Bundle
 * passed to getInstance, under the keys "message", "pos" and "neg". initializeComponent fills the
 * views and sends taps on both buttons to onClick. onClick reports the choice to the listener from
 * setOnClickListener, or dismisses the dialog itself when no listener is set.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

public class ConfirmationDialog extends AppBaseDialogFragment {

    TextView tv_message;
    TextView tv_cancel;
    TextView tv_ok;

    /**
     * When set, it receives every button tap and this class no longer dismisses on its own, so
     * closing the dialog is then the listener's job.
     */
    DialogInterface.OnClickListener onClickListener;

    public static ConfirmationDialog getInstance(Bundle args) {
        ConfirmationDialog fragment = new ConfirmationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_confirmation;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return Resources.ID_NULL;
    }

    /**
     * No arguments and no "message" entry both give an empty string.
     */
    private String getMessage() {
        String message = null;
        if (getArguments() != null) {
            message = getArguments().getString("message");
        }

        if (message == null) {
            message = "";
        }

        return message;
    }

    /**
     * Falls back to "YES" when no label is given; getNegativeBtnText does the same for "neg" with
     * "CANCEL".
     */
    private String getPositiveBtnText() {
        String pos = null;
        if (getArguments() != null) {
            pos = getArguments().getString("pos");
        }

        if (pos == null) {
            pos = "YES";
        }

        return pos;
    }

    private String getNegativeBtnText() {
        String neg = null;
        if (getArguments() != null) {
            neg = getArguments().getString("neg");
        }

        if (neg == null) {
            neg = "CANCEL";
        }

        return neg;
    }

    /**
     * Both buttons share this fragment as their click listener, so onClick tells them apart by
     * view id.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_message = getView().findViewById(R.id.tv_message);
        tv_message.setText(getMessage());

        tv_cancel = getView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(getNegativeBtnText());
        tv_cancel.setOnClickListener(this);

        tv_ok = getView().findViewById(R.id.tv_ok);
        tv_ok.setText(getPositiveBtnText());
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            // Any view other than tv_ok is reported as BUTTON_NEGATIVE, so tv_cancel maps to the
            // negative button.
            onClickListener.onClick(getDialog(), v.getId() == R.id.tv_ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        } else {
            this.dismiss();
        }
    }
}
