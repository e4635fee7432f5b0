/*
 * Stand-in for the maker's in-house retrofit wrapper library (com.medy.retrofitwrapper), which no
 * registry serves: a dialog that shows a request's error message, in a layout its subclass gives.
 */
package com.medy.retrofitwrapper;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public abstract class WebRequestErrorDialog extends Dialog {

    private final TextView messageView;

    public WebRequestErrorDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResourceId());
        messageView = findViewById(getMessageTextViewId());
        findViewById(getDismissBtnTextViewId()).setOnClickListener(v -> dismiss());
        setMsg(msg);
    }

    public abstract int getLayoutResourceId();

    public abstract int getMessageTextViewId();

    public abstract int getDismissBtnTextViewId();

    public void setMsg(String msg) {
        messageView.setText(msg);
    }
}
