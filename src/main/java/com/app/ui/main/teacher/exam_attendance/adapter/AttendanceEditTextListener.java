/*
 * Writes what a teacher types into a row's present-meetings field back into that row's attendance
 * model. The attendance view holder owns one instance and calls updatePosition on each bind, so
 * later edits land on the row it now shows.
 */
package com.app.ui.main.teacher.exam_attendance.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.model.teacher.ExamAttendanceListModel;

import java.util.List;

public class AttendanceEditTextListener implements TextWatcher {
    private int position;
    private EditText etPresentMeetings;
    private List<ExamAttendanceListModel> list;


    public void updatePosition(int position, EditText etPresentMeetings, List<ExamAttendanceListModel> list) {
        this.position = position;
        this.etPresentMeetings = etPresentMeetings;
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text changes nothing, so clearing the field, or the wipe below, leaves the model
        // as it was.
        String presentMeetings = editable.toString().trim();
        if (!presentMeetings.isEmpty()) {
            ExamAttendanceListModel model = list.get(position);
            // Digits such as "7" mark the row present (status "0") with that count; "A" or "a"
            // marks it absent with zero present; "M" or "m" zeroes both counts with status "2".
            if (TextUtils.isDigitsOnly(presentMeetings)) {
                model.setStatus("0");
                model.setPresentMeeting(presentMeetings);
            } else if (presentMeetings.equalsIgnoreCase("A")) {
                model.setPresentMeeting("0");
                model.setStatus("1");
            } else if (presentMeetings.equalsIgnoreCase("M")) {
                model.setTotalMeeting("0");
                model.setPresentMeeting("0");
                model.setStatus("2");
            } else {
                // Any other text is wiped, and the wipe re-enters this method with empty text,
                // which does nothing.
                if (etPresentMeetings != null) {
                    etPresentMeetings.setText("");
                }
            }
        }
    }
}
