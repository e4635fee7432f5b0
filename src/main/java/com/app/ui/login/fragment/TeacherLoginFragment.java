package com.app.ui.login.fragment;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.AppLinkModel;

/**
 * The teacher's page of the login screen.
 */
public class TeacherLoginFragment extends AppBaseFragment {

    private AppLinkModel appLinkModel;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_teacher_login;
    }

    /**
     * Takes the school's links that the login screen received.
     */
    public void updateData(AppLinkModel appLinkModel) {
        this.appLinkModel = appLinkModel;
    }
}
