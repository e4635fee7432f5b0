/*
 * Binds each exam-attendance row to a shared list of models: serial number, roll number and name
 * as text, and total and present meetings as editable fields. Each view holder gets its own
 * AttendanceEditTextListener. setData detaches it while filling the present field, then points it
 * at the current row, so a recycled holder writes to the row it now shows. Edits to the first
 * row's total field are passed to onAutoFill.
 */
package com.app.ui.main.teacher.exam_attendance.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ExamAttendanceListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ExamAttendanceAdapter extends AppBaseRecycleAdapter implements Filterable {
    private final List<ExamAttendanceListModel> list;

    public ExamAttendanceAdapter(List<ExamAttendanceListModel> l) {
        list = l;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        View v = inflateLayout(R.layout.item_exam_attendance);
        // A fresh listener for each holder, because each one remembers the row and field it writes
        // to.
        return new ViewHolder(v, new AttendanceEditTextListener());
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return (list == null) ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_sr_no, tv_roll_no, tv_name;
        private final EditText tv_total_meetings, tv_present_meetings;
        private final AttendanceEditTextListener attendanceEditTextListener;
        private TextWatcher autoFill;

        public ViewHolder(View itemView, AttendanceEditTextListener attendanceEditTextListener) {
            super(itemView);
            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total_meetings = itemView.findViewById(R.id.tv_total_meetings);
            tv_present_meetings = itemView.findViewById(R.id.tv_present_meetings);

            /*Add Listeners*/
            this.attendanceEditTextListener = attendanceEditTextListener;
            // Attached once here; setData only detaches and re-attaches it around its own setText.
            tv_present_meetings.addTextChangedListener(attendanceEditTextListener);
        }

        public void setData(int position) {
            // Returns early on a null list or a null row, leaving the views showing whatever they
            // held before.
            if (list == null) return;
            ExamAttendanceListModel item = list.get(position);
            if (item == null) return;

            /*Set Data*/
            tv_sr_no.setText(item.getSRNo());
            tv_roll_no.setText(item.getRollno());
            tv_name.setText(item.getName());
            // Removing the last position-0 watcher first keeps the model's value from being sent
            // to onAutoFill and stops watchers piling up across binds.
            tv_total_meetings.removeTextChangedListener(autoFill);
            tv_total_meetings.setText(item.getTotalMeetingText());

            // Detached so that filling the field from the model does not run the listener and
            // write the same text back into the model.
            tv_present_meetings.removeTextChangedListener(attendanceEditTextListener);
            tv_present_meetings.setText(item.getPresentMeetingText());
            tv_present_meetings.addTextChangedListener(attendanceEditTextListener);

            /*Update position*/
            attendanceEditTextListener.updatePosition(position, tv_present_meetings, list);

            // Only the holder bound at position 0 feeds onAutoFill, through one watcher, added after
            // the field is filled from the model and removed before the next fill.
            if (position == 0) {
                tv_total_meetings.addTextChangedListener(autoFill = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        onAutoFill(editable.toString());
                    }
                });
            }

        }

        public void onClick(View v) {
            // Expects the clicked view's tag to hold the row position as an Integer.
            performItemClick((Integer) v.getTag(), v);
        }

    }

    public List<ExamAttendanceListModel> getList() {
        return list;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public String onAutoFill(String totalMeetings) {
        // Returns the total-meetings text unchanged; the position-0 watcher ignores the result.
        return totalMeetings;
    }
}
