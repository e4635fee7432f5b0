package com.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.R;
import com.app.ui.main.parent.dashboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    @Test
    public void resendWaitsOneMinuteAndVerifyOpensTheParentHomeAsANewTask() {
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        TextView resend = activity.findViewById(R.id.tv_resend);
        assertTrue(resend.getText().toString().matches("01:00|00:59"));
        assertFalse(resend.hasOnClickListeners());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(resend.getText().toString().matches("00:(30|29)"));
        assertEquals(0.5f, resend.getAlpha(), 0.001f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Resend code", resend.getText().toString());
        assertTrue(resend.hasOnClickListeners());
        assertEquals(1f, resend.getAlpha(), 0.001f);

        activity.findViewById(R.id.tv_verify_mobile).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, home.getFlags() & task);
    }
}
