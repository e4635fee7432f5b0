/*
 * Stand-in for the maker's in-house utilities (com.utilities), which no registry serves: hands the
 * taps on a RecyclerView's rows, and on the views its adapter reports, to one listener.
 */
package com.utilities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class ItemClickSupport {

    private static final Map<RecyclerView, ItemClickSupport> SUPPORTS = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (holder != null) onItemClicked(recyclerView, holder.getAdapterPosition(), v);
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        SUPPORTS.put(recyclerView, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(rowClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = SUPPORTS.get(recyclerView);
        return support != null ? support : new ItemClickSupport(recyclerView);
    }

    /**
     * The support attached to the list, or null.
     */
    public static ItemClickSupport of(RecyclerView recyclerView) {
        return SUPPORTS.get(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION)
            onItemClickListener.onItemClicked(recyclerView, position, v);
    }

    public void onChildItemClicked(RecyclerView recyclerView, int position, int childPosition, View v) {
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
