/*
 * Binds a due entry's fee heads as rows of description, due date and due amount. updateData copies
 * the given heads into the adapter's own list and refreshes it. The selectable flag, fixed at
 * construction, decides whether each row shows its selection box.
 */
package com.app.ui.main.parent.fee.fragment.current_due.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TypeListModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fee heads of one due entry. A selectable list also shows each head's selection box; a tap
 * on a head row (its root, ll_layout) goes to the list's click support.
 */
public class CurrentDueFeesChildAdapter extends AppBaseRecycleAdapter {

    /**
     * The adapter's own copy; changes to the caller's list show only after another updateData.
     */
    private final List<TypeListModel> list = new ArrayList<>();
    private final boolean selectable;

    public CurrentDueFeesChildAdapter(Context context) {
        this(context, false);
    }

    public CurrentDueFeesChildAdapter(Context context, boolean selectable) {
        this.selectable = selectable;
    }

    public void updateData(List<TypeListModel> list) {
        this.list.clear();
        // A null list simply leaves the adapter empty.
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_current_due_child));
    }

    @Override
    public int getDataCount() {
        return list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final ImageView cb_box;
        private final TextView tv_title;
        private final TextView tv_due_date;
        private final TextView tv_due_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_box = itemView.findViewById(R.id.cb_box);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_due_date = itemView.findViewById(R.id.tv_due_date);
            tv_due_amount = itemView.findViewById(R.id.tv_due_amount);
        }

        @Override
        public void setData(int position) {
            TypeListModel data = list.get(position);
            // A null head leaves the row with whatever an earlier bind put there.
            if (data == null) return;

            // Set on every bind because row holders are reused across positions.
            updateViewVisibitity(cb_box, selectable ? View.VISIBLE : View.GONE);
            // The box's look follows the head's selected flag through its activated state.
            cb_box.setActivated(data.isSelected());
            tv_title.setText(data.getFeeDescription());
            tv_due_date.setText(data.getDueDate());
            tv_due_amount.setText(data.getDueAmtText());
        }
    }
}
