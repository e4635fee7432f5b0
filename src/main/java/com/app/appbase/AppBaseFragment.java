package com.app.appbase;

import android.os.Bundle;
import android.view.View;

import com.app.model.NotificationCount;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.base.BaseFragment;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.app.preferences.UserPrefs;

/**
 * AppBaseFragment
 * Extends {@link BaseFragment}: listens to the signed-in user while it lives, and sends its
 * requests' callbacks through its activity.
 */
public abstract class AppBaseFragment extends BaseFragment implements View.OnClickListener,
        WebServiceResponseListener, UserPrefs.UserPrefsListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getUserPrefs().addListener(this);
    }

    @Override
    public void onDestroy() {
        MyApplication.getInstance().getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    /**
     * Called when the fragment's page becomes the current one of its pager.
     */
    public void onPageSelected() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        if (getActivity() != null) ((AppBaseActivity) getActivity()).onWebRequestCall(webRequest);
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
        if (getActivity() != null) ((AppBaseActivity) getActivity()).onWebRequestPreResponse(webRequest);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {

    }

    @Override
    public void userLoggedIn(UserModel userModel) {

    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {

    }

    @Override
    public void loggedInUserClear() {

    }

    @Override
    public void teacherLoggedIn(TeacherModel teacherModel) {

    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {

    }

    @Override
    public void loggedInTeacherClear() {

    }

    @Override
    public void notificationListUpdate(NotificationCount notificationCount) {

    }
}
