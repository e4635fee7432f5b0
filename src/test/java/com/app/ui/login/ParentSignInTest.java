/*
 * Walks the parent's sign-in and password-reset paths end to end against the local server, reading
 * the codes the server recorded rather than receiving any SMS. The first test goes through the
 * empty and unknown user id errors, the code dialog, a resend, a wrong code and then the right
 * code, which must save the parent with a token and open the home screen in a new task. The
 * forgot-password tests check two things: a correct code with a new password signs the parent in
 * and stores that password on the server, and a wrong code shows the server's message, opens
 * nothing and leaves the stored password unchanged.
 */
package com.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.R;
import com.app.ServerTest;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.SignWithOtpDialog;
import com.app.ui.forgotpassword.ForgotPasswordActivity;
import com.app.ui.forgotpassword.ForgotPasswordVerifyActivity;
import com.app.ui.login.fragment.ParentLoginFragment;
import com.app.ui.main.parent.dashboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ParentSignInTest extends ServerTest {

    /**
     * Takes the first ParentLoginFragment among the activity's fragments; throwing rather than
     * returning null makes a missing page fail with a clear message.
     */
    static ParentLoginFragment parentPage(LoginActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParentLoginFragment) return (ParentLoginFragment) fragment;
        }
        throw new AssertionError("no parent page");
    }

    @Test
    public void signsInWithTheCodeTheServerSentAndOpensTheHome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ParentLoginFragment page = parentPage(activity);
        EditText userId = page.getView().findViewById(R.id.et_user_id);
        View getOtp = page.getView().findViewById(R.id.tv_get_otp);

        getOtp.performClick();
        // The empty-field check uses no server, so the message is already showing and no wait is
        // needed.
        assertEquals("Please enter user id.", errorShown());

        userId.setText("nobody");
        getOtp.performClick();
        // An unknown user id has to go to the server, so the test idles until the refusal appears.
        waitUntil(() -> "No parent with this user id".equals(errorShown()));

        userId.setText("parent1");
        getOtp.performClick();
        // The code dialog appears in the page's child fragment manager under this tag once the
        // server answers.
        waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SignWithOtpDialog") != null);
        SignWithOtpDialog dialog = (SignWithOtpDialog) page.getChildFragmentManager().findFragmentByTag("SignWithOtpDialog");
        EditText code = dialog.getView().findViewById(R.id.et_mobile_number);
        // Keeps the first code so that the later wait can tell when the resend has produced a new
        // one.
        String first = server.sentCode("parent1");
        TextView resend = dialog.getView().findViewById(R.id.tv_resend);
        // Runs the dialog's one-minute counter out so that the resend link accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        resend.performClick();
        // The counter restarts on the click itself, before the server answers, so 01:00 shows at
        // once.
        assertEquals("01:00", resend.getText().toString());
        // Waits until the server has recorded a code different from the first, which shows the
        // resend request was handled.
        waitUntil(() -> !first.equals(server.sentCode("parent1")));
        String sent = server.sentCode("parent1");
        assertNotNull(sent);

        // Uses one of two fixed values, chosen so that it never equals the sent code.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "Invalid OTP".equals(errorShown()));
        // A refused code must leave no parent saved in the preferences.
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInUser());

        code.setText(sent);
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("S1", MyApplication.getInstance().getUserPrefs().getLoggedInUser().getDefaultStudentId());
        // The token from the login answer must also reach the application's user model, not only
        // the saved preferences.
        assertNotNull(MyApplication.getInstance().getUserModel().getToken());
    }

    @Test
    public void forgotPasswordSendsACodeAndTheNewPasswordSignsTheParentIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        parentPage(login).getView().findViewById(R.id.tv_forgot_password).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());

        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        // Grants RECEIVE_SMS before submitting, so the submit path finds the permission already
        // given.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        ((EditText) activity.findViewById(R.id.et_mobile_number)).setText("9876543210");
        activity.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordVerifyActivity.class.getName(), verify.getComponent().getClassName());

        ForgotPasswordVerifyActivity verifyActivity = Robolectric.buildActivity(ForgotPasswordVerifyActivity.class, verify).setup().get();
        // The number typed on the first screen travels in the Intent and is shown on the verify
        // screen.
        assertEquals("9876543210", ((TextView) verifyActivity.findViewById(R.id.tv_mobile_number)).getText().toString());
        // Uses the code the server recorded for that mobile number.
        enterCodeAndPassword(verifyActivity, server.sentCode("9876543210"), "newpass1");
        waitUntil(() -> shadowOf(verifyActivity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(verifyActivity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("S1", MyApplication.getInstance().getUserPrefs().getLoggedInUser().getDefaultStudentId());
        // Reads the server's stored data to confirm the new password reached it; because each test
        // gets its own data copy, this change does not carry over to other tests.
        assertEquals("newpass1", server.stored("Parent").get(0).getAsJsonObject().get("Password").getAsString());
    }

    @Test
    public void forgotPasswordWithAWrongCodeShowsTheServersMessageAndOpensNothing() throws Exception {
        // Asks the server directly for a reset code by email, skipping the first screen; the
        // verify screen gets the same address as its "DATA" extra.
        post("ForgotPassword", "{\"username\":\"parent1@example.com\"}");
        String sent = server.sentCode("parent1@example.com");
        Intent intent = new Intent().putExtra("DATA", "parent1@example.com");
        ForgotPasswordVerifyActivity activity = Robolectric.buildActivity(ForgotPasswordVerifyActivity.class, intent).setup().get();

        enterCodeAndPassword(activity, sent.equals("000000") ? "111111" : "000000", "newpass1");
        waitUntil(() -> "Invalid OTP".equals(errorShown()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The stored password must keep the value from the copied data file.
        assertEquals("parent@123", server.stored("Parent").get(0).getAsJsonObject().get("Password").getAsString());
    }

    /**
     * Fills the code and gives both password fields the same value, so the confirm check passes
     * and only the code decides the outcome; then taps verify.
     */
    private static void enterCodeAndPassword(ForgotPasswordVerifyActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.otp_view)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_cnfrm_password)).setText(password);
        activity.findViewById(R.id.tv_verify).performClick();
    }
}
