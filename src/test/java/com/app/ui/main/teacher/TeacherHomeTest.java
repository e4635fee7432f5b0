/*
 * Drives the teacher screens under Robolectric against the server that ServerTest reaches. Each
 * test signs a teacher in with signInTeacher, builds an activity, and uses waitUntil to wait for
 * asynchronous results before asserting. The dashboard test checks counters, header, session,
 * storage bucket, web links and the screen each tile starts. The other tests cover the two drawers
 * and back, logging out, a rejected token, and push routing. The helpers read a TextView, open a
 * dashboard and wait for its counters, step drawer slides forward, and send a raw POST to probe
 * whether a token is still accepted.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTest;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.attendance.AttendanceActivity;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.gallery.GalleryActivity;
import com.app.ui.main.teacher.homework.HomeWorkActivity;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.live_class.LiveClassActivity;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.app.ui.main.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest extends ServerTest {

    /**
     * Casts without a check, so the id must name a TextView in the activity's current layout, or
     * the call throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only once the working-days counter shows text, so the asserts that follow see filled
     * counters and not an empty first layout. A null intent builds the plain dashboard, and a push
     * intent carries extras for routing.
     */
    private static DashboardActivity openDashboard(Intent intent) throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        waitUntil(() -> !text(activity, R.id.tv_total_working_days).isEmpty());
        return activity;
    }

    @Test
    public void dashboardShowsTheTeachersCountersHeaderAndLinksAndEachTileOpensItsScreen() throws Exception {
        signInTeacher();
        DashboardActivity activity = openDashboard(null);

        assertEquals("118", text(activity, R.id.tv_total_working_days));
        assertEquals("112", text(activity, R.id.tv_present_days));
        assertEquals("6", text(activity, R.id.tv_absent_days));
        assertEquals("Dashboard", text(activity, R.id.tv_header_name));
        assertEquals("Meera Nair", text(activity, R.id.tv_teacher_name));
        // The session and storage settings get their own waits rather than being asserted at once,
        // because they may be filled after the counters.
        waitUntil(() -> "2026-27".equals(text(activity, R.id.tv_session)));
        waitUntil(() -> activity.getTeacherModel().getAwsModel() != null);
        assertEquals("greenfield-north", activity.getTeacherModel().getAwsModel().getBucket());

        // Two web links are expected. The first opens in the in-app WebViewActivity with its
        // address in the DATA extra, and the second is handed to another app through ACTION_VIEW.
        RecyclerView links = activity.findViewById(R.id.recycler_view_web);
        waitUntil(() -> links.getChildCount() == 2);
        links.getChildAt(0).performClick();
        Intent self = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), self.getComponent().getClassName());
        assertEquals("https://staff.greenfield-school.test", self.getStringExtra("DATA"));
        links.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Storing the teacher again with no web link through the user prefs must empty the list on
        // the dashboard that is already open, so the dashboard has to follow updates to the stored
        // teacher.
        TeacherModel withoutLinks = activity.getTeacherModel();
        withoutLinks.setWebLink(null);
        MyApplication.getInstance().getUserPrefs().updateLoggedInTeacher(withoutLinks);
        waitUntil(() -> links.getChildCount() == 0);

        // A LinkedHashMap keeps the tiles in insertion order, so a failing tile is reached at the
        // same step on every run.
        Map<Integer, Class<? extends Activity>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.tv_apply_leave, ApplyLeaveActivity.class);
        tiles.put(R.id.rl_homework, HomeWorkActivity.class);
        tiles.put(R.id.rl_view_assignment, ViewAssignmentActivity.class);
        tiles.put(R.id.rl_syllabus_update, SyllabusUpdateActivity.class);
        tiles.put(R.id.rl_live_class, LiveClassActivity.class);
        tiles.put(R.id.rl_notification, NotificationActivity.class);
        tiles.put(R.id.rl_create_chapter_topic, CreateChapterTopicActivity.class);
        tiles.put(R.id.rl_student_attendance, ClassAttendanceActivity.class);
        tiles.put(R.id.rl_exam_attendance, ExamAttendanceActivity.class);
        tiles.put(R.id.rl_leave_application, LeaveApplicationActivity.class);
        tiles.put(R.id.rl_alert, AlertActivity.class);
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // on its own. That intent then builds the target screen, whose tv_header_name text must
        // equal its activity title.
        for (Map.Entry<Integer, Class<? extends Activity>> tile : tiles.entrySet()) {
            activity.findViewById(tile.getKey()).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(tile.getValue().getName(), opened.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(tile.getValue(), opened).setup().get();
            assertEquals(screen.getTitle().toString(), text(screen, R.id.tv_header_name));
        }
    }

    /**
     * One DrawerLayout holds two drawers: the menu icon opens the START one and the student
     * selection opens the END one. Back first closes whichever drawer is open, and it finishes the
     * activity only when neither is.
     */
    @Test
    public void theDrawersOpenFromTheToolbarAndBackClosesThemFirst() throws Exception {
        signInTeacher();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The nav menu fragment has its own tv_header_name, separate from the activity's, so it is
        // looked up inside the fragment's view.
        assertEquals("Greenfield North", ((TextView) activity.getNavMenuFragment().getView().findViewById(R.id.tv_header_name)).getText().toString());

        activity.findViewById(R.id.iv_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.findViewById(R.id.rl_student_selection).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * After the LogOutDialog is confirmed, login must start and the stored and in-memory teacher
     * must both be cleared. The old token must also get 401 from the dashboard endpoint, so
     * logging out ends the session on the server as well.
     */
    @Test
    public void logOutClearsTheTeacherAndReturnsToLogin() throws Exception {
        TeacherModel teacher = signInTeacher();
        DashboardActivity activity = openDashboard(null);

        activity.findViewById(R.id.tv_logout).performClick();
        // The dialog is shown through the nav menu fragment's child fragment manager, so it is
        // looked up there by its tag once it is attached.
        waitUntil(() -> activity.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog") != null);
        LogOutDialog dialog = (LogOutDialog) activity.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog");
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInTeacher());
        assertNull(MyApplication.getInstance().getTeacherModel());
        assertEquals(401, status("GetTeacherDashBoard", teacher.getToken()));
    }

    /**
     * A token the server does not know must send the user to login and drop the in-memory teacher.
     */
    @Test
    public void anUnknownTokenLeadsBackToLogin() throws Exception {
        TeacherModel teacher = signInTeacher();
        teacher.setToken("stale");
        MyApplication.getInstance().getUserPrefs().updateLoggedInTeacher(teacher);

        // The dashboard is not opened with openDashboard, whose wait needs the counters to fill.
        // Here the expected outcome is a started LoginActivity instead.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getInstance().getTeacherModel());
    }

    @Test
    public void aTappedPushOpensTheScreenItsExtrasName() throws Exception {
        signInTeacher();
        Map<String, Class<?>> actions = new LinkedHashMap<>();
        actions.put("LiveClass", LiveClassActivity.class);
        actions.put("LeaveApplication", LeaveApplicationActivity.class);
        actions.put("Attendance", AttendanceActivity.class);
        actions.put("Gallery", GalleryActivity.class);
        actions.put("CHAT", ChatActivity.class);
        for (Map.Entry<String, Class<?>> action : actions.entrySet()) {
            Intent push = new Intent().putExtra("UserType", "1").putExtra("myclick_action", action.getKey()).putExtra("StudentID", "S1");
            DashboardActivity activity = openDashboard(push);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(action.getValue().getName(), opened.getComponent().getClassName());
        }
        assertTrue(MyApplication.getInstance().getSharedPreferences("app_prefs", 0).getString("chat_data", "").contains("\"SenderId\":\"S1\""));

        // With UserType 2, the same Gallery action starts nothing, so routing depends on the user
        // type as well as on the action.
        DashboardActivity parentsPush = openDashboard(new Intent().putExtra("UserType", "2").putExtra("myclick_action", "Gallery"));
        assertNull(shadowOf(parentsPush).getNextStartedActivity());
    }

    /** Lets the drawers' slide run to its end, as the frames drawn meanwhile would. */
    private static void settle(DrawerLayout drawer) {
        // Forty steps of 25 ms cover one simulated second. computeScroll after each step moves the
        // drawer's slide on, which otherwise advances only when a frame is drawn.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    /**
     * Posts an empty JSON object to the endpoint with the token as a Bearer header and returns the
     * HTTP status without going through the app. setDoOutput with a written body makes the request
     * a POST, and getResponseCode returns error statuses such as 401 as codes rather than
     * throwing.
     */
    private static int status(String endpoint, String token) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(school.SchoolServer.url() + endpoint).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        connection.getOutputStream().write("{}".getBytes());
        return connection.getResponseCode();
    }
}
