/*
 * Checks the trimmed user id, keeps the request in a field and sends it for a one-time code. The
 * answer handler then reads that same field and hands the request, as JSON under the key DATA, to
 * the code dialog. Any button of that dialog closes it, and only the positive one opens the parent
 * home in a new task that replaces this screen's task.
 */
package com.app.ui.login.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.AppLinkModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.ui.dialogs.SignWithOtpDialog;
import com.app.ui.forgotpassword.ForgotPasswordActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;

/**
 * The parent's page of the login screen: the user id is sent for a one-time code, which the code
 * dialog then signs in with.
 */
public class ParentLoginFragment extends AppBaseFragment {

    private AppLinkModel appLinkModel;
    private EditText et_user_id;
    private StudentLoginOTPRequestModel otpRequestModel;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_parent_login;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        et_user_id = getView().findViewById(R.id.et_user_id);
        getView().findViewById(R.id.tv_get_otp).setOnClickListener(this);
        getView().findViewById(R.id.tv_forgot_password).setOnClickListener(this);
    }

    /**
     * Takes the school's links that the login screen received.
     */
    public void updateData(AppLinkModel appLinkModel) {
        this.appLinkModel = appLinkModel;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_otp) {
            sendOtp();
        } else if (view.getId() == R.id.tv_forgot_password) {
            startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
        }
    }

    private void sendOtp() {
        String userId = et_user_id.getText().toString().trim();
        // An id of only spaces trims to empty and is refused here, so no request is sent.
        if (userId.isEmpty()) {
            showErrorMsg("Please enter user id.");
            return;
        }
        // A new request is made each time, so the dialog gets the id of the latest send.
        otpRequestModel = new StudentLoginOTPRequestModel();
        otpRequestModel.UserName = userId;
        displayProgressBar(false);
        getWebRequestHelper().studentLoginWithOtp(otpRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is closed before the id check, so it goes away for any answer this
        // fragment gets.
        dismissProgressBar();
        if (webRequest.getWebRequestId() != ID_LOGIN_WITH_OTP) return;
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // An answer that could not be read as a response model ends here without a message.
        if (responseModel == null) return;
        if (responseModel.isError()) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("DATA", new Gson().toJson(otpRequestModel));
        SignWithOtpDialog signWithOtpDialog = SignWithOtpDialog.getInstance(bundle);
        signWithOtpDialog.setOnClickListener(new SignWithOtpDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                // Any other button closes the dialog and leaves the user on the login page.
                if (which == DialogInterface.BUTTON_POSITIVE) goToMainActivity();
            }
        });
        signWithOtpDialog.show(getChildFragmentManager(), SignWithOtpDialog.class.getSimpleName());
    }

    private void goToMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Clearing the task removes the login screen, so Back from the home does not come back
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
