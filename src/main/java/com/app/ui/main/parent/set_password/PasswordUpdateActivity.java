/*
 * Lets a signed-in student change their password and then signs them out once the server accepts
 * the change. Tapping the update view runs the field checks and sends the request with a progress
 * bar showing. The response comes back through onWebRequestResponse. That method hides the bar and
 * then acts only on the password-update request.
 */
package com.app.ui.main.parent.set_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.teacher.webrequestmodel.PasswordUpdateRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.uitilites.Validate;
import com.medy.retrofitwrapper.WebRequest;

public class PasswordUpdateActivity extends ParentBaseActivity {

    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_password;
    private TextView tv_update;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        tv_update = findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the update view registers this activity as its listener, so any other id falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.tv_update:
                submit();
                break;
        }
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
    }


    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
    }

    private void submit() {


        // The three values are trimmed before anything else, so spaces at either end are neither
        // checked nor sent.
        String currentPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String confirmPassword = et_confirm_password.getText().toString().trim();

        // Each check returns false at the first field that fails, and the method stops there
        // without sending. A null helper skips the request as well.
        Validate validate = getValidate();
        if (validate == null) return;
        if (!validate.validPassword(et_old_password)) return;
        if (!validate.validPasswordLength(et_new_password)) return;
        if (!validate.validPasswordLength(et_confirm_password)) return;
        if (!validate.validConfirmPassword(newPassword, et_confirm_password))
            return;


        PasswordUpdateRequestModel requestModel = new PasswordUpdateRequestModel();
        requestModel.CurrentPassword = currentPassword;
        // The confirmation text is the value sent as the new password.
        requestModel.NewPassword = confirmPassword;


        // Shown before the call and dismissed first thing in onWebRequestResponse, whatever the
        // response.
        displayProgressBar(false);
        getWebRequestHelper().changePasswordStudent(requestModel, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // When the application-level check reports true, the response gets no further handling
        // here or in the superclass.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case ID_Update_Password:
                handleResponse(webRequest);
                break;
        }
    }


    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A body that cannot be read as AppBaseResponseModel is dropped without any message.
        if (responseModel == null) return;
        if (!responseModel.isError()) {

            // On success the fields are emptied and any server message is shown before callLogout,
            // so the user must sign in again with the new password.
            et_old_password.setText("");
            et_new_password.setText("");
            et_confirm_password.setText("");
            String message = responseModel.getMessage();

            if (isValidString(message)) showCustomToast(message);
            callLogout();
        } else {
            String message = responseModel.getMessage();
            if (isValidString(message)) showErrorMsg(message);
        }
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_password_update_student;
    }
}
