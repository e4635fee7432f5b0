package com.app.ui.login.fragment;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.AppLinkModel;

/**
 * The parent's page of the login screen.
 */
public class ParentLoginFragment extends AppBaseFragment {

    private AppLinkModel appLinkModel;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_parent_login;
    }

    /**
     * Takes the school's links that the login screen received.
     */
    public void updateData(AppLinkModel appLinkModel) {
        this.appLinkModel = appLinkModel;
    }
}
