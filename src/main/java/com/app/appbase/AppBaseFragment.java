package com.app.appbase;

import android.os.Bundle;
import android.view.View;

import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.base.BaseFragment;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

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
}
