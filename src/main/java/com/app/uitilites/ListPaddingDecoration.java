package com.app.uitilites;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space, in pixels, above the first row and below every row of a list.
 */
public class ListPaddingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public ListPaddingDecoration(Context context, float padding) {
        // The space is rounded to whole pixels once, here.
        this.padding = Math.round(padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the row at position 0 gets space on top. A row with no adapter position (-1) gets
        // space only below.
        outRect.set(0, position == 0 ? padding : 0, 0, padding);
    }
}
