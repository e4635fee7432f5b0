/*
 * Checks the form, then sends the id, password, device id and notification token in one login
 * request. On a good answer it stores the returned teacher and opens the dashboard in a fresh
 * task. The click handler and the answer handler share no state; the answer is matched only by its
 * request id.
 */
package com.app.ui.login.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.AppLinkModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.TeacherLoginRequestModel;
import com.app.model.webresponsemodel.TeacherLoginResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.fcm.NotificationPrefs;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

/**
 * The teacher's page of the login screen: the user id and password sign the teacher in, and the
 * teacher's dashboard opens.
 */
public class TeacherLoginFragment extends AppBaseFragment {

    private AppLinkModel appLinkModel;
    private EditText et_user_id, et_password;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_teacher_login;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        et_user_id = getView().findViewById(R.id.et_user_id);
        et_password = getView().findViewById(R.id.et_password);
        getView().findViewById(R.id.tv_login).setOnClickListener(this);
    }

    /**
     * Takes the school's links that the login screen received.
     */
    public void updateData(AppLinkModel appLinkModel) {
        this.appLinkModel = appLinkModel;
    }

    @Override
    public void onClick(View view) {
        // Only the login view is registered here, so any other id is ignored.
        if (view.getId() != R.id.tv_login) return;
        String userId = et_user_id.getText().toString().trim();
        // The id is trimmed but the password is not, so spaces around a password are sent as
        // typed, and a password of only spaces passes the check.
        String password = et_password.getText().toString();
        if (userId.isEmpty()) {
            showErrorMsg("Please enter user id.");
            return;
        }
        if (password.isEmpty()) {
            showErrorMsg("Please enter password.");
            return;
        }
        TeacherLoginRequestModel requestModel = new TeacherLoginRequestModel();
        requestModel.UserName = userId;
        requestModel.Password = password;
        requestModel.DeviceId = DeviceUtil.getUniqueDeviceId();
        requestModel.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();
        displayProgressBar(false);
        getWebRequestHelper().teacherLogin(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Closed before the id check so the spinner goes away for any answer.
        dismissProgressBar();
        if (webRequest.getWebRequestId() != ID_TEACHER_LOGIN) return;
        TeacherLoginResponseModel responseModel = webRequest.getResponsePojo(TeacherLoginResponseModel.class);
        if (responseModel == null) return;
        TeacherModel teacherModel = responseModel.getData();
        // An answer that is not an error but has no teacher is also refused and shown with its
        // message.
        if (responseModel.isError() || teacherModel == null) {
            showErrorMsg(responseModel.getMessage());
            return;
        }
        // Saved before the dashboard starts, so it is already stored when that screen opens. The
        // new-task and clear-task flags then drop the login screen from the back stack.
        MyApplication.getInstance().getUserPrefs().saveLoggedInTeacher(teacherModel);
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
