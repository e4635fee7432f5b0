/*
 * Stand-in for the maker's in-house base library (com.base), which no registry serves: a
 * RecyclerView adapter whose subclass gives its count and view holder, each holder binding its row.
 */
package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.utilities.ItemClickSupport;

public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    private ViewGroup parent;

    public abstract BaseViewHolder getViewHolder();

    public abstract int getDataCount();

    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        return getViewHolder();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public Context getContext() {
        return parent.getContext();
    }

    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(int position);

        public void updateViewVisibitity(View view, int visibility) {
            if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
        }

        /**
         * Hands a tap on a view of this row to the list's {@link ItemClickSupport}.
         */
        public void performItemClick(int position, View view) {
            ItemClickSupport support = getSupport();
            if (support != null) support.onItemClicked((RecyclerView) itemView.getParent(), position, view);
        }

        /**
         * Hands a tap on a row of a list nested in this row to the list's {@link ItemClickSupport}.
         */
        public void performChildItemClick(int position, int childPosition, View view) {
            ItemClickSupport support = getSupport();
            if (support != null)
                support.onChildItemClicked((RecyclerView) itemView.getParent(), position, childPosition, view);
        }

        private ItemClickSupport getSupport() {
            return itemView.getParent() instanceof RecyclerView
                    ? ItemClickSupport.of((RecyclerView) itemView.getParent()) : null;
        }

        @Override
        public void onClick(View view) {
        }
    }
}
