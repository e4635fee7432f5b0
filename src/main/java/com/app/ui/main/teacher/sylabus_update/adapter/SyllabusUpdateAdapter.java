/*
 * Binds a chapter's topics, held by reference from the owning screen, into progress rows: name,
 * submit date, and a percentage followed by a state word. The play-video part of the row layout is
 * hidden in every row.
 */
package com.app.ui.main.teacher.sylabus_update.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.base.BaseRecycleAdapter;

import java.util.List;

/**
 * The topics of a chapter with their date and progress; a tap on a row goes to the list's click
 * support.
 */
public class SyllabusUpdateAdapter extends AppBaseRecycleAdapter {

    /**
     * The same list the screen clears and fills; this adapter only reads it.
     */
    private final List<SyllabusUpdateTeacher> list;

    public SyllabusUpdateAdapter(List<SyllabusUpdateTeacher> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_syllabus_progress));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_chapter_name, tv_submit_date, tv_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
            tv_submit_date = itemView.findViewById(R.id.tv_submit_date);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            // Hidden once when the row is created; setData never shows it again, so recycled rows
            // keep it hidden.
            updateViewVisibitity(itemView.findViewById(R.id.rl_play_video), View.GONE);
        }

        @Override
        public void setData(int position) {
            SyllabusUpdateTeacher data = list.get(position);
            tv_chapter_name.setText(data.getName());
            tv_submit_date.setText(data.getSubmitDate());
            // %% prints a literal percent sign; for example, perText "40" on a topic that is not
            // complete gives "40% In progress".
            tv_progress.setText(String.format("%s%% %s", data.getPerText(),
                    data.isIsComplete() ? "Completed" : "In progress"));
        }
    }
}
