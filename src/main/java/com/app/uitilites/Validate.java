package com.app.uitilites;

import android.widget.EditText;

import com.app.appbase.AppBaseActivity;

import java.util.regex.Pattern;

/**
 * Checks a form's fields; the first failing check shows its message through the screen's error
 * dialog and answers false.
 */
public class Validate {

    private final AppBaseActivity activity;

    public Validate(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * This shows the message and answers false, so each check can simply return its result.
     */
    private boolean fail(String message) {
        activity.showErrorMsg(message);
        return false;
    }

    /**
     * The current password must not be empty.
     */
    public boolean validPassword(EditText editText) {
        if (editText.getText().toString().trim().isEmpty())
            return fail("Please enter current password.");
        return true;
    }

    /**
     * A new password is 6 to 15 characters with no spaces.
     */
    public boolean validPasswordLength(EditText editText) {
        // Trimming drops outer spaces before the whole-string match, so "  abc123 " passes but
        // "abc 123" fails on its inner space.
        if (!Pattern.matches("[^\\s]{6,15}", editText.getText().toString().trim()))
            return fail("Password should be 6-15 characters long");
        return true;
    }

    public boolean validConfirmPassword(String password, EditText confirmEditText) {
        // Only the confirm field is trimmed. The password is compared exactly as the caller passes
        // it.
        if (!password.equals(confirmEditText.getText().toString().trim()))
            return fail("Password is not match");
        return true;
    }
}
