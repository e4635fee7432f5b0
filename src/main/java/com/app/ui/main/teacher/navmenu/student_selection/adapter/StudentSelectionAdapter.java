/*
 * Feeds a recycler list of students, binding each one's name, roll number and selected state into
 * a row. The list is held by reference, so selection changes made elsewhere show only after the
 * caller refreshes the adapter.
 */
package com.app.ui.main.teacher.navmenu.student_selection.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.StudentListModel;

import java.util.List;

/**
 * The students of the picked class and section, each ticked when chosen as a recipient.
 */
public class StudentSelectionAdapter extends AppBaseRecycleAdapter {

    private List<StudentListModel> list;

    public StudentSelectionAdapter(List<StudentListModel> list) {
        this.list = list;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void update(List<StudentListModel> list) {
        this.list = list;
    }

    public List<StudentListModel> getList() {
        return list;
    }

    public StudentListModel getItem(int position) {
        // Unlike setData, a missing list or an out-of-range position gives null instead of an
        // exception; for example, position 3 on a three-item list returns null.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_student_selection));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends BaseViewHolder {

        private final TextView tv_name, tv_roll_no;
        private final View iv_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            iv_check = itemView.findViewById(R.id.iv_check);
        }

        @Override
        public void setData(int position) {
            StudentListModel model = list.get(position);
            tv_name.setText(model.getName());
            tv_roll_no.setText(model.getRollno());
            // The tick is drawn through the activated state, so the row layout's drawable decides
            // how a chosen student looks.
            iv_check.setActivated(model.isSelected());
        }
    }
}
