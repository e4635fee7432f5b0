/*
 * Shows the title and the given list in a list view that is built once, in initializeComponent, so
 * setTitle, setDataList and the listener must be set before the view is created. The adapter is
 * built over the list passed in, and an empty list shows the no-record view instead. A tap passes
 * the row's position, which indexes the same list the caller set. With no listener the tap does
 * nothing and the dialog stays open.
 */
package com.app.ui.dialogs.selection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one entry of a list, each shown by its toString(). The pick is reported by
 * position; the listener dismisses the dialog.
 */
public class DataDialog<T> extends AppBaseDialogFragment {

    private String title = "";
    private List<T> dataList = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public DataDialog() {
        // Set in the constructor so the dialog has no title bar; the title shows in the layout's
        // own text view instead.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemSelectedListeners(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_data;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        TextView tv_title = getView().findViewById(R.id.tv_title);
        ListView list_view = getView().findViewById(R.id.list_view);
        tv_title.setText(title);
        list_view.setEmptyView(getView().findViewById(R.id.tv_no_record_found));
        list_view.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_data_dialog, dataList));
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelectedListener(position);
                }
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelectedListener(int position);
    }
}
