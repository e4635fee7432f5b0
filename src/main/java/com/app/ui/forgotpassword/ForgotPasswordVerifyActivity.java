/*
 * Runs the second step of password recovery for the identifier passed under "DATA". It checks a
 * 6-digit OTP, which can be typed or filled in from an SMS, and a new password with its
 * confirmation, then sends a verify request. On success it saves the returned user as logged in
 * and opens the dashboard in a fresh task. The resend link is disabled during a 60-second
 * countdown, which starts when the screen is set up and again after each successful resend. Both
 * web calls return through onWebRequestResponse. The SMS listener starts in each onResume, and
 * onDestroy cancels the timer and unregisters the receiver.
 */
package com.app.ui.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.webrequestmodel.ForgotPasswordRequestModel;
import com.app.model.webrequestmodel.ForgotPasswordVerifyRequestModel;
import com.app.model.webresponsemodel.StudentLoginResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.customviews.OtpView;
import com.fcm.NotificationPrefs;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

import java.util.regex.Pattern;

public class ForgotPasswordVerifyActivity extends AppBaseActivity {


    /**
     * The value is read fresh from the launching intent on each call. It is "" when there are no
     * extras or no "DATA" key, which the callers treat as missing input.
     */
    private String getMobileNumber() {
        String mobile = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("DATA", "");
        }
        return mobile;
    }


    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_mobile_number = (TextView) findViewById(R.id.tv_mobile_number);
        otp_view = (OtpView) findViewById(R.id.otp_view);
        tv_resend = (TextView) findViewById(R.id.tv_resend);

        et_password = (EditText) findViewById(R.id.et_password);
        et_cnfrm_password = (EditText) findViewById(R.id.et_cnfrm_password);
        tv_verify = (TextView) findViewById(R.id.tv_verify);


        // The resend listener set here is removed straight away by startCounter and comes back
        // only when the countdown finishes.
        tv_resend.setOnClickListener(this);
        tv_verify.setOnClickListener(this);

        startCounter(60000);
        tv_mobile_number.setText(getMobileNumber());


    }

    TextView tv_mobile_number, tv_resend, tv_verify;
    EditText et_password, et_cnfrm_password;
    OtpView otp_view;
    /**
     * Holds the most recent timer, so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_resend) {
            callForgotPassword();
        } else if (id == R.id.tv_verify) {
            callForgotPasswordVerify();
        }
    }


    /**
     * The label is shown as minutes and seconds. For example, 60000 ms gives 60 s, so 1 minute and
     * 0 seconds, shown as "01:00"; 90500 ms gives 90 s (the division drops the 500 ms), shown as
     * "01:30". The link stays dimmed and unclickable until onFinish.
     */
    public void startCounter(long leftTimeInMilliseconds) {
        long seconds = leftTimeInMilliseconds / 1000;
        long minutes = seconds / 60;
        seconds = seconds - minutes * 60;

        tv_resend.setText(String.format("%02d:%02d", minutes, seconds));
        tv_resend.setOnClickListener(null);
        tv_resend.setAlpha(0.5f);

        countDownTimer = new CountDownTimer(leftTimeInMilliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The callbacks stop once the activity is finishing, so they don't update views on
                // a screen that is closing.
                if (isFinishing()) {
                    return;
                }
                tv_resend.setOnClickListener(null);
                tv_resend.setAlpha(0.5f);

                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds - minutes * 60;
                tv_resend.setText(String.format("%02d:%02d", minutes, seconds));
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                tv_resend.setText("Resend code");
                // The activity itself is the click handler again, so a tap on resend goes to
                // callForgotPassword through onClick.
                tv_resend.setOnClickListener(ForgotPasswordVerifyActivity.this);
                tv_resend.setAlpha(1f);

            }
        }.start();
    }

    /**
     * Resends to the identifier passed in, not to anything typed on this screen.
     */
    private void callForgotPassword() {
        String mobile = getMobileNumber();

        if (mobile.isEmpty()) {
            showErrorMsg("Please enter mobile number/email.");
            return;
        }

            ForgotPasswordRequestModel forgotPasswordRequestModel = new ForgotPasswordRequestModel();
            forgotPasswordRequestModel.username = mobile;
            forgotPasswordRequestModel.atype = "forget";
            forgotPasswordRequestModel.device_id = DeviceUtil.getUniqueDeviceId();
            forgotPasswordRequestModel.devicetype = "android";
            forgotPasswordRequestModel.devicetoken = NotificationPrefs.getInstance(this).getNotificationToken();
            displayProgressBar(false);
            getWebRequestHelper().forgotPassword(forgotPasswordRequestModel, this);
    }


    private void callForgotPasswordVerify() {
        String otp = otp_view.getOTP();
        // The OTP must be exactly 6 characters after trimming, but the untrimmed string is what
        // goes into the request.
        if (otp == null || otp.trim().isEmpty() || otp.trim().length() != 6) {
            showErrorMsg("Please enter valid otp.");
            return;
        }
        String password = et_password.getText().toString();
        if (password.isEmpty()) {
            showErrorMsg("Please enter password.");
            return;
        }
        String cnfrmpassword = et_cnfrm_password.getText().toString();
        if (cnfrmpassword.isEmpty()) {
            showErrorMsg("Please re-enter password.");
            return;
        }
        // Pattern.matches checks the whole string: 6 to 15 characters, none of them whitespace.
        // "abcdef" passes, while "abc12" (5 characters) and "abc def" fail. This runs before the
        // confirmation check, so the mismatch message appears only for a valid password.
        if (!Pattern.matches("[^\\s]{6,15}", password)) {
            showErrorMsg("Password should be 6-15 characters long");
            return;
        }
        if (!password.equals(cnfrmpassword)) {
            showErrorMsg("Password is not match");
            return;
        }
        String mobile = getMobileNumber();

        if (mobile.isEmpty()) {
            showErrorMsg("Please enter mobile number/email.");
            return;
        }

            ForgotPasswordVerifyRequestModel forgotPasswordVerifyRequestModel = new ForgotPasswordVerifyRequestModel();
            forgotPasswordVerifyRequestModel.username = mobile;
            forgotPasswordVerifyRequestModel.otp = otp;
            forgotPasswordVerifyRequestModel.password = password;
            forgotPasswordVerifyRequestModel.device_id = DeviceUtil.getUniqueDeviceId();
            forgotPasswordVerifyRequestModel.devicetype = "android";
            forgotPasswordVerifyRequestModel.devicetoken = NotificationPrefs.getInstance(this).getNotificationToken();
            displayProgressBar(false);
            getWebRequestHelper().forgotPasswordVerify(forgotPasswordVerifyRequestModel, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // When the application's check returns true, the reply is not handled any further, and
        // neither super nor the handlers below run.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            case ID_FORGOT_PASSWORD_VERIFY:
                handleForgotPasswordVerifyResponse(webRequest);
                break;

            case ID_FORGOT_PASSWORD:
                handleForgotPasswordResponse(webRequest);
                break;
        }
    }

    private void handleForgotPasswordVerifyResponse(WebRequest webRequest) {
        StudentLoginResponseModel responseModel = webRequest.getResponsePojo(StudentLoginResponseModel.class);
        if (responseModel == null) return;
        if (responseModel.isError()) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        // The user is saved before navigation, and the dashboard is opened with no extras.
        getUserPrefs().saveLoggedInUser(responseModel.getData());
        goToDashboardActivity(null);
    }

    private void handleForgotPasswordResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) return;
        if (responseModel.isError()) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        // A successful resend restarts the 60-second countdown. After an error, the link stays in
        // its enabled "Resend code" state.
        startCounter(60000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener starts again on every resume, so returning to the screen starts it again.
        startSMSListener();
    }

    @Override
    public void onOTPReceived(String smsText) {
        // The OTP is taken from characters 4 to 9 of the SMS text
        if (smsText.length() < 10) return;
        String otp = smsText.substring(4, 10);
        MyApplication.getInstance().printLog("parseOtp: ", otp);
        if (! TextUtils.isDigitsOnly(otp)) {
            return;
        }
        otp_view.setText(otp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        if (getSmsReceiver() != null) {
            LocalBroadcastManager.getInstance(ForgotPasswordVerifyActivity.this).unregisterReceiver(getSmsReceiver());
        }
    }


    private void goToDashboardActivity(Bundle intentValue) {
        Intent intent = new Intent(this, MainActivity.class);
        if (intentValue != null) {
            intent.putExtras(intentValue);
        }
        // CLEAR_TASK together with NEW_TASK makes the dashboard the root of a new task, which
        // removes both password-recovery screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password_verify;
    }
}
