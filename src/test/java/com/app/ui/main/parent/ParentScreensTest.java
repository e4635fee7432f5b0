/*
 * Robolectric tests for the parent's feature screens: timetable, transport, syllabus, faculty,
 * hostel and password change. Each test signs in, opens one screen, then switches child or session
 * through the header popups or picks from selection dialogs, and checks what the screen shows
 * after it reloads. row, pickInPopup and choices hold back until the asynchronous loads have
 * filled lists and dialogs. Some tests stop the server before a reload to check that the screen
 * clears its fields instead of keeping stale data.
 */
package com.app.ui.main.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTest;
import com.app.ui.MyApplication;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.set_password.PasswordUpdateActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.parent.transport.TransportActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ParentScreensTest extends ServerTest {

    /**
     * Signs in again on every call, which is what lets the password test reopen the screen after
     * it has been signed out.
     */
    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        signInParent();
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the adapter to reach exactly count items, then scrolls so the row gets bound.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the second
     * wait is needed before returning.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int count, int position) throws Exception {
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Picks a row of the popup last shown (the session or the child). */
    private static void pickInPopup(int position) throws Exception {
        // The popup is the latest one the application showed, so this must follow right after the
        // click on the child or session header.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_view);
        // The adapter's current count is passed to row, so its count wait passes at once and only
        // the wait for the bound row remains.
        row(rows, rows.getAdapter().getItemCount(), position).itemView.performClick();
    }

    /** The list of the selection dialog shown under the tag, once it is there. */
    private static ListView choices(FragmentActivity activity, String tag) throws Exception {
        // The dialog is added to the manager before its view exists, so there are two waits: one
        // for the fragment and one for its view.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        waitUntil(() -> dialog.getView() != null);
        return dialog.getView().findViewById(R.id.list_view);
    }

    @Test
    public void timetableFollowsTheChosenChildAndSession() throws Exception {
        TimeTableActivity activity = open(TimeTableActivity.class);
        RecyclerView days = activity.findViewById(R.id.recycler_view_assembly);
        // The first child in the default session has two timetable days.
        waitUntil(() -> days.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.ll_student).performClick();
        pickInPopup(1);
        // Switching to the second child leaves one day.
        waitUntil(() -> days.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.ll_current_session).performClick();
        // The session is changed after the child, so this shows the second child in session row 0,
        // where there is no timetable and the no-record label appears.
        pickInPopup(0);
        waitUntil(() -> days.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_record_found).getVisibility());
    }

    @Test
    public void transportShowsTheDriverAndVehicleOrNoRecordForAChildWithout() throws Exception {
        TransportActivity activity = open(TransportActivity.class);
        waitUntil(() -> text(activity, R.id.tv_driver_name).equals("Ramesh Kumar"));
        assertEquals("KA01AB1234", text(activity, R.id.tv_registration_no));
        assertEquals("Park Street", text(activity, R.id.tv_stop));
        // The no-route label stays gone while a route exists.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_route_found).getVisibility());

        activity.findViewById(R.id.ll_student).performClick();
        pickInPopup(1);
        // The second child has no transport record, so the no-record label shows and the driver
        // fields are blanked.
        waitUntil(() -> activity.findViewById(R.id.tv_no_record_found).getVisibility() == View.VISIBLE);
        assertEquals("", text(activity, R.id.tv_driver_name));
        assertEquals("", text(activity, R.id.tv_registration_no));

        activity.findViewById(R.id.ll_student).performClick();
        pickInPopup(0);
        waitUntil(() -> text(activity, R.id.tv_driver_name).equals("Ramesh Kumar"));
        // With the server stopped, the reload that the session change triggers fails, and the
        // screen must clear the driver and vehicle instead of keeping the last child's values.
        server.stop();
        activity.findViewById(R.id.ll_current_session).performClick();
        pickInPopup(0);
        waitUntil(() -> text(activity, R.id.tv_driver_name).isEmpty());
        assertEquals("", text(activity, R.id.tv_registration_no));
    }

    @Test
    public void syllabusShowsTheChosenChapterAndPlaysItsVideos() throws Exception {
        SyllabusProgressActivity activity = open(SyllabusProgressActivity.class);
        // The click is repeated inside the wait, because the subject card may not open its dialog
        // until the subjects have loaded.
        waitUntil(() -> {
            activity.findViewById(R.id.cv_subject_name).performClick();
            return activity.getSupportFragmentManager().findFragmentByTag("SubjectSelectionDialog") != null;
        });
        ListView subjects = choices(activity, "SubjectSelectionDialog");
        waitUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 2);
        // performItemClick with position 1 picks the second subject; the view argument can be null
        // because only the position and id are used.
        subjects.performItemClick(null, 1, 1);
        activity.findViewById(R.id.cv_Paper_name).performClick();
        // The second subject offers two papers and one chapter.
        assertEquals(2, choices(activity, "PaperSelectionDialog").getAdapter().getCount());
        activity.findViewById(R.id.cv_topic_name).performClick();
        assertEquals(1, choices(activity, "ChapterSelectionDialog").getAdapter().getCount());

        activity.findViewById(R.id.cv_subject_name).performClick();
        choices(activity, "SubjectSelectionDialog").performItemClick(null, 0, 0);
        activity.findViewById(R.id.cv_topic_name).performClick();
        ListView chapters = choices(activity, "ChapterSelectionDialog");
        // Going back to the first subject offers two chapters, and the first one is picked.
        assertEquals(2, chapters.getAdapter().getCount());
        chapters.performItemClick(null, 0, 0);

        RecyclerView topics = activity.findViewById(R.id.recycler_view);
        // The first chapter has three topics; opening a topic's details shows the overall progress
        // and a description dialog.
        row(topics, 3, 0).itemView.findViewById(R.id.rl_details).performClick();
        assertEquals("60%", text(activity, R.id.tv_over_all_progress));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("DescriptionDialog") != null);

        row(topics, 3, 0).itemView.findViewById(R.id.rl_play_video).performClick();
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        // The first topic's video goes to the video player with its address in the "DATA" extra.
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", youtube.getStringExtra("DATA"));
        row(topics, 3, 1).itemView.findViewById(R.id.rl_play_video).performClick();
        // The second topic's video opens in the web player instead.
        assertEquals(WebViewPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(topics, 3, 2).itemView.findViewById(R.id.rl_play_video).performClick();
        // The third topic's video address is rejected: nothing starts and an error message is
        // shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Invalid Video url", errorShown());

        activity.findViewById(R.id.cv_topic_name).performClick();
        choices(activity, "ChapterSelectionDialog").performItemClick(null, 1, 1);
        // The second chapter has no topics, and the chapter video button then starts nothing.
        waitUntil(() -> topics.getAdapter().getItemCount() == 0);
        activity.findViewById(R.id.ll_view_chapter_video).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.ll_student).performClick();
        pickInPopup(1);
        // Changing the child resets the subject, the progress and the topic list.
        waitUntil(() -> text(activity, R.id.tv_subject_name).isEmpty());
        assertEquals("", text(activity, R.id.tv_over_all_progress));
        assertEquals(0, topics.getAdapter().getItemCount());
    }

    /**
     * Native graphics mode makes drawables render real pixels, so centreColour can read the colour
     * of the loaded photo.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void facultyRowsDialTheTeacherOrOpenTheChat() throws Exception {
        FacultyActivity activity = open(FacultyActivity.class);
        RecyclerView teachers = activity.findViewById(R.id.recycler_view);
        View first = row(teachers, 2, 0).itemView;

        first.findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the teacher's number as a tel: URI; a dial intent, unlike a
        // call, needs no call permission.
        assertEquals("tel:9000000011", dial.getDataString());
        first.findViewById(R.id.iv_chat).performClick();
        assertEquals(ChatListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ImageView photo = first.findViewById(R.id.iv_teacher_image);
        // The loaded teacher photo is recognised by its centre pixel.
        waitUntil(() -> centreColour(photo.getDrawable()) == 0xFF43A047);
        activity.findViewById(R.id.ll_student).performClick();
        pickInPopup(1);
        // The second child has one teacher without a photo, whose image must end up as the
        // placeholder colour.
        View withoutPhoto = row(teachers, 1, 0).itemView;
        assertEquals("Farah Khan", ((TextView) withoutPhoto.findViewById(R.id.tv_teacher_name)).getText().toString());
        ImageView placeholder = withoutPhoto.findViewById(R.id.iv_teacher_image);
        waitUntil(() -> centreColour(placeholder.getDrawable()) == 0xFFBDBDBD);
    }

    @Test
    public void hostelShowsTheWardenAndRoom() throws Exception {
        HostelActivity activity = open(HostelActivity.class);
        waitUntil(() -> text(activity, R.id.tv_warden_name).equals("Anita Joseph"));
        assertEquals("E-12", text(activity, R.id.tv_room_no));

        // With the server stopped, the reload after the session change fails and the warden and
        // room fields are cleared.
        server.stop();
        activity.findViewById(R.id.ll_current_session).performClick();
        pickInPopup(0);
        waitUntil(() -> text(activity, R.id.tv_warden_name).isEmpty());
        assertEquals("", text(activity, R.id.tv_room_no));
    }

    @Test
    public void changingThePasswordChecksTheFieldsAndTheCurrentPasswordThenSignsOut() throws Exception {
        PasswordUpdateActivity activity = open(PasswordUpdateActivity.class);
        // The checks run in order: an empty current password, then a new password length outside 6
        // to 15, then a confirmation that does not match. Each message comes back at once from
        // change.
        assertEquals("Please enter current password.", change(activity, "", "", ""));
        assertEquals("Password should be 6-15 characters long", change(activity, "parent@123", "123", "123"));
        assertEquals("Password is not match", change(activity, "parent@123", "newpass1", "newpass2"));
        // A wrong current password is found only by the server, so its message arrives later and
        // has to be waited for.
        change(activity, "wrong-one", "newpass1", "newpass1");
        waitUntil(() -> "Current password is wrong".equals(errorShown()));

        // A successful change signs the parent out, returns to login and clears the in-memory
        // user.
        change(activity, "parent@123", "newpass1", "newpass1");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getInstance().getUserModel());

        // Signing in again and reusing the old password as the current one fails, which shows the
        // password was really changed on the server.
        PasswordUpdateActivity again = open(PasswordUpdateActivity.class);
        change(again, "parent@123", "other123", "other123");
        waitUntil(() -> "Current password is wrong".equals(errorShown()));
    }

    /** Fills the three fields and taps update; returns the message shown at once, if any. */
    private static String change(Activity activity, String current, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(current);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        // errorShown is read right after the click, so only the synchronous validation messages
        // are caught here; replies from the server must be waited for by the caller.
        activity.findViewById(R.id.tv_update).performClick();
        return errorShown();
    }
}
