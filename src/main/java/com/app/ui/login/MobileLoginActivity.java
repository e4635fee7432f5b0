/*
 * Completes a student login with a six-digit one-time code. The launching intent carries a
 * prefilled code under "Otp" and a JSON login request under "RegisterModel". A 60-second countdown
 * keeps the resend label disabled. Verifying sends the username from that JSON, the entered code,
 * the device id and the notification token, and a successful reply saves the user and opens the
 * dashboard as a fresh task. Resending posts the same JSON request again and restarts the
 * countdown on success, and codes read from an SMS are typed into the view.
 */
package com.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webresponsemodel.StudentLoginResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.customviews.OtpView;
import com.fcm.NotificationPrefs;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

public class MobileLoginActivity extends AppBaseActivity {

    OtpView otp_view;
    TextView tv_resend, tv_verify_mobile;
    /**
     * Holds the most recent countdown so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    private String getOtp() {
        // Returns "" when the intent has no extras, and null when the extras lack "Otp".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getString("Otp");
        }
        return "";
    }

    private String getLoginModel() {
        // Requires the launching intent to carry extras. The string is the JSON form of a
        // StudentLoginOTPRequestModel, parsed by both resend and verify.
        return getIntent().getExtras().getString("RegisterModel");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        otp_view = (OtpView) findViewById(R.id.otp_view);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        tv_verify_mobile = (TextView) findViewById(R.id.tv_verify_mobile);

        tv_resend.setOnClickListener(this);
        tv_verify_mobile.setOnClickListener(this);

        // 60000 ms starts the label at "01:00".
        startCounter(60000L);

        if (isValidString(getOtp())) {
            otp_view.setText(getOtp());
        }

    }

    @Override
    public void onClick(View p_view) {
        switch (p_view.getId()) {
            case R.id.tv_resend:
                callResendOtp();
                break;
            case R.id.tv_verify_mobile:
                callVerifyOtp();
                break;
        }
    }

    private void callResendOtp() {
        displayProgressBar(false);
        // Resends with the same deserialized request; its reply arrives as ID_LOGIN_WITH_OTP.
        getWebRequestHelper().studentLoginWithOtp(new Gson().fromJson(getLoginModel(), StudentLoginOTPRequestModel.class), this);
    }

    private void callVerifyOtp() {
        String msg = "";
        String otp = otp_view.getOTP();

        // The code is trimmed and must be exactly six characters: " 12345 " trims to 5 and is
        // rejected, while "123456" passes. Digits are not checked here.
        if (otp == null || otp.trim().isEmpty() || otp.trim().length() != 6) {
            msg = "Please enter valid otp.";
        }

        if (!msg.isEmpty()) {
            showErrorMsg(msg);
            return;
        }

        StudentLoginRequestModel requestModel = new StudentLoginRequestModel();
        requestModel.UserName = new Gson().fromJson(getLoginModel(), StudentLoginOTPRequestModel.class).UserName;
        requestModel.OTP = otp.trim();
        requestModel.DeviceId = DeviceUtil.getUniqueDeviceId();
        requestModel.MobileToken = NotificationPrefs.getInstance(this).getNotificationToken();
        displayProgressBar(false);
        getWebRequestHelper().studentLogin(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest p_webRequest) {
        dismissProgressBar();
        // When the application handles an unauthorized response, no further handling happens here.
        if (MyApplication.getInstance().checkUnAuthCode(p_webRequest)) {
            return;
        }
        super.onWebRequestResponse(p_webRequest);
        switch (p_webRequest.getWebRequestId()) {
            case ID_STUDENT_LOGIN:
                handleLoginResponse(p_webRequest);
                break;
            case ID_LOGIN_WITH_OTP:
                handleResendOtpResponse(p_webRequest);
                break;
        }
    }

    private void handleLoginResponse(WebRequest p_webRequest) {
        StudentLoginResponseModel responseModel = p_webRequest.getResponsePojo(StudentLoginResponseModel.class);
        // A response that cannot be parsed is ignored without any message.
        if (responseModel == null) return;
        if (responseModel.isError()) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        // The user is saved before navigating, so the dashboard starts with a logged-in user.
        getUserPrefs().saveLoggedInUser(responseModel.getData());
        goToDashboardActivity(null);
    }

    private void handleResendOtpResponse(WebRequest p_webRequest) {
        AppBaseResponseModel responseModel = p_webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) return;
        if (responseModel.isError()) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        startCounter(60000L);
    }


    private void goToDashboardActivity(Bundle bundle) {
        Intent intent = new Intent(this, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK together with NEW_TASK empties the task, so Back from the dashboard cannot
        // return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    public void startCounter(long millis) {
        // Example: 90000 ms gives min 1 and sec 30, so the label shows "01:30".
        long sec = (millis / 1000) % 60;
        long min = millis / (1000 * 60);

        tv_resend.setText(String.format("%02d:%02d", min, sec));

        // Resend stays disabled and dimmed until onFinish restores the listener and full opacity.
        tv_resend.setOnClickListener(null);
        tv_resend.setAlpha(0.5f);

        countDownTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {

                // The checks against isFinishing stop the timer from updating the views of a
                // closing activity.
                if (MobileLoginActivity.this.isFinishing()) {
                    return;
                }
                tv_resend.setOnClickListener(null);
                tv_resend.setAlpha(0.5f);

                long second = (millisUntilFinished / 1000) % 60;
                long minute = millisUntilFinished / (1000 * 60);
                tv_resend.setText(String.format("%02d:%02d", minute, second));
            }

            public void onFinish() {
                if (MobileLoginActivity.this.isFinishing()) {
                    return;
                }
                tv_resend.setText("Resend code");
                tv_resend.setOnClickListener(MobileLoginActivity.this);
                tv_resend.setAlpha(1.0f);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the SMS listener restarts each time the screen returns to the
        // foreground.
        startSMSListener();
    }

    @Override
    public void onOTPReceived(String smsText) {
        // The code is taken from characters 4 through 9 of the message. Messages shorter than 10
        // characters are skipped, and the code is filled in only if those six characters are all
        // digits.
        if (smsText.length() < 10) return;
        String otpCode = smsText.substring(4, 10);
        MyApplication.getInstance().printLog("parseOtp: ", otpCode);
        if (TextUtils.isDigitsOnly(otpCode)) otp_view.setText(otpCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest countdown and unregisters the SMS receiver from LocalBroadcastManager
        // when the screen is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        if (getSmsReceiver() != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(getSmsReceiver());
    }

}
