/*
 * Drives the code-entry screen a parent reaches to sign in. The screen is opened with the user
 * name and an optional code in its Intent extras. One test checks that the given code fills the
 * box, that a code arriving in an SMS broadcast replaces it, that a wrong code is refused with
 * nothing saved, and that the right code saves the parent and opens the home screen in a fresh
 * task. The other test checks that resend is offered only after the one-minute counter ends, and
 * that using it starts the counter again.
 */
package com.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.R;
import com.app.ServerTest;
import com.app.appbase.AppBaseActivity;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest extends ServerTest {

    /**
     * The "RegisterModel" extra holds the user name as JSON and "Otp" holds the code; passing null
     * leaves the box without a given code.
     */
    static MobileLoginActivity open(String code) {
        Intent intent = new Intent().putExtra("RegisterModel", "{\"UserName\":\"parent1\"}").putExtra("Otp", code);
        return Robolectric.buildActivity(MobileLoginActivity.class, intent).setup().get();
    }

    @Test
    public void theGivenCodeOrTheSmsCodeSignsTheParentInAndOpensTheHome() throws Exception {
        post("GetOtp", "{\"UserName\":\"parent1\"}");
        String sent = server.sentCode("parent1");
        MobileLoginActivity activity = open(sent);
        TextView code = activity.findViewById(R.id.otp_view);
        assertEquals(sent, code.getText().toString());

        // Picks six digits that are sure to differ from the sent code, so the wrong-code path is
        // always taken.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AppBaseActivity.ACTION_SMS_RETRIEVED)
                .putExtra("message", "<#> " + wrong + " is your sign-in code"));
        // Runs the broadcast's receiver on the main thread before the box is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wrong, code.getText().toString());
        activity.findViewById(R.id.tv_verify_mobile).performClick();
        waitUntil(() -> "Invalid OTP".equals(errorShown()));
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInUser());

        code.setText(sent);
        activity.findViewById(R.id.tv_verify_mobile).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masks the flags so that only the two task flags are compared; any other flags on the
        // Intent are ignored.
        assertEquals(task, home.getFlags() & task);
        assertEquals("S1", MyApplication.getInstance().getUserPrefs().getLoggedInUser().getDefaultStudentId());
    }

    @Test
    public void resendAfterTheMinuteAsksForANewCodeAndRestartsTheCounter() throws Exception {
        MobileLoginActivity activity = open(null);
        TextView resend = activity.findViewById(R.id.tv_resend);
        // While the counter runs, resend has no click listener, so taps do nothing.
        assertFalse(resend.hasOnClickListeners());

        // Advances the main looper's clock past the 60-second counter so that its finishing step
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend code", resend.getText().toString());
        resend.performClick();
        waitUntil(() -> server.sentCode("parent1") != null && !resend.hasOnClickListeners());
        // Either value passes, because the counter may already have ticked once by the time the
        // wait ends.
        assertTrue(resend.getText().toString().matches("01:00|00:59"));
    }
}
