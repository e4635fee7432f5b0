/*
 * Binds each current-due entry to a row that shows its description, a selection box and a nested
 * list of its fee heads. The list is held by reference, so it reflects whatever the owning
 * fragment puts in it. Taps on a row go up through the base adapter's item-click path. Taps on a
 * nested head go through its child-click path, carrying both the row position and the head
 * position.
 */
package com.app.ui.main.parent.fee.fragment.current_due.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CurrentDueModel;
import com.base.BaseRecycleAdapter;
import com.utilities.ItemClickSupport;

import java.util.List;

public class CurrentDueAdapter extends AppBaseRecycleAdapter {

    private final List<CurrentDueModel> list;

    /**
     * No copy is made; the caller keeps the list and must notify the adapter after changing it.
     */
    public CurrentDueAdapter(List<CurrentDueModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_current_due));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_layout;
        private final ImageView cb_box;
        private final TextView tv_title;

        private final RecyclerView recycler_view;
        private CurrentDueFeesChildAdapter adapter;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            cb_box = itemView.findViewById(R.id.cb_box);
            tv_title = itemView.findViewById(R.id.tv_title);

            recycler_view = itemView.findViewById(R.id.recycler_view_child);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;

            CurrentDueModel data = list.get(position);

            if (data == null) return;


            // Each bind builds a fresh layout manager and child adapter, so a recycled row never
            // shows another entry's heads.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

            recycler_view.setLayoutManager(layoutManager);
            adapter = new CurrentDueFeesChildAdapter(getContext());
            recycler_view.setAdapter(adapter);

            // The row position is stored on the nested list so the head-click listener, which
            // receives only the head's position, can report which row the head belongs to.
            recycler_view.setTag(position);
            adapter.updateData(data.getTypeList());


            ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView rcv, int position, View v) {
                    // Here position is the head's index, shadowing the outer one; the row index
                    // comes from the tag.
                    performChildItemClick((Integer) recycler_view.getTag(), position, v);
                }
            });

            // ll_layout carries the row position as its tag, which onClick reads back.
            ll_layout.setTag(position);
            ll_layout.setOnClickListener(this);


            tv_title.setText(data.getFeeDescription());

            // The box's activated state mirrors the entry's selected flag, so it changes only when
            // the row is rebound.
            cb_box.setActivated(data.isSelected());
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }

}
