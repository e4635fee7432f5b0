/*
 * Shows a small dialog, centred and sized to its content, whose four rows all send their taps to
 * this fragment's onClick. That method passes the dialog and the tapped row's view id to the
 * listener set through setOnClickListener, and leaves dismissing to that listener. With no
 * listener a tap only dismisses. Build the dialog with getInstance and set the listener before the
 * user can tap, since onClick reads the field at tap time.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

/**
 * Shortcut menu of the parent screens: Diary, Live Class, Syllabus Progress and Notification. A tap
 * hands the tapped row's id to the listener, which opens the screen and dismisses.
 */
public class SortCutDialog extends AppBaseDialogFragment {

    OnClickListener onClickListener;

    public static SortCutDialog getInstance(Bundle args) {
        SortCutDialog fragment = new SortCutDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_sort_cut;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        // Returns the platform's invalid resource id, so this dialog names no container view for
        // child fragments.
        return Resources.ID_NULL;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        getView().findViewById(R.id.ll_home_work).setOnClickListener(this);
        getView().findViewById(R.id.ll_live_class).setOnClickListener(this);
        getView().findViewById(R.id.ll_syllabus_progress).setOnClickListener(this);
        getView().findViewById(R.id.ll_notification).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open until the listener closes it.
        if (onClickListener != null) {
            onClickListener.onClick(getDialog(), v.getId());
        } else {
            this.dismiss();
        }
    }

    public interface OnClickListener {
        void onClick(Dialog dialog, int id);
    }
}
