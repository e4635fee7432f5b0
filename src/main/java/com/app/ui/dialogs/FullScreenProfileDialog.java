/*
 * Shows one image over the whole screen, with a back icon that dismisses it. For a non-empty
 * imagePath, initializeComponent shows the progress bar and hands the image view, progress bar,
 * path and the no_image drawable to the host's loadImage. The cast means the host activity must be
 * an AppBaseActivity. With no path, it hides the progress bar and shows the launcher icon instead.
 * setupDialog stretches the window to match its parent both ways.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

public class FullScreenProfileDialog extends AppBaseDialogFragment {

    private ImageView tiv_profile, iv_back;
    private ProgressBar pb_image;
    private String imagePath;


    public  String getImagePath() {
        return imagePath;
    }

    /**
     * The path is read only when the view is built, so set it before the view is created; a later
     * change does not reload the image.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_full_screen;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return View.NO_ID;
    }


    @Override
    public void initializeComponent() {
        tiv_profile = getView().findViewById(R.id.tiv_profile);
        pb_image = getView().findViewById(R.id.pb_image);
        iv_back = getView().findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        updateViewVisibitity(pb_image, View.VISIBLE);
        if (imagePath != null && !imagePath.isEmpty()) {
            ((AppBaseActivity) getActivity()).loadImage(getContext(), tiv_profile, pb_image, imagePath, R.drawable.no_image);
        } else {
            updateViewVisibitity(pb_image, View.GONE);
            tiv_profile.setImageResource(R.mipmap.ic_launcher);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

    }

}
