/*
 * Binds the rows of the session popup and remembers which row is chosen. The screen sets the
 * chosen row by position, which redraws every row so the previous one loses its highlight.
 */
package com.app.ui.main.session_window.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SessionModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

/**
 * Rows of the session popup: each session's name, the selected one in the primary colour and bold.
 */
public class SessionPopUpAdapter extends AppBaseRecycleAdapter {

    private final List<SessionModel> list;
    /**
     * -1 means no row is chosen, so no row matches until setIsSelected is called.
     */
    private int selectedPosition = -1;

    public SessionPopUpAdapter(List<SessionModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_popup_session));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public SessionModel getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing; the row then
        // shows an empty name.
        if (list == null || position < 0 || position >= list.size()) return null;
        return list.get(position);
    }

    public void setIsSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(int position) {
            SessionModel model = getItem(position);
            tv_name.setText(model == null ? "" : model.getName());

            boolean selected = position == selectedPosition;
            // Colour and style are set on every bind, in both directions, since a recycled row may
            // still carry another position's highlight. After setIsSelected(2), only row 2 is
            // primary and bold.
            tv_name.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.colorText));
            tv_name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
