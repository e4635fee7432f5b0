/*
 * Shows each audio item's name in a row and tracks one chosen position. A tap stores that
 * position, redraws every row so only the chosen one is drawn activated, and then passes the
 * item's path and position to the listener. The list and listener are kept as given, and the list
 * is read again on every bind and tap.
 */
package com.app.uitilites.chat.model.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.uitilites.chat.model.AudioItemModel;

import java.util.ArrayList;

/**
 * Rows of the audio picker; a tap marks the row and hands its path to the listener.
 */
public class AudioListAdapter extends AppBaseRecycleAdapter {

    public interface AudioRecylerListener {
        void onClickAtItem(String audioPath, int i);
    }

    private final ArrayList<AudioItemModel> list;
    private final AudioRecylerListener listener;
    /**
     * -1 means no row has been chosen yet, so at first no row is activated.
     */
    private int selected = -1;

    public AudioListAdapter(Context context, ArrayList<AudioItemModel> list, AudioRecylerListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_audio));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty and gives zero rows.
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends BaseViewHolder {
        private final TextView tv_audio_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_audio_name = itemView.findViewById(R.id.tv_audio_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(int position) {
            tv_audio_name.setText(list.get(position).getName());
            itemView.setActivated(position == selected);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition gives -1 while the row's position is not known, for example
            // during a redraw; ignoring the tap then keeps -1 from being used as a list index.
            if (position == -1) return;
            selected = position;
            // The whole list is redrawn so the row chosen before loses its activated look and the
            // new row gains it.
            notifyDataSetChanged();
            listener.onClickAtItem(list.get(position).getPath(), position);
        }
    }
}
