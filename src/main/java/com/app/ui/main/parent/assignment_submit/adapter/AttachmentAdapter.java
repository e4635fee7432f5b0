/*
 * Keeps the list it is given without copying it, and getList hands back that same list. Changes
 * made through it show only after the next updateData or change notice.
 */
package com.app.ui.main.parent.assignment_submit.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;

import java.io.File;
import java.util.List;

/**
 * The files attached to a form, by name. It shows the list it was last given, as it stands.
 */
public class AttachmentAdapter extends AppBaseRecycleAdapter {

    private List<File> list;

    public void updateData(List<File> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<File> getList() {
        return list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_attachment));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so setData is never called for it.
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends BaseViewHolder {

        private final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(int position) {
            // Only the file's name is shown, not its path.
            tv_name.setText(list.get(position).getName());
        }
    }
}
