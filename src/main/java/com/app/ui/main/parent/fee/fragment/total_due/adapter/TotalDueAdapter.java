/*
 * Binds due entries, each a title row with a selection box above a nested list of its fee heads,
 * drawn by a selectable CurrentDueFeesChildAdapter. A tap on the title row reports the entry's
 * position through performItemClick. A tap on a head reports the entry's position and the head's
 * index through performChildItemClick. Both positions travel as view tags written on each bind.
 */
package com.app.ui.main.parent.fee.fragment.total_due.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CurrentDueModel;
import com.app.ui.main.parent.fee.fragment.current_due.adapter.CurrentDueFeesChildAdapter;
import com.base.BaseRecycleAdapter;
import com.utilities.ItemClickSupport;

import java.util.List;

/**
 * Due entries whose fee heads can be selected: a tap on an entry's title row or on one of its
 * heads goes to the list's click support, which decides the selection.
 */
public class TotalDueAdapter extends AppBaseRecycleAdapter {

    private final List<CurrentDueModel> list;

    public TotalDueAdapter(List<CurrentDueModel> list) {
        this.list = list;
    }

    public CurrentDueModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_current_due));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_layout;
        private final ImageView cb_box;
        private final TextView tv_title;
        private final RecyclerView recycler_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            cb_box = itemView.findViewById(R.id.cb_box);
            tv_title = itemView.findViewById(R.id.tv_title);
            recycler_view = itemView.findViewById(R.id.recycler_view_child);
            // Done once per holder, since every entry in this list shows its box.
            updateViewVisibitity(cb_box, View.VISIBLE);
        }

        @Override
        public void setData(int position) {
            CurrentDueModel data = list.get(position);
            if (data == null) return;

            // Each bind gives the nested list a fresh layout manager and adapter, so no heads of
            // an earlier bound entry remain.
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            CurrentDueFeesChildAdapter adapter = new CurrentDueFeesChildAdapter(getContext(), true);
            recycler_view.setAdapter(adapter);
            recycler_view.setTag(position);
            adapter.updateData(data.getTypeList());

            ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView rcv, int childPosition, View v) {
                    // The entry's position is read from the tag at tap time, not captured, so the
                    // latest bind's value is reported. For example, a holder reused from entry 0
                    // for entry 3 reports (3, childPosition).
                    performChildItemClick((Integer) recycler_view.getTag(), childPosition, v);
                }
            });

            ll_layout.setTag(position);
            ll_layout.setOnClickListener(this);

            tv_title.setText(data.getFeeDescription());
            // The entry's own selected flag; each head carries its own flag in the child rows.
            cb_box.setActivated(data.isSelected());
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
