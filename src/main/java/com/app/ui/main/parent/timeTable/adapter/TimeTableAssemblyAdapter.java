/*
 * Binds one card per day of a timetable: the day's name, and a table rebuilt from that day's
 * period list on every bind. Each period becomes an inflated row of four text cells, and only the
 * first row is drawn bold.
 */
package com.app.ui.main.parent.timeTable.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TimeModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

/**
 * One card per day: the day's name over a table of its periods, whose first row is the header the
 * screen puts in front of them.
 */
public class TimeTableAssemblyAdapter extends AppBaseRecycleAdapter {

    private final List<TimeModel> list;

    public TimeTableAssemblyAdapter(List<TimeModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_time_table));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_day_name;
        private final LinearLayout ll_periods;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_day_name = itemView.findViewById(R.id.tv_day_name);
            ll_periods = itemView.findViewById(R.id.ll_periods);
        }

        @Override
        public void setData(int position) {
            TimeModel data = list.get(position);
            if (data == null) return;

            tv_day_name.setText(data.getDayName());

            // Cleared first because a recycled card still holds the rows of the day it showed
            // before; without this, rows would pile up on each bind.
            ll_periods.removeAllViews();
            List<TimeModel.TimeListModel> periods = data.getTimeListModel();
            // With no period list, the card shows just the day name over an empty table.
            if (periods == null) return;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < periods.size(); i++) {
                TimeModel.TimeListModel period = periods.get(i);
                // Inflated against the table so it gets the table's layout params, but not
                // attached; addView below attaches it.
                View row = inflater.inflate(R.layout.item_time_table_period, ll_periods, false);
                // Only index 0 is bold. With four entries, entry 0 is bold and entries 1 to 3 are
                // normal.
                int style = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
                setText(row, R.id.tv_period_no, period.getPeriodNo(), style);
                setText(row, R.id.tv_time, period.getTimeFrom(), style);
                setText(row, R.id.tv_subject, period.getPeriodName(), style);
                setText(row, R.id.tv_teacher, period.getTeacherName(), style);
                ll_periods.addView(row);
            }
        }

        private void setText(View row, int id, String text, int style) {
            TextView textView = row.findViewById(id);
            textView.setText(text);
            // A null typeface keeps the default font family and applies only the given style.
            textView.setTypeface(null, style);
        }
    }
}
