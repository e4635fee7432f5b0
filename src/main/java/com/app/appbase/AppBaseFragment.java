/*
 * Mirrors the activity base for fragments: it registers with the application's UserPrefs between
 * onCreate and onDestroy, and passes wait dialogs, error messages and request callbacks to its
 * host activity, which must be an AppBaseActivity. While the fragment is detached, getActivity is
 * null and those calls do nothing.
 */
package com.app.appbase;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.model.TeacherModel;
import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.base.BaseFragment;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

/**
 * AppBaseFragment
 * Extends {@link BaseFragment}: listens to the signed-in user while it lives, and sends its
 * requests' callbacks through its activity.
 */
public abstract class AppBaseFragment extends BaseFragment implements View.OnClickListener,
        WebServiceResponseListener, WebRequestConstants, UserPrefs.UserPrefsListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeListener in onDestroy, so the registration lasts exactly as long as the
        // fragment.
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

    public boolean isValidString(String data) {
        // Uses the same rule as the activity: null or all-whitespace text is invalid.
        return data != null && !data.trim().isEmpty();
    }

    public void updateViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public void displayProgressBar(boolean isCancelable) {
        // The cast throws if the host is not an AppBaseActivity; while the fragment is detached,
        // the call is skipped.
        if (getActivity() != null) ((AppBaseActivity) getActivity()).displayProgressBar(isCancelable);
    }

    public void dismissProgressBar() {
        if (getActivity() != null) ((AppBaseActivity) getActivity()).dismissProgressBar();
    }

    public void showErrorMsg(String error) {
        if (getActivity() != null) ((AppBaseActivity) getActivity()).showErrorMsg(error);
    }

    public TeacherModel getTeacherModel() {
        return MyApplication.getInstance().getTeacherModel();
    }

    public WebRequestHelper getWebRequestHelper() {
        return MyApplication.getInstance().getWebRequestHelper();
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        // Returns a new manager on each call, built from the fragment's context.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    public GridLayoutManager getGridLayoutManager(int spanCount) {
        return new GridLayoutManager(getContext(), spanCount);
    }

    public String capitalizeFirstChar(String text) {
        // Null or empty text gives "". Otherwise only the first character is upper-cased, using
        // the default locale: "maths" gives "Maths" and "mATHS" gives "MATHS".
        if (text == null || text.isEmpty()) return "";
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        // Goes through the activity, which passes it on to the application.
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
