/*
 * Binds one row per student for marking class attendance: name, roll number, and four mark
 * indicators whose activated state mirrors the model's flags. Taps on the areas around the marks
 * report the row's adapter position and the tapped area. The adapter changes no flag itself; a
 * mark moves only when the click handler updates the model and the row is rebound.
 */
package com.app.ui.main.teacher.class_attendance.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ClassAttendanceModel;

import java.util.List;

/**
 * A student per row with the four attendance marks; a tap on a mark goes to the list's click
 * listener with the mark's view.
 */
public class ClassAttendanceAdapter extends AppBaseRecycleAdapter {

    private final List<ClassAttendanceModel> list;

    public ClassAttendanceAdapter(List<ClassAttendanceModel> list) {
        this.list = list;
    }

    /**
     * Returns the held list itself, so the screen can read the current marks from it.
     */
    public List<ClassAttendanceModel> getList() {
        return list;
    }

    public ClassAttendanceModel getItem(int position) {
        // Gives null for a bad position, including -1, which getAdapterPosition returns for a row
        // not yet laid out.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_class_attendance));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends BaseViewHolder {

        private final TextView tv_name, tv_roll_no;
        private final View iv_present_radio, iv_absent_radio, iv_leave_radio, iv_medical_leave_radio;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            iv_present_radio = itemView.findViewById(R.id.iv_present_radio);
            iv_absent_radio = itemView.findViewById(R.id.iv_absent_radio);
            iv_leave_radio = itemView.findViewById(R.id.iv_leave_radio);
            iv_medical_leave_radio = itemView.findViewById(R.id.iv_medical_leave_radio);
            // Listeners go on the surrounding areas, not on the indicators, so a tap anywhere in a
            // mark's area counts. The handler tells the marks apart by these area ids.
            itemView.findViewById(R.id.ll_present).setOnClickListener(this);
            itemView.findViewById(R.id.ll_absent_radio).setOnClickListener(this);
            itemView.findViewById(R.id.ll_leave_radio).setOnClickListener(this);
            itemView.findViewById(R.id.ll_medical_leave_radio).setOnClickListener(this);
        }

        @Override
        public void setData(int position) {
            ClassAttendanceModel model = list.get(position);
            tv_name.setText(model.getName());
            tv_roll_no.setText(model.getRollno());
            // Each indicator shows only its own flag; nothing here limits the row to one active
            // mark, so two set flags light two marks.
            iv_present_radio.setActivated(model.isPresent());
            iv_absent_radio.setActivated(model.isAbsent());
            iv_leave_radio.setActivated(model.isLeave());
            iv_medical_leave_radio.setActivated(model.isMedical());
        }

        @Override
        public void onClick(View view) {
            // The live adapter position is used, so the index stays right after rows above are
            // inserted or removed.
            performItemClick(getAdapterPosition(), view);
        }
    }
}
