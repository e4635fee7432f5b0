/*
 * Asks the user to confirm logging out, reusing the confirmation layout. It reads the same
 * "message", "pos" and "neg" arguments, with empty, "YES" and "CANCEL" fallbacks. Cancel only
 * dismisses. OK sends a logout request to the server with this dialog as the callback.
 * onWebRequestResponse passes the logout reply to handleLogoutResponse, and only a reply without
 * an error closes the dialog or reaches the listener.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.LogOutRequestModel;
import com.base.BaseFragment;
import com.fcm.NotificationPrefs;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

public class LogOutDialog extends AppBaseDialogFragment {

    TextView tv_message;
    TextView tv_cancel;
    TextView tv_ok;

    /**
     * Called only with BUTTON_POSITIVE after a successful logout reply; a cancel tap never reaches
     * it. When it is set, dismissing after success is left to it.
     */
    DialogInterface.OnClickListener onClickListener;

    public static LogOutDialog getInstance(Bundle args) {
        LogOutDialog fragment = new LogOutDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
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
        return R.layout.dialog_confirmation;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return Resources.ID_NULL;
    }

    private String getMessage() {
        String message = null;
        if (getArguments() != null) {
            message = getArguments().getString("message");
        }

        if (message == null) {
            message = "";
        }

        return message;
    }

    private String getPositiveBtnText() {
        String pos = null;
        if (getArguments() != null) {
            pos = getArguments().getString("pos");
        }

        if (pos == null) {
            pos = "YES";
        }

        return pos;
    }

    private String getNegativeBtnText() {
        String neg = null;
        if (getArguments() != null) {
            neg = getArguments().getString("neg");
        }

        if (neg == null) {
            neg = "CANCEL";
        }

        return neg;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_message = getView().findViewById(R.id.tv_message);
        tv_message.setText(getMessage());

        tv_cancel = getView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(getNegativeBtnText());
        tv_cancel.setOnClickListener(this);

        tv_ok = getView().findViewById(R.id.tv_ok);
        tv_ok.setText(getPositiveBtnText());
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this fragment as their click listener, so the view id selects the
        // action.
        switch (v.getId()) {
            case R.id.tv_cancel: {
                this.dismiss();
                break;
            }

            case R.id.tv_ok: {

                // The request is built from whichever account is stored: the user id wins over the
                // teacher id, and with neither stored UserId keeps the model's default.
                UserModel userModel = getUserModel();
                TeacherModel teacherModel = getTeacherModel();
                LogOutRequestModel requestModel = new LogOutRequestModel();
                if (userModel != null) {
                    requestModel.UserId = userModel.getId();
                } else if (teacherModel != null) {
                    requestModel.UserId = teacherModel.getId();
                }
                // The device id and the stored notification token are sent along with the account
                // id.
                requestModel.DeviceId = DeviceUtil.getUniqueDeviceId();

                requestModel.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();

                // The progress bar is shown before the request and hidden again in
                // onWebRequestResponse.
                displayProgressBar(false);
                // This fragment is passed as the callback, so the reply arrives in
                // onWebRequestResponse below.
                getWebRequestHelper().logout(requestModel, this);

                break;
            }
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is hidden before the id check, so every reply clears it, including
        // replies with ids not handled below.
        dismissProgressBar();

        switch (request.getWebRequestId()) {
            // logout request
            case ID_LOG_OUT: {
                handleLogoutResponse(request);
                break;
            }
        }
    }

    private void handleLogoutResponse(WebRequest request) {
        // Any unparsable response leaves the dialog open with no message. A server error also
        // leaves it open, and its message is shown.
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            } else {
                this.dismiss();
            }
        } else if (isValidString(responseModel.getMessage())) {
            showErrorMsg(responseModel.getMessage());
        }
    }
}
