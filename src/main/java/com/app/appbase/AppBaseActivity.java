/*
 * Gives every screen that extends it shared plumbing: the application's prefs, signed-in models
 * and request helper read through MyApplication, one reusable wait dialog and one error dialog,
 * Glide image loading, layout manager factories, YouTube id parsing, an SMS receiver and sign-out.
 * The activity registers as a UserPrefs listener in onCreate and removes itself in onDestroy, so
 * those two calls must stay paired. initializeComponent reads the signed-in teacher and user to
 * decide whether to block screen capture. Call and pre-response request callbacks are forwarded to
 * the application, and the response callback is left empty for each screen to fill in.
 */
package com.app.appbase;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.R;
import com.app.model.NotificationCount;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebRequestErrorDialog;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.app.uitilites.Validate;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AppBaseActivity
 * Extends {@link BaseActivity}: the shared services of the app's screens. Requests are sent through
 * the application, which adds their headers.
 */
public abstract class AppBaseActivity extends BaseActivity implements View.OnClickListener,
        WebServiceResponseListener, WebRequestConstants, UserPrefs.UserPrefsListener {

    /**
     * The one wait dialog of this screen: displayProgressBar replaces it, and both
     * dismissProgressBar and onDestroy close it.
     */
    private Dialog alertDialogProgressBar;
    /**
     * Built on the first showErrorMsg call and reused after that, so there is at most one error
     * dialog per screen.
     */
    private WebRequestErrorDialog errorMessageDialog;
    /**
     * Created lazily by startSMSListener and kept, so later calls register the same receiver
     * instance.
     */
    private BroadcastReceiver smsReceiver;

    /**
     * The action a received sign-in SMS is broadcast under, with its text in the extra "message".
     */
    public static final String ACTION_SMS_RETRIEVED = "com.app.SMS_RETRIEVED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeListener in onDestroy; both calls go to the same application-wide
        // UserPrefs, so dropping either one leaves the registration unbalanced.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        // Closing the wait dialog before super.onDestroy keeps it from leaking the activity's
        // window.
        dismissProgressBar();
        super.onDestroy();
    }

    @Override
    public void initializeComponent() {
        // Screen capture is blocked if either signed-in model forbids screen recording, and a null
        // model counts as allowing it. Example: teacher null and user with allowScreenRecord false
        // gives secure true.
        TeacherModel loggedInTeacher = getTeacherModel();
        UserModel loggedInUser = getUserModel();
        boolean secure = (loggedInTeacher != null && !loggedInTeacher.isAllowScreenRecord())
                || (loggedInUser != null && !loggedInUser.isAllowScreenRecord());
        // Debug builds never get FLAG_SECURE, so screenshots still work there; a subclass that
        // overrides this method must call super to keep the check.
        if (secure && !MyApplication.getInstance().isDebugBuild())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Does nothing; subclasses that use this activity as a click listener override it.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * True only for non-null text with at least one non-whitespace character: "  " gives false and
     * " a " gives true.
     */
    public boolean isValidString(String data) {
        return data != null && !data.trim().isEmpty();
    }

    public void updateViewVisibility(View view, int visibility) {
        // Skips null views, and sets visibility only when it would change.
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public void printLog(String tag, String msg) {
        MyApplication.getInstance().printLog(tag, msg);
    }

    public void displayProgressBar(boolean isCancelable) {
        // The empty message makes the dialog hide its message view.
        displayProgressBar(isCancelable, "");
    }

    public void displayProgressBar(boolean isCancelable, String msg) {
        // Dismissing first means a second call replaces the dialog instead of stacking another one
        // on top.
        dismissProgressBar();
        // A finishing activity gets no new dialog, since showing one on a closing window would
        // fail.
        if (isFinishing()) return;
        alertDialogProgressBar = new Dialog(this, R.style.DialogWait);
        alertDialogProgressBar.setCancelable(isCancelable);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.dialog_wait);
        TextView msgTxt = alertDialogProgressBar.findViewById(R.id.tv_loader_msg);
        // A blank or null message hides the text view, leaving only the rest of the dialog_wait
        // layout.
        if (isValidString(msg)) {
            msgTxt.setText(msg);
        } else {
            msgTxt.setVisibility(View.GONE);
        }
        // Any failure to show is swallowed, so the screen is simply left without a wait dialog
        // instead of crashing.
        try {
            alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialogProgressBar.show();
        } catch (Exception ignored) {
        }
    }

    public void dismissProgressBar() {
        try {
            // The dialog is null before the first display and is skipped when already hidden;
            // errors from dismissing are swallowed.
            if (alertDialogProgressBar != null && alertDialogProgressBar.isShowing()) {
                alertDialogProgressBar.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public void showErrorMsg(String error) {
        // Finishing activities get no dialog, as in displayProgressBar.
        if (isFinishing()) return;
        // The first call builds the dialog with the app's error layout and ids; later calls reuse
        // it.
        if (errorMessageDialog == null) {
            errorMessageDialog = new WebRequestErrorDialog(this, error) {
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
        } else if (errorMessageDialog.isShowing()) {
            // A dialog still on screen is closed and then shown again with the new text, so only
            // the latest error is visible.
            errorMessageDialog.dismiss();
        }
        try {
            // setMsg runs on every call, including the first, so the text always matches this
            // call's error.
            errorMessageDialog.setMsg(error);
            errorMessageDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the image at url in imageView, or placeholder while it loads and when there is none; the
     * progress bar, when given, is hidden once the image or the placeholder is in.
     */
    public void loadImage(Context context, ImageView imageView, final ProgressBar progressBar, String url, int placeholder) {
        // The bar is shown at the start, and the listener below hides it on success or on failure.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // A blank url loads null, which Glide treats as having no image, so the placeholder is
        // shown.
        Glide.with(context).load(isValidString(url) ? url : null)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hides the bar on failure; returning false lets Glide still set the error
                        // placeholder on the view.
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded image into the view itself.
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Resizes the image to size by size pixels; unlike the other overload, it hides the progress
     * bar at once and attaches no listener.
     */
    public void loadImage(Context context, ImageView imageView, ProgressBar progressBar, String url, int placeholder, int size) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        Glide.with(context).load(isValidString(url) ? url : null)
                .placeholder(placeholder)
                .error(placeholder)
                .override(size)
                .into(imageView);
    }

    /**
     * Returns a new manager on each call, because one layout manager cannot be attached to two
     * RecyclerViews.
     */
    public LinearLayoutManager getVerticalLinearLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    public GridLayoutManager getGridLayoutManager(int spanCount) {
        return new GridLayoutManager(this, spanCount);
    }

    public void showCustomToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a new Validate bound to this activity on each call.
     */
    public Validate getValidate() {
        return new Validate(this);
    }

    /**
     * The id of the YouTube video a link points to, or "" when it points to none.
     */
    public String getYouTubeId(String url) {
        // A null link gives "" without running the pattern.
        if (url == null) return "";
        Matcher matcher = Pattern.compile("(?:youtu\\.be/|v=|embed/|shorts/)([\\w-]{11})").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Listens for the sign-in SMS while the screen is in front; its text goes to {@link #onOTPReceived}.
     */
    public void startSMSListener() {
        // Only the first call creates the receiver; later calls register the same instance again.
        if (smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents without the "message" extra are ignored.
                    String message = intent.getStringExtra("message");
                    if (message != null) onOTPReceived(message);
                }
            };
        }
        // The receiver is registered with the app-local broadcast manager, so only broadcasts sent
        // through LocalBroadcastManager in this process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver, new IntentFilter(ACTION_SMS_RETRIEVED));
    }

    /**
     * Returns null until startSMSListener has run.
     */
    public BroadcastReceiver getSmsReceiver() {
        return smsReceiver;
    }

    /**
     * Empty hook; screens that wait for the code override it to read the SMS text.
     */
    public void onOTPReceived(String smsText) {

    }

    /**
     * Signs the parent out and opens the login screen as a new task.
     */
    public void callLogout() {
        // The stored sign-in is cleared before the login screen opens.
        getUserPrefs().clearLoggedInUser();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void goToWebViewActivity(Bundle bundle) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // A null bundle opens the web view with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public WebRequestHelper getWebRequestHelper() {
        // This getter and the ones below read the application's shared instances, so every screen
        // sees the same state.
        return MyApplication.getInstance().getWebRequestHelper();
    }

    public UserPrefs getUserPrefs() {
        return MyApplication.getInstance().getUserPrefs();
    }

    public UserModel getUserModel() {
        return MyApplication.getInstance().getUserModel();
    }

    public AppPrefs getAppPrefs() {
        return MyApplication.getInstance().getAppPrefs();
    }

    public NotificationCount getNotificationList() {
        return MyApplication.getInstance().getNotificationCount();
    }

    public TeacherModel getTeacherModel() {
        return MyApplication.getInstance().getTeacherModel();
    }

    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        // Forwarded to the application, so this handling is shared by all screens.
        MyApplication.getInstance().onWebRequestCall(webRequest);
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
        MyApplication.getInstance().onWebRequestPreResponse(webRequest);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {

    }
}
