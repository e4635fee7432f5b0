/*
 * Robolectric tests that drive the parent home screen against the server that ServerTest provides.
 * Each test signs a parent in, builds the screen, waits for the server-loaded text to appear, and
 * then clicks views. It checks the intents that were started, the user saved in preferences and
 * the text on screen. openHome and popupRows hold back until the asynchronous loads have filled
 * the views, so the assertions do not race the network. status posts straight to the server with a
 * bearer token, so the tests can see effects on the server side, such as a session that has ended.
 */
package com.app.ui.main.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTest;
import com.app.fcm.AppNotificationMessagingService;
import com.app.model.NotificationCount;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.dialogs.SortCutDialog;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.header.HeaderFragment;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.set_password.PasswordUpdateActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.parent.transport.TransportActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs under Robolectric so that views, intents, popups and fragments work on the JVM; ServerTest
 * supplies signInParent, waitUntil and errorShown, which every test here uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume; the method then returns only
     * after the class-teacher label holds text, which marks the dashboard data as bound.
     */
    private static MainActivity openHome() throws Exception {
        // Not every field is filled by the time openHome returns, which is why the first test
        // below still waits for the student name.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView teacher = activity.findViewById(R.id.tv_class_teacher);
        // The view is captured in a local first so that the lambda can read it; an empty string
        // counts as not loaded yet.
        waitUntil(() -> !teacher.getText().toString().isEmpty());
        return activity;
    }

    private static String text(View root, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView, and
        // findViewById yields null, and so a NullPointerException, if the id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of the popup last shown, once laid out. */
    private static RecyclerView popupRows() throws Exception {
        // getLatestPopupWindow returns the popup the application showed most recently, so callers
        // must call this right after the click that opens the session or child popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_view);
        // Rows are created asynchronously, and getChildAt on an empty RecyclerView returns null,
        // so the wait must come before the caller touches a row.
        waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void homeShowsTheParentsDataBadgesAndLinksAndEachTileOpensItsScreen() throws Exception {
        signInParent();
        MainActivity activity = openHome();

        // This can be asserted without a wait because openHome already waited for this label.
        assertEquals("Meera Nair", text(activity.getWindow().getDecorView(), R.id.tv_class_teacher));
        // The student name is bound separately from the teacher label, so it gets its own wait.
        waitUntil(() -> "Asha Verma".equals(text(activity.getWindow().getDecorView(), R.id.tv_student_name)));
        assertEquals("2026-27", text(activity.getWindow().getDecorView(), R.id.tv_current_session));
        assertEquals("Greenfield North", text(activity.getWindow().getDecorView(), R.id.tv_header_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slider_image).getVisibility());
        // Badge visibility follows the notification counts that the server returns: the diary
        // badge becomes visible while the alert badge stays gone.
        waitUntil(() -> activity.findViewById(R.id.iv_diary_count).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_alert_count).getVisibility());
        // The two entries are added as child views of a plain LinearLayout, so the child count
        // equals the number of entries.
        waitUntil(() -> ((android.widget.LinearLayout) activity.findViewById(R.id.ll_activity)).getChildCount() == 2);

        RecyclerView links = activity.findViewById(R.id.recycler_view_web);
        waitUntil(() -> links.getChildCount() == 2);
        // The first link opens inside the app: WebViewActivity receives the address in the "DATA"
        // extra.
        links.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check reads the next
        // intent started, not an older one.
        Intent self = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), self.getComponent().getClassName());
        assertEquals("https://www.greenfield-school.test", self.getStringExtra("DATA"));
        links.getChildAt(1).performClick();
        // The second link is handed to an ACTION_VIEW intent and not to the in-app web view.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        UserModel withoutLinks = MyApplication.getInstance().getUserModel();
        withoutLinks.setWebLink(null);
        // Saving the user with no web links, without reopening the screen, must empty the link
        // list, so the home reacts to the saved user changing.
        MyApplication.getInstance().getUserPrefs().updateLoggedInUser(withoutLinks);
        waitUntil(() -> links.getChildCount() == 0);

        // A LinkedHashMap keeps the tiles in insertion order, so the clicks happen in a fixed,
        // repeatable order.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.ll_home_work, DiaryActivity.class);
        tiles.put(R.id.ll_live_class, LiveClassActivity.class);
        tiles.put(R.id.ll_syllabus_progress, SyllabusProgressActivity.class);
        tiles.put(R.id.ll_notification, NotificationActivity.class);
        tiles.put(R.id.ll_alert, AlertActivity.class);
        tiles.put(R.id.ll_chat, ChatListActivity.class);
        tiles.put(R.id.ll_gallery, GalleryActivity.class);
        tiles.put(R.id.ll_faculty, FacultyActivity.class);
        tiles.put(R.id.ll_timeTable, TimeTableActivity.class);
        tiles.put(R.id.ll_fee, FeeActivity.class);
        tiles.put(R.id.ll_examination, ExaminationActivity.class);
        tiles.put(R.id.ll_class_test, ClassTestActivity.class);
        tiles.put(R.id.ll_transport, TransportActivity.class);
        tiles.put(R.id.ll_hostel, HostelActivity.class);
        tiles.put(R.id.ll_library, LibraryActivity.class);
        tiles.put(R.id.ll_attendance, AttendanceActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            activity.findViewById(tile.getKey()).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(tile.getValue().getName(), opened.getComponent().getClassName());
            // Building each opened screen from its own intent checks that it can start with what
            // the tile passed; asSubclass is needed because the map holds Class<?>.
            Robolectric.buildActivity(tile.getValue().asSubclass(android.app.Activity.class), opened).setup();
        }
    }

    @Test
    public void switchingSessionOrChildReloadsTheHomeAndSavesTheChildsIds() throws Exception {
        signInParent();
        MainActivity activity = openHome();
        View root = activity.getWindow().getDecorView();

        // Picking session row 0 updates the session label at once, and the class teacher changes
        // only after the dashboard reloads for that session.
        activity.findViewById(R.id.ll_current_session).performClick();
        popupRows().getChildAt(0).performClick();
        assertEquals("2025-26", text(root, R.id.tv_current_session));
        waitUntil(() -> "Sunil Rao".equals(text(root, R.id.tv_class_teacher)));
        ViewPagerEx banners = activity.findViewById(R.id.daimajia_slider_viewpager);
        // getRealCount gives the number of banners, not the larger page count of the looping
        // adapter.
        assertEquals(2, ((InfinitePagerAdapter) banners.getAdapter()).getRealCount());

        activity.findViewById(R.id.ll_student).performClick();
        // Choosing the second child must write that child's student, branch and institute ids into
        // the saved user, which is read back from preferences below.
        popupRows().getChildAt(1).performClick();
        UserModel saved = MyApplication.getInstance().getUserPrefs().getLoggedInUser();
        assertEquals("S2", saved.getDefaultStudentId());
        assertEquals("B2", saved.getDefaultBranchId());
        assertEquals("I1", saved.getDefaultInstituteId());
        assertEquals("Kabir Verma", text(root, R.id.tv_student_name));
        assertEquals("Greenfield South", text(root, R.id.tv_header_name));
        // The second child's dashboard comes back without a teacher, fee or attendance data, so
        // these labels end up empty instead of keeping the first child's values.
        waitUntil(() -> text(root, R.id.tv_class_teacher).isEmpty());
        assertEquals("", text(root, R.id.tv_fee_annual));
        assertEquals("", text(root, R.id.tv_total_days));
    }

    @Test
    public void theShortcutButtonOffersItsScreensAndThePhotoOpensFullScreen() throws Exception {
        signInParent();
        // The shortcut button is tested on the timetable screen, which carries the shared header
        // and add button.
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class).setup().get();

        activity.findViewById(R.id.iv_add_dialog).performClick();
        // The instanceof check rejects null as well as any other fragment under that tag, so the
        // cast on the next line cannot fail.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SignWithOtpDialog") instanceof SortCutDialog);
        SortCutDialog shortcuts = (SortCutDialog) activity.getSupportFragmentManager().findFragmentByTag("SignWithOtpDialog");
        shortcuts.getView().findViewById(R.id.ll_home_work).performClick();
        assertEquals(DiaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The header is a fragment of the activity, while the full-screen photo dialog it opens
        // lives in the header's own child fragment manager.
        HeaderFragment header = (HeaderFragment) activity.getSupportFragmentManager().findFragmentByTag("HeaderFragment");
        header.getView().findViewById(R.id.iv_profile).performClick();
        waitUntil(() -> header.getChildFragmentManager().findFragmentByTag("FullScreenProfileDialog") != null);
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        UserModel user = signInParent();
        MainActivity activity = openHome();

        activity.findViewById(R.id.tv_change_password).performClick();
        assertEquals(PasswordUpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_logout).performClick();
        // The log-out dialog is shown through the nav menu fragment's child manager, not the
        // activity's manager.
        waitUntil(() -> activity.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog") != null);
        LogOutDialog dialog = (LogOutDialog) activity.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog");
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still read it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging out must both clear the saved user and end the token on the server; a 401 from
        // the dashboard endpoint shows the server no longer accepts it.
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInUser());
        assertEquals(401, status("GetDashBoard", user.getToken()));
    }

    @Test
    public void aRefusedLogOutShowsTheServersMessage() throws Exception {
        UserModel user = signInParent();
        MainActivity activity = openHome();
        // Logging out on the server first, and ignoring the returned code, makes the app's own
        // log-out request fail, so the screen must show the server's refusal message.
        status("Logout", user.getToken());

        activity.findViewById(R.id.tv_logout).performClick();
        waitUntil(() -> activity.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog") != null);
        LogOutDialog dialog = (LogOutDialog) activity.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog");
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "Unauthorised".equals(errorShown()));
    }

    @Test
    public void anUnknownTokenLeadsBackToLogin() throws Exception {
        UserModel user = signInParent();
        // A token the server does not know is saved before the screen is built, so the very first
        // dashboard load is rejected.
        user.setToken("stale");
        MyApplication.getInstance().getUserPrefs().updateLoggedInUser(user);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Besides returning to login, the in-memory user must be cleared.
        assertNull(MyApplication.getInstance().getUserModel());
    }

    @Test
    public void aPushMakesTheHomeReloadItsBadges() throws Exception {
        signInParent();
        MainActivity activity = openHome();
        View diary = activity.findViewById(R.id.iv_diary_count);
        waitUntil(() -> diary.getVisibility() == View.VISIBLE);
        // Saving empty counts hides the badge at once; the assert without a wait shows the update
        // is synchronous.
        MyApplication.getInstance().getUserPrefs().updateNotificationCount(new NotificationCount());
        assertEquals(View.GONE, diary.getVisibility());

        // The messaging service's handler is called directly with a data payload of type "diary",
        // as a push would deliver it; the badge reappearing shows that the home reloaded its
        // counts.
        new AppNotificationMessagingService().onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "diary")));

        waitUntil(() -> diary.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the HTTP status of a POST with the bearer token, for checking on the server side;
     * getResponseCode returns codes such as 401 instead of throwing.
     */
    private static int status(String endpoint, String token) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(school.SchoolServer.url() + endpoint).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        // setDoOutput makes HttpURLConnection send a POST, and the body is an empty JSON object.
        connection.setDoOutput(true);
        connection.getOutputStream().write("{}".getBytes());
        return connection.getResponseCode();
    }
}
