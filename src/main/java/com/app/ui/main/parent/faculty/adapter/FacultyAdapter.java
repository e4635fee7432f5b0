/*
 * Shows one item_faculty row per FacultyModel, with subject, name, contact number, an unread badge
 * and a photo. The base adapter asks getDataCount for the row count. Each ViewHolder looks up its
 * views once, fills them in setData, and sends chat and call taps back through performItemClick
 * with the row position kept in the view tag.
 */
package com.app.ui.main.parent.faculty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.FacultyModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class FacultyAdapter extends AppBaseRecycleAdapter {

   List<FacultyModel> list;

    public FacultyAdapter(List<FacultyModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_faculty));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so the adapter can exist before its data arrives.
        return list == null ? 0 : list.size();
    }

    public FacultyModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder{
        private final ProgressBar pb_image;
        private final ImageView iv_teacher_image;
        private final TextView tv_subject_name;
        private final ImageView iv_chat;
        private final TextView tv_chat_count;
        private final ImageView iv_call;
        private final TextView tv_teacher_name;
        private final TextView tv_teacher_mobile_no;

        public ViewHolder(View itemView) {
            super(itemView);
            pb_image = itemView.findViewById(R.id.pb_image);
            iv_teacher_image = itemView.findViewById(R.id.iv_teacher_image);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
            iv_chat = itemView.findViewById(R.id.iv_chat);
            tv_chat_count = itemView.findViewById(R.id.tv_chat_count);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_mobile_no = itemView.findViewById(R.id.tv_teacher_mobile_no);

            // New rows start with the chat icon shown and the badge hidden until setData finds
            // unread items.
            updateViewVisibitity(iv_chat,View.VISIBLE);
            updateViewVisibitity(tv_chat_count,View.GONE);
        }

        @Override
        public void setData(int pos) {
            // Tags and listeners are set before the null checks, so the icons still report their
            // position when the list or model is missing.
            iv_chat.setTag(pos);
            iv_chat.setOnClickListener(this);

            iv_call.setTag(pos);
            iv_call.setOnClickListener(this);

            if(list == null)
                return;

            FacultyModel model = list.get(pos);
            if(model == null)
                return;

            tv_subject_name.setText(model.getSubject());
            tv_teacher_name.setText(model.getName());
            tv_teacher_mobile_no.setText(model.getContactNo());

            // A count of 3 shows "3"; 0 or less hides the badge, which also clears a badge left
            // from the row's previous position.
            if(model.getNewNotificationCount() > 0){
                tv_chat_count.setText(String.valueOf(model.getNewNotificationCount()));
                updateViewVisibitity(tv_chat_count,View.VISIBLE);
            }
            else{
                updateViewVisibitity(tv_chat_count,View.GONE);
            }

            String photo = model.getPhoto();
            // An invalid photo string is passed as null, leaving R.drawable.no_image as the only
            // image given. The cast needs the row's context to be an AppBaseActivity.
            if (isValidString(photo)) {
                ((AppBaseActivity) getContext()).loadImage(getContext(),
                        iv_teacher_image, pb_image, photo, R.drawable.no_image, 50);
            } else {
                ((AppBaseActivity) getContext()).loadImage(getContext(),
                        iv_teacher_image, pb_image, null, R.drawable.no_image, 50);
            }

        }

        @Override
        public void onClick(View view) {
            // Reads back the position set in setData and passes the tapped icon along with it.
            int pos = (Integer) view.getTag();
            performItemClick(pos,view);
        }
    }
}
