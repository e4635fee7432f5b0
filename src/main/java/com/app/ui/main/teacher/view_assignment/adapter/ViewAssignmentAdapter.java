/*
 * Shows each submitted entry's name as one line of text. It reads from the list the screen owns
 * and fills, and the screen refreshes it after each change.
 */
package com.app.ui.main.teacher.view_assignment.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ViewAssignmentDetailModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

/**
 * The submitted work, one row each; a tap on a row goes to the list's click support.
 */
public class ViewAssignmentAdapter extends AppBaseRecycleAdapter {

    private final List<ViewAssignmentDetailModel> list;

    public ViewAssignmentAdapter(List<ViewAssignmentDetailModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        // The row layout's root view must be a TextView, because setData casts itemView to one.
        return new ViewHolder(inflateLayout(R.layout.item_data_dialog));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position) {
            ((TextView) itemView).setText(list.get(position).getName());
        }
    }
}
