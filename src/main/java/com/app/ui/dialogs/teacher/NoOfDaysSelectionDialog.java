package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.view.WindowManager;

import com.app.model.teacher.NoOfDaysModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

/**
 * Number of days picker that keeps the base selection dialog's behaviour and only resizes its window to
 * 90% of the screen width, height fitting the content.
 */
public class NoOfDaysSelectionDialog extends DataDialog<NoOfDaysModel> {

    public NoOfDaysSelectionDialog() {
        setTitle("Select no of days");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = DeviceScreenUtil.getInstance().getWidth(0.9f);
        // Applied after the base setup: 90% of the screen width, about 972 px on a 1080 px screen,
        // with height fitting the list.
        params.dimAmount = 0.8f;
    }
}
