/*
 * Exercises the teacher's leave, class attendance and notification forms under Robolectric against
 * the test school server. The tests check the message each missing field produces, in turn, and
 * what the server stores on submit. Every screen is reached by tapping its dashboard tile.
 * openController signs in only while no teacher model exists, and settle waits until no loader
 * dialog is showing. Selection dialogs are driven by the names they offer: offered reads a
 * dialog's rows and dismisses it, and choose reopens it and clicks the row at that name's index.
 * Attendance marks are read back as one letter per row, so the state of a whole list compares in a
 * single assertion.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTest;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherFormsTest extends ServerTest {

    /** Signs teacher1 in (once) and opens the screen of a dashboard tile, as the teacher taps it. */
    private static <T extends Activity> ActivityController<T> openController(int tile, Class<T> screen) throws Exception {
        // Signing in only when no teacher model exists lets several screens in one test share the
        // same signed-in teacher.
        if (MyApplication.getInstance().getTeacherModel() == null) signInTeacher();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard's own requests must finish before its tile is clicked.
        settle();
        dashboard.findViewById(tile).performClick();
        // The controller is returned, not only the activity, so a test can drive the screen's
        // lifecycle, as the notice test does when it destroys one screen before opening another.
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(dashboard).getNextStartedActivity()).setup();
        settle();
        return controller;
    }

    private static <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
        return openController(tile, screen).get();
    }

    /** Waits until no screen shows its wait dialog, as the answers come in. */
    private static void settle() throws InterruptedException {
        // Every shown dialog is scanned, and only those with the loader message view count. A date
        // picker or selection dialog left open therefore does not block the wait.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.tv_loader_msg) != null));
    }

    /** The list of the selection dialog that its card opens. */
    private static ListView choices(FragmentActivity activity, int card, String tag) throws Exception {
        activity.findViewById(card).performClick();
        // The fragment is fetched again on each poll, since it counts only once it is added and
        // has created its view.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list_view);
    }

    /** What the selection dialog offers; it is closed again. */
    private static List<String> offered(FragmentActivity activity, int card, String tag) throws Exception {
        ListView list = choices(activity, card, tag);
        List<String> names = new ArrayList<>();
        // Each row's name is its item's toString, so the names passed to choose must match that
        // text exactly.
        for (int i = 0; i < list.getCount(); i++) names.add(list.getItemAtPosition(i).toString());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        // Dismissing and then idling the main looper closes the dialog before any caller opens it
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    private static void choose(FragmentActivity activity, int card, String tag, String name) throws Exception {
        // indexOf gives -1 for a name the dialog does not offer, and that index is passed on to
        // the click as it stands.
        int position = offered(activity, card, tag).indexOf(name);
        // The dialog is opened a second time, because offered closed the first one.
        choices(activity, card, tag).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker with its card and confirms the date. */
    private static void pickDate(Activity activity, int card, int year, int month, int day) {
        activity.findViewById(card).performClick();
        // The picker is taken as the latest dialog the click showed.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based as Calendar counts it, so Calendar.AUGUST passes 7 for August.
        dialog.updateDate(year, month, day);
        // Pressing the positive button delivers the date to the screen. Idling lets the screen's
        // reaction run before the caller checks anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the button and returns the error message that click made the test base show.
     */
    private static String errorOn(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return errorShown();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A holder exists only once its row is bound and laid out, so the wait covers rows that
        // appear after an answer arrives.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The mark each attendance row shows: P, A, L, M, or - for none. */
    private static String marks(RecyclerView rows) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // Returns null while any row is not yet bound. null never equals an expected string,
            // so assertMarks keeps waiting.
            if (holder == null) return null;
            View row = holder.itemView;
            // The radios are tested in the order present, absent, leave, medical, so a row with
            // more than one active radio reports the first.
            marks.append(row.findViewById(R.id.iv_present_radio).isActivated() ? "P"
                    : row.findViewById(R.id.iv_absent_radio).isActivated() ? "A"
                    : row.findViewById(R.id.iv_leave_radio).isActivated() ? "L"
                    : row.findViewById(R.id.iv_medical_leave_radio).isActivated() ? "M" : "-");
        }
        return marks.toString();
    }

    /**
     * Polls until the marks match. If the wait fails with an AssertionError, asserting once more
     * reports the expected and actual strings rather than a bare timeout.
     */
    private static void assertMarks(String expected, RecyclerView rows) throws Exception {
        try {
            waitUntil(() -> expected.equals(marks(rows)));
        } catch (AssertionError e) {
            assertEquals(expected, marks(rows));
        }
    }

    /** Class V, section A, 3 August 2026, morning inning, with its students loaded. */
    private static RecyclerView openAttendance() throws Exception {
        // The choices go class, section, date and inning, the order in which the screen checks
        // them. The students load after the inning is chosen, and settle waits for them.
        ClassAttendanceActivity activity = open(R.id.rl_student_attendance, ClassAttendanceActivity.class);
        choose(activity, R.id.cv_class, "ClassSelectionDialog", "V");
        choose(activity, R.id.cv_section, "SectionSelectionDialog", "A");
        pickDate(activity, R.id.cv_date, 2026, Calendar.AUGUST, 3);
        choose(activity, R.id.cv_inning, "InningSelectionDialog", "Morning");
        settle();
        return activity.findViewById(R.id.recycler_view);
    }

    /** Attaches a picture picked through the picker dialog and the system's content picker. */
    private static void attach(NotificationActivity activity, String name) throws Exception {
        activity.findViewById(R.id.rl_attachment).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ImagePicker2Dialog") != null
                && activity.getSupportFragmentManager().findFragmentByTag("ImagePicker2Dialog").getView() != null);
        ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("ImagePicker2Dialog").getView()).getChildAt(0).performClick();
        // The recorded request must be an ACTION_GET_CONTENT pick, and it is answered below.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Uri picked = Uri.parse("content://gallery/images/" + name);
        // The registered stream holds the name's bytes, so the file the server later serves can be
        // matched to the name it was attached under.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(name.getBytes()));
        // Returns the picked URI with RESULT_OK through the request's own intent, as the system
        // picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Class and section chosen, the drawer's students loaded, a date and a message. */
    private static RecyclerView fillNotice(NotificationActivity activity, String className, String section, int students) throws Exception {
        choose(activity, R.id.cv_class, "ClassSelectionDialog", className);
        choose(activity, R.id.cv_section, "SectionSelectionDialog", section);
        RecyclerView list = activity.findViewById(R.id.recycler_view_student);
        // Waits for the chosen section's students to fill the drawer list. Their count is passed
        // in, as 3 for V A and 1 for VI D.
        waitUntil(() -> list.getAdapter().getItemCount() == students);
        pickDate(activity, R.id.cv_date, 2026, Calendar.AUGUST, 5);
        ((EditText) activity.findViewById(R.id.tv_notification_message)).setText("Sports day on Friday");
        return list;
    }

    @Test
    public void applyLeaveChecksEachFieldInTurnAndTheServerStoresTheLeave() throws Exception {
        ApplyLeaveActivity activity = open(R.id.tv_apply_leave, ApplyLeaveActivity.class);
        // Each submit reports the first field still missing, in the order leave type, days, from
        // date, to date and reason.
        assertEquals("Please select leave type.", errorOn(activity, R.id.tv_submit));
        // The days card reports none found until a leave type has been chosen.
        assertEquals("No of days not found.", errorOn(activity, R.id.cv_no_of_days));
        choose(activity, R.id.cv_leave_type, "LeaveTypeSelectionDialog", "Sick leave");
        assertEquals("Please select no of days.", errorOn(activity, R.id.tv_submit));
        // Sick leave offers from 1 to 3 days, and the list is closed again.
        assertEquals(Arrays.asList("1 day", "2 days", "3 days"), offered(activity, R.id.cv_no_of_days, "NoOfDaysSelectionDialog"));
        choose(activity, R.id.cv_no_of_days, "NoOfDaysSelectionDialog", "2 days");
        assertEquals("Please select from date.", errorOn(activity, R.id.tv_submit));
        pickDate(activity, R.id.cv_from_date, 2026, Calendar.AUGUST, 10);
        // The from date is shown as day, short month name and year.
        assertEquals("10-Aug-2026", text(activity.getWindow().getDecorView(), R.id.tv_from_date));
        assertEquals("Please select to date.", errorOn(activity, R.id.tv_submit));
        pickDate(activity, R.id.cv_to_date, 2026, Calendar.AUGUST, 11);
        assertEquals("Please enter leave reason.", errorOn(activity, R.id.tv_submit));
        ((EditText) activity.findViewById(R.id.tv_reason_for_leave)).setText(" Fever ");

        activity.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("Leave applied", ShadowToast.getTextOfLatestToast());
        // The stored leave carries its dates as day/month/year, and the reason without the spaces
        // typed around Fever.
        JsonObject leave = server.stored("TeacherLeave").get(0).getAsJsonObject();
        assertEquals("T100 B1 LT2 2 10/08/2026 11/08/2026 Fever", leave.get("TeacherId").getAsString() + " " + leave.get("BranchId").getAsString()
                + " " + leave.get("LeaveType").getAsString() + " " + leave.get("NoOfDays").getAsString() + " " + leave.get("StartDate").getAsString()
                + " " + leave.get("EndDate").getAsString() + " " + leave.get("RequestDescription").getAsString());
        // A successful submit clears the form, so the checks start over at the leave type.
        assertEquals("Please select leave type.", errorOn(activity, R.id.tv_submit));
    }

    @Test
    public void anotherLeaveTypeClearsTheDaysChosenForTheFirst() throws Exception {
        ApplyLeaveActivity activity = open(R.id.tv_apply_leave, ApplyLeaveActivity.class);
        choose(activity, R.id.cv_leave_type, "LeaveTypeSelectionDialog", "Sick leave");
        choose(activity, R.id.cv_no_of_days, "NoOfDaysSelectionDialog", "3 days");
        choose(activity, R.id.cv_leave_type, "LeaveTypeSelectionDialog", "Casual leave");
        // Choosing another leave type empties the days field, and submitting asks for days again.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_no_of_days));
        assertEquals("Please select no of days.", errorOn(activity, R.id.tv_submit));
    }

    @Test
    public void classAttendanceMarksAllOrOneRowAndReopeningTheClassAndDateShowsTheSavedMarks() throws Exception {
        RecyclerView rows = openAttendance();
        ClassAttendanceActivity activity = (ClassAttendanceActivity) rows.getContext();
        // The three rows start with no mark.
        assertMarks("---", rows);
        assertEquals("Dev Sharma", text(row(rows, 1), R.id.tv_name));
        // The screen-wide absent control marks every row. Rows 0 and 2 are then changed one at a
        // time to present and medical leave.
        activity.findViewById(R.id.ll_absent_radio).performClick();
        assertMarks("AAA", rows);
        row(rows, 0).findViewById(R.id.ll_present).performClick();
        row(rows, 2).findViewById(R.id.ll_medical_leave_radio).performClick();
        assertMarks("PAM", rows);

        activity.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("Attendance saved", ShadowToast.getTextOfLatestToast());
        StringBuilder stored = new StringBuilder();
        for (Object mark : server.stored("ClassAttendance")) {
            JsonObject m = (JsonObject) mark;
            // Each stored mark is written as student id, status, inning and date with no
            // separators, one entry for each row.
            stored.append(m.get("StudentId").getAsString()).append(m.get("AttendanceStatus").getAsString())
                    .append(m.get("InningId").getAsString()).append(m.get("AttDate").getAsString()).append(' ');
        }
        // The three rows are stored as S1, S3 and S4, all with inning N1 on 03/08/2026.
        assertEquals("S1PN103/08/2026 S3AN103/08/2026 S4MN103/08/2026 ", stored.toString());

        // Opening the same class, section, date and inning again shows the saved marks. Reset
        // clears them on screen.
        RecyclerView reopened = openAttendance();
        assertMarks("PAM", reopened);
        ((Activity) reopened.getContext()).findViewById(R.id.tv_reset).performClick();
        assertMarks("---", reopened);
    }

    @Test
    public void classAttendanceRowsGoWhenTheStudentsCannotBeRead() throws Exception {
        RecyclerView rows = openAttendance();
        // Waiting for row 2 makes sure all three rows were shown before the server goes down, so
        // the empty list afterwards shows they were removed.
        row(rows, 2);
        server.stop();
        choose((ClassAttendanceActivity) rows.getContext(), R.id.cv_inning, "InningSelectionDialog", "Afternoon");
        settle();
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void classAttendanceOffersTheClassesSectionsAndChecksEachChoice() throws Exception {
        ClassAttendanceActivity activity = open(R.id.rl_student_attendance, ClassAttendanceActivity.class);
        // Save reports the first missing choice in the order class, section, date, inning.
        assertEquals("Please select class.", errorOn(activity, R.id.tv_save));
        assertEquals(Arrays.asList("V", "VI"), offered(activity, R.id.cv_class, "ClassSelectionDialog"));
        choose(activity, R.id.cv_class, "ClassSelectionDialog", "VI");
        // Class VI offers only section D, and switching back to V offers A and C.
        assertEquals(Collections.singletonList("D"), offered(activity, R.id.cv_section, "SectionSelectionDialog"));
        choose(activity, R.id.cv_class, "ClassSelectionDialog", "V");
        assertEquals(Arrays.asList("A", "C"), offered(activity, R.id.cv_section, "SectionSelectionDialog"));
        assertEquals("Please select section.", errorOn(activity, R.id.tv_save));
        choose(activity, R.id.cv_section, "SectionSelectionDialog", "C");
        assertEquals("Please select date.", errorOn(activity, R.id.tv_save));
        pickDate(activity, R.id.cv_date, 2026, Calendar.AUGUST, 3);
        assertEquals("Please select inning.", errorOn(activity, R.id.tv_save));
        choose(activity, R.id.cv_inning, "InningSelectionDialog", "Afternoon");
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Section C in the afternoon inning lists Nikhil Jain first.
        assertEquals("Nikhil Jain", text(row(rows, 0), R.id.tv_name));

        // Choosing another class clears the date and the section, so saving asks for the section
        // again.
        choose(activity, R.id.cv_class, "ClassSelectionDialog", "VI");
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_date));
        assertEquals("Please select section.", errorOn(activity, R.id.tv_save));
    }

    @Test
    public void notificationChecksEachFieldAndIsStoredWithTheChosenStudentsAndAtMostFiveAttachments() throws Exception {
        NotificationActivity activity = open(R.id.rl_notification, NotificationActivity.class);
        assertEquals("Please select class.", errorOn(activity, R.id.tv_save));
        choose(activity, R.id.cv_class, "ClassSelectionDialog", "V");
        assertEquals("Please select section.", errorOn(activity, R.id.tv_save));
        choose(activity, R.id.cv_section, "SectionSelectionDialog", "A");
        assertEquals("Please select date.", errorOn(activity, R.id.tv_save));
        pickDate(activity, R.id.cv_date, 2026, Calendar.AUGUST, 5);
        assertEquals("Please enter message.", errorOn(activity, R.id.tv_save));
        ((EditText) activity.findViewById(R.id.tv_notification_message)).setText("Sports day on Friday");
        RecyclerView students = activity.findViewById(R.id.recycler_view_student);
        // Section A of class V loads three students into the drawer.
        waitUntil(() -> students.getAdapter().getItemCount() == 3);

        // The drawer is opened before its rows are clicked.
        activity.findViewById(R.id.rl_student_selection).performClick();
        // Clicking rows 0, 1, 2 and then 1 again leaves rows 0 and 2 checked.
        for (int position : new int[]{0, 1, 2, 1}) row(students, position).performClick();
        assertTrue(row(students, 2).findViewById(R.id.iv_check).isActivated());
        for (int i = 1; i <= 5; i++) attach(activity, "photo" + i + ".png");
        // After five attachments a sixth is refused, and the fifth row shows photo5.png.
        assertEquals("Sorry, max attachment 5 only.", errorOn(activity, R.id.rl_attachment));
        RecyclerView attachments = activity.findViewById(R.id.recycler_view);
        assertEquals("photo5.png", text(row(attachments, 4), R.id.tv_name));

        activity.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("Notification sent", ShadowToast.getTextOfLatestToast());
        JsonObject notice = server.stored("Notice").get(0).getAsJsonObject();
        assertEquals("B1 C5 SA 2026-08-05 Sports day on Friday", notice.get("BranchId").getAsString() + " " + notice.get("ClassId").getAsString()
                + " " + notice.get("SectionId").getAsString() + " " + notice.get("ApplyDate").getAsString() + " " + notice.get("NoticeText").getAsString());
        // Only the students left checked go out, S1 and S4.
        assertEquals("[\"S1\",\"S4\"]", notice.get("Students").toString());
        JsonArray files = notice.getAsJsonArray("Files");
        assertEquals(5, files.size());
        // Files holds server paths. The fifth serves the bytes registered for photo5.png, so the
        // order of the attachments is kept.
        try (InputStream in = new URL(SchoolServer.url() + files.get(4).getAsString()).openStream()) {
            assertEquals("photo5.png", new String(in.readAllBytes()));
        }
        // Once the notice is sent, the attachment list and the message field are cleared.
        waitUntil(() -> attachments.getAdapter().getItemCount() == 0);
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_notification_message));
    }

    @Test
    public void aNoticeGoesOnlyToTheStudentsChosenOnItsOwnScreen() throws Exception {
        ActivityController<NotificationActivity> earlier = openController(R.id.rl_notification, NotificationActivity.class);
        RecyclerView earlierStudents = fillNotice(earlier.get(), "V", "A", 3);
        row(earlierStudents, 0).performClick();
        row(earlierStudents, 1).performClick();
        // The earlier screen chose two students of V A and was then destroyed without sending.
        earlier.pause().stop().destroy();

        NotificationActivity activity = open(R.id.rl_notification, NotificationActivity.class);
        fillNotice(activity, "VI", "D", 1);
        activity.findViewById(R.id.tv_save).performClick();
        settle();
        // The notice sent from the new screen for VI D must carry an empty student list, not the
        // earlier screen's choices.
        assertEquals("[]", server.stored("Notice").get(0).getAsJsonObject().get("Students").toString());
    }

    @Test
    public void anUpdatedTeacherReloadsEachScreensChoicesForTheTeachersBranch() throws Exception {
        ApplyLeaveActivity leave = open(R.id.tv_apply_leave, ApplyLeaveActivity.class);
        ClassAttendanceActivity attendance = open(R.id.rl_student_attendance, ClassAttendanceActivity.class);
        NotificationActivity notification = open(R.id.rl_notification, NotificationActivity.class);
        // Under branch B1 each screen offers its own lists, and each dialog is closed again.
        assertEquals(Arrays.asList("Casual leave", "Sick leave"), offered(leave, R.id.cv_leave_type, "LeaveTypeSelectionDialog"));
        assertEquals(Arrays.asList("V", "VI"), offered(attendance, R.id.cv_class, "ClassSelectionDialog"));
        assertEquals(Arrays.asList("V", "VI"), offered(notification, R.id.cv_class, "ClassSelectionDialog"));

        TeacherModel teacher = MyApplication.getInstance().getTeacherModel();
        // The teacher is moved to branch B2 and saved through the user prefs. All three open
        // screens must then reload their options for that branch without being reopened.
        teacher.setDefaultBranchId("B2");
        MyApplication.getInstance().getUserPrefs().updateLoggedInTeacher(teacher);
        settle();

        // Branch B2 has no leave types, so the leave type card reports none found.
        assertEquals("Leave type not found.", errorOn(leave, R.id.cv_leave_type));
        // For B2 the attendance screen offers only class II.
        assertEquals(Collections.singletonList("II"), offered(attendance, R.id.cv_class, "ClassSelectionDialog"));
        choose(notification, R.id.cv_class, "ClassSelectionDialog", "II");
        choose(notification, R.id.cv_section, "SectionSelectionDialog", "B");
        RecyclerView students = notification.findViewById(R.id.recycler_view_student);
        waitUntil(() -> students.getAdapter().getItemCount() == 1);
        // For B2, class II section B loads a single student, Kabir Verma.
        assertEquals("Kabir Verma", text(row(students, 0), R.id.tv_name));
    }
}
