/*
 * Stand-in for the maker's in-house custom views library (com.customviews), which no registry
 * serves: a text field the one-time code is typed into.
 */
package com.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getOTP() {
        return getText() == null ? "" : getText().toString();
    }
}
