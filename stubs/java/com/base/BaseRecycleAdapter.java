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

        @Override
        public void onClick(View view) {
        }
    }
}
