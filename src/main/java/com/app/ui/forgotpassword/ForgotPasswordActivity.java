/*
 * Runs the first step of password recovery: the user types a phone number or an e-mail, and the
 * screen sends a "forget" request for it. A press on submit goes through goToForward, which may
 * first wait for the SMS permission, then callForgotPassword. The reply comes back through
 * onWebRequestResponse and handleForgotPasswordResponse, which opens ForgotPasswordVerifyActivity
 * with the trimmed input under "DATA". That screen is started for result 102, and onActivityResult
 * closes this one when it returns RESULT_OK. A text watcher shares lastFilterLength and isEmail
 * with the rest of the class and swaps the field's length limit as the input changes between
 * digits-only and mixed text.
 */
package com.app.ui.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.webrequestmodel.ForgotPasswordRequestModel;
import com.fcm.NotificationPrefs;
import com.medy.retrofitwrapper.WebRequest;
import com.permissions.PermissionHelperNew;
import com.utilities.DeviceUtil;

public class ForgotPasswordActivity extends AppBaseActivity implements PermissionHelperNew.OnSpecificPermissionGranted {
    /**
     * Digits-only input is capped at 15 characters and any other input at 50; the filters are
     * built once and reused on every swap.
     */
    public static final int EMAIL_MAX_LENGTH = 50, PHONE_MAX_LENGTH = 15;
    public static final InputFilter.LengthFilter EMAIL_FILTER_LENGTH = new InputFilter.LengthFilter(EMAIL_MAX_LENGTH);
    public static final InputFilter.LengthFilter PHONE_FILTER_LENGTH = new InputFilter.LengthFilter(PHONE_MAX_LENGTH);

    /**
     * Holds the limit that is currently set, so the watcher replaces the filters only when the
     * kind of input changes; it starts at 50 to match the e-mail limit used for an empty field.
     */
    private int lastFilterLength = EMAIL_MAX_LENGTH;
    /**
     * Set to true only when non-empty text holds a non-digit character, and reset to false for
     * digits-only or empty text.
     */
    private boolean isEmail = false;

    private ImageView iv_back;
    private TextView tv_header_name;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_header_name = (TextView) findViewById(R.id.tv_header_name);
        // The header text is set here in code rather than taken from the layout.
        tv_header_name.setText("Change Password");

        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Switch the length limit depending on whether a phone number or an e-mail is typed
        et_mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // For example, "98" is digits only, so the limit becomes 15; then "98a" switches
                // it to 50 and sets isEmail. Clearing the field goes back to 50 with isEmail
                // false. setFilters replaces the whole filter array, so only one length filter is
                // active at a time.
                if (!text.isEmpty()) {
                    if (TextUtils.isDigitsOnly(text)) {
                        if (lastFilterLength != PHONE_MAX_LENGTH) {
                            lastFilterLength = PHONE_MAX_LENGTH;
                            isEmail = false;
                            et_mobile_number.setFilters(new InputFilter[]{PHONE_FILTER_LENGTH});
                        }
                    } else {
                        if (lastFilterLength != EMAIL_MAX_LENGTH) {
                            lastFilterLength = EMAIL_MAX_LENGTH;
                            isEmail = true;
                            et_mobile_number.setFilters(new InputFilter[]{EMAIL_FILTER_LENGTH});
                        }
                    }
                } else {
                    if (lastFilterLength != EMAIL_MAX_LENGTH) {
                        lastFilterLength = EMAIL_MAX_LENGTH;
                        isEmail = false;
                        et_mobile_number.setFilters(new InputFilter[]{EMAIL_FILTER_LENGTH});
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the fade animation applies to this screen as it
        // closes.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_submit) {
            goToForward();
        }
    }

    private void goToForward() {
        // When the helper returns true, submit stops here, and the request is sent later from
        // onPermissionGranted once the grant arrives for request code 1229.
        if (PermissionHelperNew.needSMSPermission(this, this)) {
            return;
        }
        callForgotPassword();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to the helper, which reports back through
        // onPermissionGranted.
        PermissionHelperNew.onSpecificRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(boolean granted, boolean neverAsk, String permissionType, int requestCode) {
        switch (requestCode) {
            case 1229:
                // A denial leads to one of two alerts, depending on whether the system will still
                // show the permission prompt; in both cases no request is sent.
                if (granted) {
                    callForgotPassword();
                } else if (neverAsk) {
                    PermissionHelperNew.showNeverAskAlert(this, true, requestCode);
                } else {
                    PermissionHelperNew.showSpecificDenyAlert(this, permissionType, requestCode, true);
                }
                break;
        }
    }


    /**
     * Assigned in initializeComponent and read by the watcher, callForgotPassword and
     * handleForgotPasswordResponse.
     */
    EditText et_mobile_number;
    TextView tv_submit;

    private void callForgotPassword() {
        // Only surrounding whitespace is removed; no empty or format check happens before the
        // request is sent.
        String mobile = et_mobile_number.getText().toString().trim();

            ForgotPasswordRequestModel forgotPasswordRequestModel = new ForgotPasswordRequestModel();
            forgotPasswordRequestModel.username = mobile;
            forgotPasswordRequestModel.atype = "forget";
            forgotPasswordRequestModel.device_id = DeviceUtil.getUniqueDeviceId();
            forgotPasswordRequestModel.devicetype = "android";
            forgotPasswordRequestModel.devicetoken = NotificationPrefs.getInstance(this).getNotificationToken();
            // The progress bar stays up until onWebRequestResponse dismisses it.
            displayProgressBar(false);
            getWebRequestHelper().forgotPassword(forgotPasswordRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before the request id is checked, so it closes for any
        // reply.
        dismissProgressBar();
            switch (webRequest.getWebRequestId()) {
                case ID_FORGOT_PASSWORD:
                    handleForgotPasswordResponse(webRequest);
                    break;
            }
    }

    private void handleForgotPasswordResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A reply that cannot be parsed is dropped without a message, and the user stays on this
        // screen.
        if (responseModel == null) return;
        if (responseModel.isError()) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        Bundle bundle = new Bundle();
        // The value is read again from the field when the reply arrives, rather than taken from
        // the request that was sent.
        bundle.putString("DATA", et_mobile_number.getText().toString().trim());
        goToForgotPasswordVerifyActivity(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 102 is the request code that goToForgotPasswordVerifyActivity uses. Any result other
            // than RESULT_OK keeps this screen open, so the user can submit again.
            case 102:
                if (resultCode == RESULT_OK) {
                    supportFinishAfterTransition();
                }
                break;
        }
    }

    private void goToForgotPasswordVerifyActivity(Bundle intentValues) {
        Intent intent = new Intent(this, ForgotPasswordVerifyActivity.class);
        if (intentValues != null) {
            intent.putExtras(intentValues);
        }
        // It is started for a result so that onActivityResult can finish this screen once the
        // verify step reports success.
        startActivityForResult(intent, 102);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

}
