/*
 * Shows a chapter's description, rendered from HTML, in a centered dialog with a close icon. The
 * chapter arrives as a JSON string under the "DATA" argument key. getModel parses it with Gson
 * into a ChapterModel, and initializeComponent renders its description in legacy HTML mode. The
 * close icon goes to the optional OnClickListener as BUTTON_NEGATIVE, or dismisses the dialog when
 * none is set.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.model.ChapterModel;
import com.base.BaseFragment;
import com.google.gson.Gson;

public class DescriptionDialog extends AppBaseDialogFragment  {

    ImageView iv_close;
    TextView tv_description;

    OnClickListener onClickListener;

    public static DescriptionDialog getInstance(Bundle args) {
        DescriptionDialog fragment = new DescriptionDialog();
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
        return R.layout.dialog_description;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return Resources.ID_NULL;
    }

    /**
     * Gives null when there are no arguments or when isValidString does not accept the DATA value.
     */
    private ChapterModel getModel() {
        if(getArguments() != null) {
            String data = getArguments().getString("DATA");

            if(isValidString(data)) {
                Gson gson = new Gson();
                return gson.fromJson(data, ChapterModel.class);
            }
        }

        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_close = getView().findViewById(R.id.iv_close);
        tv_description = getView().findViewById(R.id.tv_description);

        iv_close.setOnClickListener(this);

        ChapterModel model = getModel();
        // The close icon is wired before this check, so the dialog can still be closed when no
        // chapter was passed; the description view then keeps its layout text.
        if(model == null) {
            return;
        }

        tv_description.setText(HtmlCompat.fromHtml(model.getDescription(),HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if(id == R.id.iv_close) {
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Dialog-specific callback, separate from DialogInterface.OnClickListener; which is
     * BUTTON_NEGATIVE when the close icon is tapped.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }
}
