/*
 * Checks the teacher tab of the sign-in screen against the local server. Empty fields are refused
 * on the screen with one message each. The right password saves the teacher with a token and opens
 * the teacher dashboard in a new task. A wrong password shows the server's refusal, saves nothing
 * and opens nothing.
 */
package com.app.ui.login;

import static com.app.ui.login.ParentSignInTest.errorShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.R;
import com.app.ServerTest;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.login.fragment.TeacherLoginFragment;
import com.app.ui.main.teacher.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherSignInTest extends ServerTest {

    private LoginActivity activity;
    private EditText userId, password;
    private View login;

    /**
     * Opens the sign-in screen and moves the pager to its second page without animation, then
     * takes the teacher page's user id, password and login views. If no TeacherLoginFragment is
     * attached, the fields stay null and the later clicks fail.
     */
    private void openTeacherPage() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TeacherLoginFragment) {
                userId = fragment.getView().findViewById(R.id.et_user_id);
                password = fragment.getView().findViewById(R.id.et_password);
                login = fragment.getView().findViewById(R.id.tv_login);
            }
        }
    }

    @Test
    public void signsInWithUserIdAndPasswordAndOpensTheDashboard() throws Exception {
        openTeacherPage();
        login.performClick();
        // The user id is checked first, so with both fields empty only its message shows.
        assertEquals("Please enter user id.", errorShown());
        userId.setText("teacher1");
        login.performClick();
        // Both messages appear without waiting, so neither empty-field check goes to the server.
        assertEquals("Please enter password.", errorShown());

        password.setText("teach@123");
        login.performClick();
        // Waits until the server's answer leads to the next screen being started.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                dashboard.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        TeacherModel saved = MyApplication.getInstance().getUserPrefs().getLoggedInTeacher();
        assertEquals("Meera Nair", saved.getName());
        assertEquals("B1", saved.getDefaultBranchId());
        // The token must reach the application's teacher model as well as the saved preferences.
        assertNotNull(MyApplication.getInstance().getTeacherModel().getToken());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        openTeacherPage();
        userId.setText("teacher1");
        password.setText("guess");
        login.performClick();
        // The refusal text comes from the server, so the test idles until it is shown.
        waitUntil(() -> "Wrong password".equals(errorShown()));
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInTeacher());
        // A refused password must not start any screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
