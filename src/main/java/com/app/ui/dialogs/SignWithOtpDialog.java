/*
 * Collects a one-time code to finish a student login, with a resend option that unlocks after a
 * one-minute countdown. The login data arrives as JSON under the "DATA" argument key and is parsed
 * by getOtpData on each use. submitData combines its UserName with the typed code, the device id
 * and the notification token into a login request sent with this dialog as the callback.
 * onWebRequestResponse passes the login reply to handleLoginResponse. That method saves the
 * returned user and reports BUTTON_POSITIVE to the listener or dismisses, or it shows the server's
 * error message. The close icon reports BUTTON_NEGATIVE or dismisses.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webresponsemodel.StudentLoginResponseModel;
import com.base.BaseFragment;
import com.fcm.NotificationPrefs;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

public class SignWithOtpDialog extends AppBaseDialogFragment {

    /**
     * Countdown length in milliseconds; 60000 is shown as 01:00.
     */
    public static final int OTP_COUNTER = 60000;

    ImageView iv_close;
    EditText et_otp;
    TextView tv_submit;
    TextView tv_resend;

    OnClickListener onClickListener;
    /**
     * Holds the latest timer only. Within this class, startCounter runs from initializeComponent
     * and from resend, and resend is clickable only after onFinish, so those calls do not replace
     * a running timer.
     */
    CountDownTimer countDownTimer;

    public static SignWithOtpDialog getInstance(Bundle args) {
        SignWithOtpDialog fragment = new SignWithOtpDialog();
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
        return R.layout.dialog_sign_with_otp;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return Resources.ID_NULL;
    }

    private StudentLoginOTPRequestModel getOtpData() {
        if(getArguments() != null) {
            String data = getArguments().getString("DATA");

            if(isValidString(data)) {
                Gson gson = new Gson();
                return gson.fromJson(data, StudentLoginOTPRequestModel.class);
            }
        }

        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // The code is typed into the view whose layout id is et_mobile_number.
        et_otp = getView().findViewById(R.id.et_mobile_number);
        iv_close = getView().findViewById(R.id.iv_close);
        tv_submit = getView().findViewById(R.id.tv_submit);
        tv_resend = getView().findViewById(R.id.tv_resend);

        iv_close.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        // startCounter below clears the resend listener again at once, so resend stays off until
        // the first countdown ends.
        tv_submit.setOnClickListener(this);

        startCounter(OTP_COUNTER);
    }

    public void startCounter(long timeToStart) {
        long millisecondsToStart = timeToStart;

        // Splits milliseconds into mm:ss: 60000 gives minute 1 and second (60000 - 60000) / 1000 =
        // 0, shown as 01:00; 75000 would give 01:15.
        long minute = millisecondsToStart / 60000;
        long second = (millisecondsToStart - (minute * 60 * 1000)) / 1000;

        // Disabling the button
        tv_resend.setText(String.format("%02d:%02d", minute, second));
        tv_resend.setOnClickListener(null);
        tv_resend.setAlpha(0.5f);

        // Start timer
        countDownTimer = new CountDownTimer(millisecondsToStart, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // When isValidActivity returns false, the tick changes no views.
                if (!isValidActivity()) {
                    return;
                }

                tv_resend.setOnClickListener(null);
                tv_resend.setAlpha(0.5f);
                // Integer division drops partial seconds: 59500 ms left gives 0 minutes and 59
                // seconds, shown as 00:59.
                long minutesLeft = millisUntilFinished / 60000;
                long secondsLeft = (millisUntilFinished - (minutesLeft * 60 * 1000)) / 1000;
                String textToShow = String.format("%02d:%02d", minutesLeft, secondsLeft);
                tv_resend.setText(textToShow);
            }

            @Override
            public void onFinish() {
                if (!isValidActivity()) {
                    return;
                }

                // Actions when timer finishes
                tv_resend.setText("Resend OTP");
                // Re-enables resend by attaching this dialog as the listener again; a tap asks for a
                // new code and starts the countdown over.
                tv_resend.setOnClickListener(SignWithOtpDialog.this);
                tv_resend.setAlpha(1);
            }
        };
        // Cancelled with the view in onDestroyView, so a rebuilt view runs only its own timer.
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) countDownTimer.cancel();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (onClickListener != null) {
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.tv_submit:
                submitData();
                break;
            case R.id.tv_resend:
                // Asks for a new code with the same parsed DATA and restarts the countdown at
                // once, without waiting for the reply.
                getWebRequestHelper().studentLoginWithOtp(getOtpData(), this);
                startCounter(OTP_COUNTER);
                break;
        }
    }

    private void submitData() {
        // Blank or whitespace-only input is rejected.
        String otp = et_otp.getText().toString().trim();
        if(TextUtils.isEmpty(otp)) {
            showErrorMsg("Please enter otp");
            return;
        }

        // Checked after the code, so an empty field is reported even when DATA is missing; missing
        // DATA then ends the submit with no message.
        StudentLoginOTPRequestModel data = getOtpData();
        if(data == null) {
            return;
        }

        StudentLoginRequestModel requestModel = new StudentLoginRequestModel();
        requestModel.UserName = data.UserName;
        requestModel.OTP = otp;
        requestModel.DeviceId = DeviceUtil.getUniqueDeviceId();
        requestModel.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();

        displayProgressBar(false);
        getWebRequestHelper().studentLogin(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is hidden before the id check, so replies with ids not handled below
        // also clear it.
        dismissProgressBar();

        switch (request.getWebRequestId()) {
            // student login request
            case ID_STUDENT_LOGIN: {
                handleLoginResponse(request);
                break;
            }
        }
    }

    private void handleLoginResponse(WebRequest request) {
        StudentLoginResponseModel responseModel = request.getResponsePojo(StudentLoginResponseModel.class);
        if(responseModel == null) {
            return;
        }

        // A success without user data neither saves nor closes, and the dialog stays open.
        if(!responseModel.isError()) {
            UserModel userModel = responseModel.getData();
            if(userModel == null) {
                return;
            }

            // The user is stored before the listener runs, so the listener can already read the
            // logged-in user.
            getUserPrefs().saveLoggedInUser(userModel);

            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            } else {
                this.dismiss();
            }
        } else {
            String message = responseModel.getMessage();
            if(isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    /**
     * which is BUTTON_NEGATIVE for the close icon and BUTTON_POSITIVE after a saved login.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }
}
