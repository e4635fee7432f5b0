/*
 * Base for teacher screens that wires shared UI and app-level services around each subclass.
 * Before content is set it may block screen capture; during setup it picks up the toolbar,
 * navigation drawer and student-selection fragments, and once per flagged launch it checks for an
 * app update through remote config. Toolbar clicks and the back key are routed to those drawers.
 * Push listening is active only while the activity is resumed. Helpers download files into the
 * public Downloads folder and check for them, format dates, and fetch AWS user details for the
 * teacher's default branch, which are saved back onto the logged-in teacher.
 */
package com.app.ui.main.teacher;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.fcm.AppNotificationModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webresponsemodel.AwsResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.header.HeaderFragment;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.navmenu.NavMenuFragment;
import com.app.ui.main.teacher.navmenu.ToolBarFragment;
import com.app.ui.main.teacher.navmenu.student_selection.StudentSelectionFragment;
import com.appupdater.Constants;
import com.appupdater.InAppUpdateManager;
import com.appupdater.InAppUpdateStatus;
import com.fcm.NotificationModal;
import com.fcm.PushNotificationHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.medy.retrofitwrapper.WebRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class TeacherBaseActivity extends AppBaseActivity
        implements PushNotificationHelper.PushNotificationHelperListener, ToolBarFragment.ToolbarFragmentInterFace {

    /**
     * Request code given to the update manager; onActivityResult matches it to react when the
     * update flow is cancelled.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;

    ToolBarFragment toolBarFragment;
    StudentSelectionFragment studentSelectionFragment;
    NavMenuFragment navMenuFragment;

    private PushNotificationHelper pushNotificationHelper;

    private InAppUpdateManager inAppUpdateManager;

    /**
     * Update mode read from remote config; kept in a field so onActivityResult can decide whether
     * to ask for the update again.
     */
    private String app_update_type;

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window. It is applied only when a
     * teacher model exists, that teacher is not allowed to record, and the build is not a debug
     * build. It is set before the superclass runs so it is in place before the content view
     * appears.
     */
    @Override
    public void beforeSetContentView() {
        TeacherModel teacherModel = MyApplication.getInstance().getTeacherModel();
        if (teacherModel != null && !teacherModel.isAllowScreenRecord() && !MyApplication
                .getInstance()
                .isDebugBuild()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.beforeSetContentView();
    }

    /**
     * Each fragment is looked up by its container id and is optional. A field is filled and
     * initialized only when its fragment is found, so callers must handle a null getter result.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        pushNotificationHelper = ((MyApplication) getApplication()).getPushNotificationHelper();

        Fragment fragment = getFm().findFragmentById(R.id.fragment_toolbar);
        if (fragment instanceof ToolBarFragment) {
            toolBarFragment = (ToolBarFragment) fragment;
            toolBarFragment.initializeComponent();
        }

        Fragment navFragment = getFm().findFragmentById(R.id.fragment_navigation_drawer_teacher);
        if (navFragment != null && navFragment instanceof AppBaseFragment) {
            navMenuFragment = (NavMenuFragment) navFragment;
            navMenuFragment.initializeComponent();
        }

        Fragment studentSelFragment = getFm().findFragmentById(R.id.fragment_student_selection);
        if (studentSelFragment != null && studentSelFragment instanceof AppBaseFragment) {
            studentSelectionFragment = (StudentSelectionFragment) studentSelFragment;
            studentSelectionFragment.initializeComponent();
        }

        // checkForAppUpdate clears this application-wide flag first, so later activities skip the
        // check until something sets the flag again.
        if (MyApplication.getInstance().isAppUpdate()) {
            checkForAppUpdate();
        }
    }

    public ToolBarFragment getToolBarFragment() {
        return toolBarFragment;
    }

    public NavMenuFragment getNavMenuFragment() {
        return navMenuFragment;
    }

    public StudentSelectionFragment getStudentSelectionFragment() {
        return studentSelectionFragment;
    }

    public void setHeaderTitle(String headerTitle) {
        if (toolBarFragment != null) {
            toolBarFragment.setHeader_name(headerTitle);
        }
    }

    public void setCartTotal(int totalItem) {
        if (toolBarFragment != null) {
            toolBarFragment.setCartTotal(totalItem);
        }
    }



    /**
     * Removing the listener on pause pairs with adding it on resume, so only the foreground
     * activity receives push callbacks.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.removeNotificationHelperListener(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.addNotificationHelperListener(this);
        }
    }

    /**
     * Removal is repeated here for the case where the activity is destroyed while the listener is
     * still registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.removeNotificationHelperListener(this);
        }

    }

    @Override
    public void onPushNotificationReceived(NotificationModal notificationModal) {
        AppNotificationModel model = (AppNotificationModel) notificationModal;
    }


    /**
     * The menu icon toggles the navigation drawer and the student-selection row toggles the
     * student drawer. Other ids are ignored, and either action does nothing when its fragment is
     * absent.
     */
    @Override
    public void onToolbarItemClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_menu) {
            if (getNavMenuFragment() != null) {
                getNavMenuFragment().handleDrawer();
            }
        } else if (id == R.id.rl_student_selection) {
            if (getStudentSelectionFragment() != null) {
                getStudentSelectionFragment().handleDrawer();
            }
        }
    }

    /**
     * Replaces whatever is in the header container with a new HeaderFragment tagged by its class
     * name. If commit throws IllegalStateException, for example after the activity state has been
     * saved, the header is simply not added.
     */
    public void addHeaderFragment() {
        HeaderFragment headerFragment = new HeaderFragment();
        try {
            FragmentTransaction ft = getNewFragmentTransaction();
            ft.replace(R.id.frag_header_teacher, headerFragment, headerFragment.getClass().getSimpleName());
            ft.commit();
        } catch (IllegalStateException ex) {
        }

    }

    /**
     * Lets a multi-line EditText scroll inside a scrolling parent. On every touch of the matching
     * view the parent is told not to intercept, and this is released on ACTION_UP. Returning false
     * leaves normal EditText handling, such as the cursor and selection, in place.
     */
    public void setOnTouchListenerOnEditText(EditText mMultiLineEditText, final int editTextId) {
        mMultiLineEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == editTextId) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    boolean doubleBackToExitPressedOnce = false;

    /**
     * In all screens except ApplyLeaveActivity and CartActivity, the back key first closes an open
     * navigation or student drawer. A true result from closeDrawer means a drawer was closed and
     * the press is consumed. Otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (!(this instanceof ApplyLeaveActivity) && !(this instanceof CartActivity)) {
            if (getNavMenuFragment() != null && getNavMenuFragment().closeDrawer()) {
                return;
            } else if (getStudentSelectionFragment() != null && getStudentSelectionFragment().closeDrawer()) {
                return;
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The update manager is built first and configured only after remote config arrives, so the
     * mode is known before checkForAppUpdate runs. The fetch uses a 30-second cache expiry for
     * this call, separate from the 3600-second minimum interval set above. A failed fetch only
     * logs, and no update check happens.
     */
    private void checkForAppUpdate() {
        MyApplication.getInstance().setAppUpdate(false);
        // In App Update
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update if it was stalled
                .handler(new InAppUpdateManager.InAppUpdateHandler() {
                    @Override
                    public void onInAppUpdateError(int code, Throwable error) {

                    }

                    @Override
                    public void onInAppUpdateStatus(InAppUpdateStatus status) {
                        // A progress bar is shown while the update downloads and hidden otherwise.
                        // A finished download is installed at once through completeUpdate.
                        if (status.isDownloading()) {
                            displayProgressBar(false);
                        } else {
                            dismissProgressBar();
                        }
                        Log.d("InAppUpdateManager", "onInAppUpdateStatus: " + String.format("Available version code: %d", status.availableVersionCode()));
                        Log.d("InAppUpdateManager", "onInAppUpdateStatus: " + String.format("Update available: %s", status.isUpdateAvailable()));
                        if (status.isDownloaded()) {
                            inAppUpdateManager.completeUpdate();
                        }
                    }
                });

        firebaseRemoteConfig.fetch(30)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activate();
                            app_update_type = firebaseRemoteConfig.getString("app_update_type");
                            printLog("InAppUpdateManager", " app_update_type " + app_update_type);
                            // Value "1", compared ignoring case, forces an immediate, blocking
                            // update. Any other value selects a flexible background update with a
                            // custom notification.
                            if (app_update_type.equalsIgnoreCase("1")) {
                                inAppUpdateManager.mode(Constants.UpdateMode.IMMEDIATE);
                            } else {
                                inAppUpdateManager
                                        .mode(Constants.UpdateMode.FLEXIBLE)
                                        .useCustomNotification(true);
                            }
                            inAppUpdateManager.checkForAppUpdate();
                        } else {
                            printLog("InAppUpdateManager", " failed to fetch remote config params");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the update request code are handled. A cancelled immediate update is
        // checked again, while a cancelled flexible update is just logged.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode == RESULT_CANCELED) {
                // When the update is cancelled, an immediate update is requested again
                if ("1".equalsIgnoreCase(app_update_type)) {
                    inAppUpdateManager.checkForAppUpdate();
                }
                printLog("InAppUpdateManager", "Update flow failed! Result code: " + resultCode + " app_update_type " + app_update_type);
            }
        }
    }

    /**
     * The local path is built the same way as in downloadFile, with the file name guessed from the
     * URL, so a URL ending in "/files/report.pdf" is looked for as report.pdf in the public
     * Downloads folder.
     */
    public boolean isFileExists(String fileurl) {
        String filename = URLUtil.guessFileName(fileurl, null, null);
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Uri fullfilename_uri = Uri.withAppendedPath(uri, filename);
        File file = new File(fullfilename_uri.getPath());
        return file.exists();
    }

    public Uri getFilePath(String fileurl) {
        String filename = URLUtil.guessFileName(fileurl, null, null);
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Uri fullfilename_uri = Uri.withAppendedPath(uri, filename);
        // Turns the same Downloads path into a content URI through FileProvider, which is needed
        // to share the file with other apps. The authority string has to match a provider declared
        // for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(this, "com.princeeduhub", new File(fullfilename_uri.getPath()));
    }

    /**
     * Enqueues the URL with the system DownloadManager, targeting the path that isFileExists and
     * getFilePath compute, with a notification that stays visible after completion. A background
     * thread then polls the download by id without pausing, logging progress until it succeeds,
     * fails or disappears. For example, 250 of 1000 bytes gives 25.0, logged as "25%
     * Downloading...".
     */
    public void downloadFile(String urlStr) {
        String filename = URLUtil.guessFileName(urlStr, null, null);
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Uri fullfilename_uri = Uri.withAppendedPath(uri, filename);
        File file = new File(fullfilename_uri.getPath());
        printLog("downloadAPk", " file:" + file.getAbsolutePath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlStr));
        request.setTitle(getResources().getString(R.string.app_name));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(fullfilename_uri);
        final DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        printLog("downloadAPk", " downloadId:" + downloadId);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;
                while (downloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = manager.query(q);
                    // A removed download returns an empty cursor: polling ends.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    float val = ((float) bytes_downloaded / (float) bytes_total) * 100f;
                    int currentProgress = (int) val;
                    String msg = currentProgress + "% " + "Downloading...";
                    // Success and failure are terminal and end the loop after this pass. Pending
                    // and paused only change the logged message, and any other status, such as
                    // running, keeps the progress text.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PENDING) {
                        msg = "Updating...";
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED) {
                        msg = currentProgress + "% " + "Downloading Pause";
                    }
                    printLog("downloadAPk", msg);
                    cursor.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    if (!downloading) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * The pattern is applied with the default locale, and a new formatter is made per call.
     */
    public String getDateFromCalendar(Calendar calendar, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * No request is sent without a logged-in teacher. The request carries the teacher's default
     * branch id, and the reply comes back through onWebRequestResponse under ID_AWS_USER.
     */
    public void getAwsUser() {
        TeacherModel model = getTeacherModel();
        if (model == null) {
            return;
        }
        AwsRequestModel requestModel = new AwsRequestModel();
        requestModel.BranchId = model.getDefaultBranchId();
        getWebRequestHelper().getAwsUser(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        if (webRequest.getWebRequestId() == ID_AWS_USER) {
            handleAwsResponse(webRequest);
        }
    }

    /**
     * A null response or one flagged as an error is ignored. Otherwise the AWS data is attached to
     * the current teacher, and the teacher is saved through loggedInTeacherUpdate so later reads
     * of the teacher model include it.
     */
    private void handleAwsResponse(WebRequest webRequest) {
        AwsResponseModel responseModel = webRequest
                .getResponsePojo(AwsResponseModel.class);

        if (responseModel != null) {
            if (!responseModel.isError()) {
                TeacherModel teacherModel = getTeacherModel();
                teacherModel.setAwsModel(responseModel.getData());
                MyApplication.getInstance().loggedInTeacherUpdate(teacherModel);
            }
        }
    }
}
