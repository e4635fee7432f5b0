/*
 * Base for ordinary dialog fragments, giving them the same shared behaviour as the bottom sheet
 * base on top of BaseDialogFragment. initializeComponent can mark the host window secure and sets
 * the currency symbol. The fragment keeps one progress dialog and one reused error dialog. Request
 * callbacks, the request helper and YouTube id parsing are delegated to the hosting
 * AppBaseActivity, while user, teacher and prefs lookups go through the Application. Every
 * UserPrefs listener callback is an empty hook.
 */
package com.app.appbase;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.model.NotificationCount;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.base.BaseDialogFragment;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebRequestErrorDialog;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

public abstract class AppBaseDialogFragment extends BaseDialogFragment implements WebServiceResponseListener, WebRequestConstants, UserPrefs.UserPrefsListener {

    /**
     * The one progress dialog owned by this fragment; displayProgressBar replaces it and
     * dismissProgressBar closes it.
     */
    private Dialog alertDialogProgressBar;
    private WebRequestErrorDialog errorMessageDialog;
    public String currency_symbol = "";

    @Override
    public void initializeComponent() {
        TeacherModel loggedInTeacher = MyApplication.getInstance().getTeacherModel();
        // Blocks screenshots and recording on the host activity's window when the cached teacher
        // disallows them, except in debug builds. The flag stays on the activity after this dialog
        // closes.
        if (loggedInTeacher != null && !loggedInTeacher.isAllowScreenRecord() && getActivity() != null && !MyApplication.getInstance().isDebugBuild())
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        UserModel loggedInUser = MyApplication.getInstance().getUserModel();
        // The user is checked separately, so a teacher who allows recording does not undo a block
        // set for the user.
        if (loggedInUser != null && !loggedInUser.isAllowScreenRecord() && getActivity() != null && !MyApplication.getInstance().isDebugBuild())
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The symbol gets a trailing space so it can be prefixed directly, matching the
        // Application's value.
        currency_symbol = getResources().getString(R.string.currency_symbol) + " ";
    }

    public boolean isValidObject(Object object) {
        return (object != null);
    }

    @Override
    public void onClick(View view) {

    }

    public void displayProgressBar(boolean isCancelable) {
        displayProgressBar(isCancelable, "");
    }

    /**
     * Closes the previous progress dialog before building a new one, so repeated calls never stack
     * dialogs. With a blank message the text view is hidden, and with no activity nothing is
     * shown.
     */
    public void displayProgressBar(boolean isCancelable, String msg) {
        dismissProgressBar();
        if (getActivity() == null) return;
        alertDialogProgressBar = new Dialog(getActivity(), R.style.DialogWait);
        alertDialogProgressBar.setCancelable(isCancelable);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.dialog_wait);
        TextView msgTxt = alertDialogProgressBar.findViewById(R.id.tv_loader_msg);
        if (msg != null && !msg.trim().isEmpty()) {
            msgTxt.setText(msg);
        } else {
            msgTxt.setVisibility(View.GONE);
        }
        // Errors while setting the background or showing are ignored, leaving no dialog on screen.
        try {
            alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialogProgressBar.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Safe to call when nothing is showing; it only acts while attached and the dialog is visible,
     * and it ignores any error.
     */
    public void dismissProgressBar() {
        try {
            if (getActivity() != null && (alertDialogProgressBar != null && alertDialogProgressBar.isShowing())) {
                alertDialogProgressBar.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public void showErrorMsg(String error) {
        // If the activity is invalid or the dialog is hidden, the error is not shown at all.
        if (isValidActivity() && isVisible()) {
            // The first call builds the error dialog with the layout and view ids below; later
            // calls reuse it, closing a visible one before showing the new message.
            if (errorMessageDialog == null) {
                errorMessageDialog = new WebRequestErrorDialog(getActivity(), error) {
                    @Override
                    public int getDismissBtnTextViewId() {
                        return R.id.tv_ok;
                    }

                    @Override
                    public int getLayoutResourceId() {
                        return R.layout.dialog_error;
                    }

                    @Override
                    public int getMessageTextViewId() {
                        return R.id.tv_message;
                    }
                };
            } else {
                if (errorMessageDialog.isShowing())
                    errorMessageDialog.dismiss();
            }
            try {
                errorMessageDialog.setMsg(error);
                errorMessageDialog.show();
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        if (getActivity() != null) {
            ((AppBaseActivity) getActivity()).onWebRequestCall(webRequest);
        }
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
        if (getActivity() != null) {
            ((AppBaseActivity) getActivity()).onWebRequestPreResponse(webRequest);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        if (getActivity() != null) {
            ((AppBaseActivity) getActivity()).onWebRequestResponse(webRequest);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressBar();
    }

    /**
     * Null when detached; otherwise this is the host activity's helper, shared with other
     * fragments on that activity.
     */
    public WebRequestHelper getWebRequestHelper() {
        if (getActivity() == null) return null;
        return ((AppBaseActivity) getActivity()).getWebRequestHelper();
    }

    /**
     * No-op when detached or when the Application is not an AppBaseApplication; otherwise persists
     * the cached user.
     */
    public void updateUserInPrefs() {
        if (getActivity() == null || getActivity().getApplication() == null) return;
        if (getActivity().getApplication() instanceof AppBaseApplication) {
            ((AppBaseApplication) getActivity().getApplication()).updateUserInPrefs();
        }
    }

    public UserPrefs getUserPrefs() {
        if (getActivity() == null || getActivity().getApplication() == null) return null;
        if (getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getUserPrefs();
        }
        return null;
    }

    /**
     * Reads the Application's cached user, returning null in every case where it cannot be reached
     * or no user is logged in.
     */
    public UserModel getUserModel() {
        if (getActivity() == null || getActivity().getApplication() == null) return null;
        if (getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getUserModel();
        }
        return null;
    }

    /**
     * Same lookup for the teacher; null when none is cached or the Application cannot be reached.
     */
    public TeacherModel getTeacherModel() {
        if (getActivity() == null || getActivity().getApplication() == null) return null;
        if (getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getTeacherModel();
        }
        return null;
    }

    /**
     * Returns "" when detached; otherwise the host activity parses the URL.
     */
    public String getYouTubeId(String url) {
        if (getActivity() == null) return "";
        return ((AppBaseActivity) getActivity()).getYouTubeId(url);
    }


    /**
     * The empty UserPrefs callbacks let subclasses override only the events they care about; they
     * fire only if the subclass registers itself with UserPrefs.
     */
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
