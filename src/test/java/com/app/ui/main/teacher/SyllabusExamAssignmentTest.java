/*
 * Drives the teacher's syllabus update, exam attendance and submitted-work screens end to end
 * under Robolectric against the test school server. Each test enters a screen through its
 * dashboard tile, as a signed-in teacher would. The helpers build on each other: fromDashboard
 * signs in and builds the screen from the intent the tile recorded, pick taps a selector and
 * chooses a row of the dialog it opens, and settled gates each step on the latest dialog closing,
 * so answers are in before anything is asserted. Results are checked in the views and also by
 * reading back what the server stored or serves, through postAs with the teacher's token held in
 * the static field.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTest;
import com.app.imageEditer.ImageEditerActivity;
import com.app.imageEditer.PropertiesBSFragment;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.model.teacher.ExamAttendanceListModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.exam_attendance.adapter.ExamAttendanceAdapter;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SyllabusExamAssignmentTest extends ServerTest {

    /**
     * Bearer token of the teacher signed in by the latest fromDashboard call. The exam attendance
     * and submitted-work tests reuse it in postAs to read back what was saved, so fromDashboard
     * must run before any such read.
     */
    private static String token;

    /** Signs teacher1 in, opens the dashboard (which fetches the AWS details) and the screen its tile opens. */
    private static <T extends Activity> T fromDashboard(int tile, Class<T> screen) throws Exception {
        token = signInTeacher().getToken();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The tile is clicked only after the teacher model's AWS details are non-null, so the
        // screen it opens is not started while they are still loading.
        waitUntil(() -> dashboard.getTeacherModel().getAwsModel() != null);
        dashboard.findViewById(tile).performClick();
        // Under Robolectric a click that starts an activity only records the intent. It is taken
        // from the dashboard's shadow and built into a real, fully set-up activity here.
        T activity = Robolectric.buildActivity(screen, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Waits for the new screen's first loader dialog to close, so its first lists are in
        // before the caller taps anything.
        waitUntil(SyllabusExamAssignmentTest::settled);
        return activity;
    }

    /** Whether no progress is on show: every answer asked for is in. */
    private static boolean settled() {
        // Only the most recent dialog is looked at. A null means no dialog has been shown yet,
        // which also counts as settled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static DialogFragment shown(FragmentActivity activity, String tag) throws Exception {
        // The fragment is looked up again on each poll, because it counts only once it is in the
        // manager and has a view; getView() returns null before the view is created.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the choice, picks a row of the dialog it opens and returns how many rows it offered. */
    private static int pick(FragmentActivity activity, int choice, String tag, int position) throws Exception {
        activity.findViewById(choice).performClick();
        ListView rows = shown(activity, tag).getView().findViewById(R.id.list_view);
        // The row count is read before the click, because choosing a row dismisses the dialog and
        // its list.
        int count = rows.getCount();
        // performItemClick with a null view fires the list's item listener for that position, with
        // the position passed as the id as well.
        rows.performItemClick(null, position, position);
        // Waits for the dialog to leave the fragment manager and for the loader to close, so any
        // request the choice starts is finished before the next selector is opened.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null && settled());
        return count;
    }

    /**
     * The choices go class, section, subject, chapter in that order, each taking the first row.
     * With the test data, the section and subject dialogs each offer exactly two rows once the
     * earlier choices are made, and the chapter chosen last is the one whose topics the callers
     * then wait for.
     */
    private static void chooseFractionsOfClassVA(SyllabusUpdateActivity activity) throws Exception {
        pick(activity, R.id.tv_class_name, "ClassSelectionDialog", 0);
        assertEquals(2, pick(activity, R.id.tv_section_name, "SectionSelectionDialog", 0));
        assertEquals(2, pick(activity, R.id.tv_subject_name, "DataDialog", 0));
        pick(activity, R.id.tv_chapter_name, "ChapterSelectionDialog", 0);
    }

    /** Posts a JSON body to the server with a signed-in user's token and returns the answer's data. */
    private static JsonElement postAs(String token, String endpoint, String json) throws Exception {
        // Talks to the test server directly rather than through the app, so a test sees the stored
        // state as any other client would.
        HttpURLConnection connection = (HttpURLConnection) new URL(SchoolServer.url() + endpoint).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json");
        // With output enabled, writing the body turns the request into a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            // Only the data member of the JSON reply is returned. A reply without it gives null,
            // and an error status makes getInputStream throw, which fails the test.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /**
     * Fetches the raw bytes at a URL, so an uploaded or saved file can be compared byte for byte
     * with its local original.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aTopicIsUpdatedWithAnUploadedVideoPlayedAndDeleted() throws Exception {
        SyllabusUpdateActivity activity = fromDashboard(R.id.rl_syllabus_update, SyllabusUpdateActivity.class);
        chooseFractionsOfClassVA(activity);
        RecyclerView topics = activity.findViewById(R.id.recycler_view);
        // Topic rows appear only after the chapter's request returns, so the test waits for both
        // rows instead of asserting at once.
        waitUntil(() -> topics.getChildCount() == 2);
        assertEquals("Mixed fractions", text(topics.getChildAt(1), R.id.tv_chapter_name));
        assertEquals("40% In progress", text(topics.getChildAt(1), R.id.tv_progress));

        topics.getChildAt(1).performClick();
        View dialog = shown(activity, "SyllabusUpdateDialog").getView();
        assertEquals("09/11/2026", text(dialog, R.id.tv_date));
        ((EditText) dialog.findViewById(R.id.tv_progress)).setText("");
        dialog.findViewById(R.id.tv_submit).performClick();
        // An emptied progress field is rejected on submit before any upload is tried.
        assertEquals("Please enter progress.", errorShown());
        ((EditText) dialog.findViewById(R.id.tv_progress)).setText("75");
        // The clip is written into the app's cache so the picker's result can hand back a file URI
        // for the screen to read.
        File clip = new File(activity.getCacheDir(), "lesson.mp4");
        Files.write(clip.toPath(), "a short lesson video".getBytes(StandardCharsets.UTF_8));
        dialog.findViewById(R.id.rl_attachment).performClick();
        // The attachment click starts a picker. Its recorded intent is answered with RESULT_OK and
        // the clip's URI, as the system picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals("lesson.mp4", text(dialog, R.id.tv_video_link));
        // With the server stopped, submitting must fail on the upload. The upload error message is
        // shown, and the next check proves no loader dialog is left showing.
        server.stop();
        dialog.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> activity.getString(R.string.file_upload_error_msg).equals(errorShown()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tv_loader_msg) != null));
        // After the restart the same dialog, still holding progress 75 and the clip, is submitted
        // again and closes.
        server.start();
        dialog.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SyllabusUpdateDialog") == null && settled());
        // The row's label moves from 40% to 75% only once the update has reached the server and
        // the list has been reloaded.
        waitUntil(() -> "75% In progress".equals(text(topics.getChildAt(1), R.id.tv_progress)));

        topics.getChildAt(1).performClick();
        View updated = shown(activity, "SyllabusUpdateDialog").getView();
        String link = text(updated, R.id.tv_video_link);
        // The stored link lies under the server's greenfield-north/Assignments/ path, so the clip
        // was uploaded, not kept as a local path. The next line compares its bytes with the
        // original.
        assertTrue(link, link.startsWith(SchoolServer.url() + "greenfield-north/Assignments/"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), read(link));
        // For this uploaded link, play starts the web player and passes the link in the DATA
        // extra.
        updated.findViewById(R.id.iv_play).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(link, player.getStringExtra("DATA"));
        updated.findViewById(R.id.iv_close).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SyllabusUpdateDialog") == null);

        topics.getChildAt(0).performClick();
        View first = shown(activity, "SyllabusUpdateDialog").getView();
        // The first topic's stored link starts the YouTube player instead.
        first.findViewById(R.id.iv_play).performClick();
        assertEquals(YoutubePlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Deleting the first topic leaves one row, and Mixed fractions moves up to position 0.
        first.findViewById(R.id.cv_delete).performClick();
        waitUntil(() -> topics.getChildCount() == 1 && settled());
        assertEquals("Mixed fractions", text(topics.getChildAt(0), R.id.tv_chapter_name));
    }

    @Test
    public void aTopicShowsItsListedProgressAndPlaysAndSendsANewlyTypedLink() throws Exception {
        SyllabusUpdateActivity activity = fromDashboard(R.id.rl_syllabus_update, SyllabusUpdateActivity.class);
        chooseFractionsOfClassVA(activity);
        RecyclerView topics = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> topics.getChildCount() == 2);
        topics.getChildAt(1).performClick();
        View dialog = shown(activity, "SyllabusUpdateDialog").getView();
        // The dialog fills the progress field with the number alone, 40 here, without the percent
        // and status text the list row shows.
        assertEquals("40", text(dialog, R.id.tv_progress));
        String link = "https://videos.greenfield-school.test/new.mp4";
        ((EditText) dialog.findViewById(R.id.tv_video_link)).setText(link);
        // Play uses the link just typed into the field, not the link stored for the topic.
        dialog.findViewById(R.id.iv_play).performClick();
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getStringExtra("DATA"));
        dialog.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SyllabusUpdateDialog") == null && settled());
        // Reads the server's stored TeacherSyllabus entry at index 1, the same position as the
        // edited row in the list. Its first VideoLinks entry must carry the typed link.
        JsonObject sent = server.stored("TeacherSyllabus").get(1).getAsJsonObject().getAsJsonArray("VideoLinks").get(0).getAsJsonObject();
        assertEquals(link, sent.get("Link").getAsString());
    }

    @Test
    public void aChapterVideoLinkIsCheckedAndReachesTheParentsOfTheClass() throws Exception {
        SyllabusUpdateActivity activity = fromDashboard(R.id.rl_syllabus_update, SyllabusUpdateActivity.class);
        // Before a chapter is chosen, the add-link button only shows an error and opens no dialog.
        activity.findViewById(R.id.tv_add_video_link).performClick();
        assertEquals("Please select chapter.", errorShown());
        chooseFractionsOfClassVA(activity);

        activity.findViewById(R.id.tv_add_video_link).performClick();
        View dialog = shown(activity, "VideoLinkDialog").getView();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("fractions video");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Plain text is refused as a link. Only the URL typed next is accepted and closes the
        // dialog.
        assertEquals("Please enter valid video link.", errorShown());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("https://videos.greenfield-school.test/fractions.mp4");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VideoLinkDialog") == null && settled());

        // The link is read back as a parent through the server's Syllabus endpoint, for student
        // S1, session 2, subject SUB1 and chapter CH1. This proves it was stored for the class,
        // not only shown on the teacher's screen.
        UserModel parent = signInParent();
        JsonElement syllabus = postAs(parent.getToken(), "Syllabus", "{\"StudentId\":\"S1\",\"SessionId\":\"2\",\"SubjectId\":\"SUB1\",\"ChepterId\":\"CH1\"}");
        assertTrue(syllabus.getAsJsonObject().get("VideoLinks").toString().contains("https://videos.greenfield-school.test/fractions.mp4"));
    }

    @Test
    public void examAttendanceFollowsTheAMAndNumberRulesFillsTheTotalAndSaves() throws Exception {
        ExamAttendanceActivity activity = fromDashboard(R.id.rl_exam_attendance, ExamAttendanceActivity.class);
        // Saving before class, section and exam are chosen is refused with one combined message.
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("Please select class, section and exam.", errorShown());
        pick(activity, R.id.tv_class_name, "ClassSelectionDialog", 0);
        pick(activity, R.id.tv_section_name, "SectionSelectionDialog", 0);
        // Two exams are offered. Choosing the first loads three student rows.
        assertEquals(2, pick(activity, R.id.tv_exam_name, "DataDialog", 0));
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getChildCount() == 3);

        ((EditText) rows.getChildAt(0).findViewById(R.id.tv_total_meetings)).setText("30");
        // A total typed in the first row is copied into the other rows. The test waits until the
        // third row shows it.
        waitUntil(() -> "30".equals(text(rows.getChildAt(2), R.id.tv_total_meetings)));
        EditText present = rows.getChildAt(0).findViewById(R.id.tv_present_meetings);
        present.setText("28");
        // Typing x replaces 28 and is refused, so the field ends empty rather than keeping the
        // earlier 28.
        present.setText("x");
        assertEquals("", present.getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.tv_present_meetings)).setText("A");
        ((EditText) rows.getChildAt(2).findViewById(R.id.tv_present_meetings)).setText("m");
        activity.findViewById(R.id.tv_save).performClick();
        waitUntil(SyllabusExamAssignmentTest::settled);

        StringBuilder saved = new StringBuilder();
        // Reads the saved rows back through the server with the teacher's token, for branch B1,
        // class C5, section SA and exam E1. Each row is written as total/present/status.
        for (JsonElement row : postAs(token, "GetExamAttendanceList", "{\"BranchId\":\"B1\",\"ClassId\":\"C5\",\"SectionId\":\"SA\",\"ExaminationId\":\"E1\"}").getAsJsonArray()) {
            JsonObject r = row.getAsJsonObject();
            saved.append(r.get("TotalMeeting").getAsString()).append('/').append(r.get("PresentMeeting").getAsString()).append('/').append(r.get("Status").getAsString()).append(' ');
        }
        // The rows given A and m are stored with a present count of 0 and their own status values.
        // The third row is stored with a total of 0.
        assertEquals("30/28/0 30/0/1 0/0/2 ", saved.toString());
    }

    @Test
    public void reloadedExamAttendanceRowsKeepTheirOwnTotals() throws Exception {
        ExamAttendanceActivity activity = fromDashboard(R.id.rl_exam_attendance, ExamAttendanceActivity.class);
        pick(activity, R.id.tv_class_name, "ClassSelectionDialog", 0);
        pick(activity, R.id.tv_section_name, "SectionSelectionDialog", 0);
        pick(activity, R.id.tv_exam_name, "DataDialog", 0);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getChildCount() == 3);
        ((EditText) rows.getChildAt(0).findViewById(R.id.tv_total_meetings)).setText("30");
        ((EditText) rows.getChildAt(2).findViewById(R.id.tv_present_meetings)).setText("M");
        activity.findViewById(R.id.tv_save).performClick();
        waitUntil(SyllabusExamAssignmentTest::settled);

        // Choosing the exam again reloads the rows from the server.
        pick(activity, R.id.tv_exam_name, "DataDialog", 0);
        // Waits until the adapter's pending updates are applied, so its list holds the reloaded
        // rows.
        waitUntil(() -> !rows.hasPendingAdapterUpdates());
        StringBuilder totals = new StringBuilder();
        // The totals are read from the adapter's models rather than the views, so rows scrolled
        // out of sight count as well.
        for (ExamAttendanceListModel row : ((ExamAttendanceAdapter) rows.getAdapter()).getList()) totals.append(row.getTotalMeetingText()).append(' ');
        // Each reloaded row keeps the total it was saved with: 30 for the first two rows and 0 for
        // the third, rather than one total copied to every row.
        assertEquals("30 30 0 ", totals.toString());
    }

    @Test
    public void submittedWorkIsMarkedUpSavedUploadedAndSharedOnlyAfterASave() throws Exception {
        ViewAssignmentActivity list = fromDashboard(R.id.rl_view_assignment, ViewAssignmentActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getChildCount() == 1);
        // Each row is a single TextView showing the student's name and the homework title.
        assertEquals("Asha Verma: Maths worksheet", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // DATA1 carries the submitted file's server URL into the editor.
        assertEquals(SchoolServer.url() + "files/homework1.png", opened.getStringExtra("DATA1"));
        ImageEditerActivity editor = Robolectric.buildActivity(ImageEditerActivity.class, opened).setup().get();

        editor.findViewById(R.id.imgShare).performClick();
        // Sharing is refused until the image has been saved.
        assertEquals("Please save image to share", errorShown());

        editor.findViewById(R.id.imgBrush).performClick();
        // A one-element array lets the lambda pass out the fragment it finds, since a lambda can
        // only capture effectively final locals.
        Fragment[] sheet = new Fragment[1];
        waitUntil(() -> {
            for (Fragment fragment : editor.getSupportFragmentManager().getFragments())
                if (fragment instanceof PropertiesBSFragment && fragment.getView() != null) sheet[0] = fragment;
            return sheet[0] != null;
        });
        // The second child of the colour row is clicked. Its background colour must then become
        // the colour of the drawing view's current shape.
        View red = ((ViewGroup) sheet[0].getView().findViewById(R.id.ll_colors)).getChildAt(1);
        red.performClick();
        DrawingView drawing = null;
        PhotoEditorView photo = editor.findViewById(R.id.photoEditorView);
        for (int i = 0; i < photo.getChildCount(); i++)
            if (photo.getChildAt(i) instanceof DrawingView) drawing = (DrawingView) photo.getChildAt(i);
        assertEquals(((ColorDrawable) red.getBackground()).getColor(), drawing.getCurrentShapeBuilder().getShapeColor());
        // A down, move and up event sharing one down time form a single gesture from (20,20) to
        // (80,90), which adds one path to the drawing.
        long now = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 80, 90, 0));
        assertEquals(1, drawing.getDrawingPath().first.size());
        // Undo takes the path out of the list and redo puts it back, so the count goes 1, 0, 1.
        editor.findViewById(R.id.imgUndo).performClick();
        assertEquals(0, drawing.getDrawingPath().first.size());
        editor.findViewById(R.id.imgRedo).performClick();
        assertEquals(1, drawing.getDrawingPath().first.size());

        editor.findViewById(R.id.imgSave).performClick();
        // Saving first asks for storage permission with READ_WRITE_STORAGE. The grant is then
        // delivered by hand, since no permission dialog is shown under Robolectric.
        assertEquals(ImageEditerActivity.READ_WRITE_STORAGE, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(ImageEditerActivity.READ_WRITE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The editor finishes after the save, and only then are the file and the upload checked.
        waitUntil(editor::isFinishing);

        // The image is written to a DCIM folder named after the app name with its spaces turned
        // into underscores. Exactly one file must be there.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/"
                + editor.getString(R.string.app_name).replace(" ", "_")).listFiles();
        assertEquals(1, saved.length);
        // The CheckedFile of the first submitted work the server lists must hold the same bytes as
        // the saved image.
        JsonObject work = postAs(token, "SubmittedHomeWorkTeacher", "{\"BranchId\":\"B1\",\"SessionId\":\"2\"}").getAsJsonArray().get(0).getAsJsonObject();
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), read(work.get("CheckedFile").getAsString()));

        // As on a device, the public folders are in the external storage that the share's paths name.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        editor.findViewById(R.id.imgShare).performClick();
        // Share starts a chooser, and the real send intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the editor's FileProvider authority. Reading it through
        // the content resolver must give back the saved file.
        assertEquals(ImageEditerActivity.FILE_PROVIDER_AUTHORITY, shared.getAuthority());
        try (InputStream in = editor.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(saved[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aSessionChangeReloadsTheSubmittedWorkAndTheTopics() throws Exception {
        ViewAssignmentActivity work = fromDashboard(R.id.rl_view_assignment, ViewAssignmentActivity.class);
        RecyclerView rows = work.findViewById(R.id.recycler_view);
        // The syllabus screen is built directly rather than through the dashboard, while the
        // assignment screen opened by fromDashboard stays alive beside it.
        SyllabusUpdateActivity syllabus = Robolectric.buildActivity(SyllabusUpdateActivity.class).setup().get();
        waitUntil(SyllabusExamAssignmentTest::settled);
        chooseFractionsOfClassVA(syllabus);
        RecyclerView topics = syllabus.findViewById(R.id.recycler_view);
        // Both screens must have loaded their session-2 rows before the session changes, or the
        // reload could not be told apart from the first load.
        waitUntil(() -> topics.getChildCount() == 2 && rows.getChildCount() == 1);

        TeacherModel teacher = MyApplication.getInstance().getTeacherModel();
        // Session 1 is set on the teacher model and saved through the user prefs. Both open
        // screens must then reload for that session without any tap: one topic, Halves and
        // quarters, and last year's essay as the only submitted work.
        teacher.setDefaultSessionId("1");
        MyApplication.getInstance().getUserPrefs().updateLoggedInTeacher(teacher);
        waitUntil(() -> topics.getChildCount() == 1 && "Halves and quarters".equals(text(topics.getChildAt(0), R.id.tv_chapter_name)));
        waitUntil(() -> rows.getChildCount() == 1 && "Asha Verma: Last year's essay".equals(((TextView) rows.getChildAt(0)).getText().toString()));
    }
}
