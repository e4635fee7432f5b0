/*
 * Binds chapter rows for a syllabus progress list: the chapter name, its date, a progress line,
 * and a play area shown only for chapters with video links. Both clickable areas carry the row
 * position in their tag, so one handler can report which row and which area was tapped.
 */
package com.app.ui.main.parent.syllabus_progress.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ChapterModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

/**
 * The chapters of a syllabus with their progress; taps on a row's details area and on its play
 * area go to the list's click support.
 */
public class SyllabusProgressAdapter extends AppBaseRecycleAdapter {

    private List<ChapterModel> list;

    public SyllabusProgressAdapter(List<ChapterModel> list) {
        this.list = list;
    }

    public ChapterModel getItem(int position) {
        return list.get(position);
    }

    /**
     * Shows the given list; the screen passes the very list this adapter holds.
     */
    public void updateData(List<ChapterModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_syllabus_progress));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final RelativeLayout rl_details;
        private final RelativeLayout rl_play_video;
        private final TextView tv_chapter_name;
        private final TextView tv_submit_date;
        private final TextView tv_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_details = itemView.findViewById(R.id.rl_details);
            rl_play_video = itemView.findViewById(R.id.rl_play_video);
            tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
            tv_submit_date = itemView.findViewById(R.id.tv_submit_date);
            tv_progress = itemView.findViewById(R.id.tv_progress);
        }

        @Override
        public void setData(int position) {
            // Tags and listeners are set before the null check, so a row whose item is null still
            // reports its position when tapped.
            rl_details.setTag(position);
            rl_details.setOnClickListener(this);
            rl_play_video.setTag(position);
            rl_play_video.setOnClickListener(this);

            ChapterModel data = list.get(position);
            if (data == null) return;

            tv_chapter_name.setText(data.getName());
            tv_submit_date.setText(data.getSubmitDate());
            // "%%" prints a literal percent sign. A percent text of "40" on an unfinished chapter
            // gives "40% In progress".
            tv_progress.setText(String.format("%s%% %s", data.getPercentText(),
                    data.isIsComplete() ? "Completed" : "In progress"));
            // Hidden for a null or empty link list. It is set on every bind because a recycled row
            // keeps the visibility it had for its previous chapter.
            updateViewVisibitity(rl_play_video, data.getVideoLinks() != null
                    && data.getVideoLinks().size() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The listener receives the tapped area itself, so it tells the details area from the
            // play area by the view's id.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
