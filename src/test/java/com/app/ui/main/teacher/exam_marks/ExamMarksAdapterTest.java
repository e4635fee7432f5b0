/*
 * Checks ExamMarksAdapter's two input fields under Robolectric. Rows are parsed from JSON with
 * Gson and shown in a RecyclerView placed on a LoginActivity that serves only as a host. Text
 * typed into each row's obtained-marks and max-marks fields is then compared with the row model
 * and its serialized JSON. The tests cover accepted and refused marks, the A and M codes, decimal
 * maxima, and when onAutoFill is called.
 */
package com.app.ui.main.teacher.exam_marks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTest;
import com.app.model.teacher.ExamMarkListModel;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.teacher.exam_marks.adapter.ExamMarksAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamMarksAdapterTest extends ServerTest {

    /**
     * Gson needs the anonymous TypeToken subclass to keep the List's element type; a plain
     * List.class would not carry ExamMarkListModel.
     */
    private static List<ExamMarkListModel> rows(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ExamMarkListModel>>() {
        }.getType());
    }

    /** Shows the adapter's rows in a list on a screen and returns the list. */
    private static RecyclerView show(ExamMarksAdapter adapter) throws Exception {
        // Any activity can host the list. The wait ensures every row has a view before fields are
        // looked up by child index.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        waitUntil(() -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    @Test
    public void marksRowsTakeNumbersUpToTheMaxAndTheAbsentAndMedicalCodes() throws Exception {
        List<ExamMarkListModel> rows = rows(
                "[{\"SRNo\":\"1\",\"Rollno\":\"11\",\"Name\":\"Asha\",\"MaxMarks\":\"50\",\"ObtMarks\":\"\",\"Status\":\"0\"}]");
        RecyclerView list = show(new ExamMarksAdapter(rows));
        EditText obtained = list.getChildAt(0).findViewById(R.id.et_obtain_marks);
        EditText max = list.getChildAt(0).findViewById(R.id.et_max_marks);

        // With a max of 50, 45 is stored in the row, while 60 shows the error and empties the
        // field. A sets status 1, M sets status 2, and any other letter such as B is erased.
        obtained.setText("45");
        assertEquals("45", rows.get(0).getObtMarksText());
        obtained.setText("60");
        assertEquals("Please enter less then Max Marks", errorShown());
        assertEquals("", obtained.getText().toString());
        obtained.setText("A");
        assertEquals("1", rows.get(0).getStatus());
        obtained.setText("M");
        assertEquals("2", rows.get(0).getStatus());
        obtained.setText("B");
        assertEquals("", obtained.getText().toString());

        // The max field keeps 99.5 but erases 1000 and 9.555, so a four-digit whole part or a
        // third decimal place is refused.
        max.setText("99.5");
        assertEquals("99.5", max.getText().toString());
        max.setText("1000");
        assertEquals("", max.getText().toString());
        max.setText("9.555");
        assertEquals("", max.getText().toString());
    }

    @Test
    public void aMarkAfterACodeIsAMarkUnderADecimalMaxAndARefusedOrErasedMarkIsNotKept() throws Exception {
        // A row with status 1 is bound as A. Typing 45 replaces the code with a mark and sets
        // status 0. Typing 6 and then 60 goes over 50.5, and the JSON must then hold an empty
        // ObtMarks, not the 6 typed before. Erasing a kept 45 must also leave ObtMarks empty.
        List<ExamMarkListModel> rows = rows("[{'MaxMarks':'50.5','Status':'1'}]");
        EditText obtained = show(new ExamMarksAdapter(rows)).getChildAt(0).findViewById(R.id.et_obtain_marks);
        assertEquals("A", obtained.getText().toString());
        obtained.setText("45");
        assertEquals("45 0", rows.get(0).getObtMarksText() + " " + rows.get(0).getStatus());
        obtained.setText("6");
        obtained.setText("60");
        String sent = new Gson().toJson(rows.get(0));
        assertTrue(sent, sent.contains("\"ObtMarks\":\"\""));
        obtained.setText("45");
        obtained.setText("");
        sent = new Gson().toJson(rows.get(0));
        assertTrue(sent, sent.contains("\"ObtMarks\":\"\""));
    }

    @Test
    public void onlyTheFirstRowsMaxIsHandedOnAndRebindingHandsNone() throws Exception {
        List<String> handed = new ArrayList<>();
        // The anonymous subclass records every maxMarks handed to onAutoFill. Neither the first
        // bind nor the rebind after notifyDataSetChanged may hand anything on. Only typing 60 into
        // the first row's max does, and exactly once.
        ExamMarksAdapter adapter = new ExamMarksAdapter(rows("[{'MaxMarks':'50','Status':'0'},{'MaxMarks':'40','Status':'0'}]")) {
            @Override
            public String onAutoFill(String maxMarks) {
                handed.add(maxMarks);
                return maxMarks;
            }
        };
        RecyclerView list = show(adapter);
        adapter.notifyDataSetChanged();
        // The rebind happens on a later layout pass, so typing waits until no adapter updates are
        // pending.
        waitUntil(() -> !list.hasPendingAdapterUpdates());
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_max_marks)).setText("60");
        assertEquals(Collections.singletonList("60"), handed);
    }
}
