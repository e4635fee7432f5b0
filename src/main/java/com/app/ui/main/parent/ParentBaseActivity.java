/*
 * Acts as the shared base for the parent-side screens. It sets up the navigation drawer, toolbar,
 * student header and session popup, then sends web requests for dashboard data, student activity,
 * notification counts and AWS user details, and routes each reply by request id to a handler that
 * updates the stored user, preferences and visible fragments. initializeComponent has to run
 * first, because the reply handlers and toolbar callbacks use the fragments and popup it creates.
 * Push notifications reach the screen only between onResume and onPause, while it is registered
 * with the shared helper. It also starts a Remote Config driven in-app update check and downloads
 * files into the public Downloads folder, polling DownloadManager on a worker thread.
 */
package com.app.ui.main.parent;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.fcm.AppNotificationModel;
import com.app.model.BranchModel;
import com.app.model.InstituteModel;
import com.app.model.NotificationCount;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.AwsResponseModel;
import com.app.model.webresponsemodel.NotificationCountResponseModel;
import com.app.model.webresponsemodel.StudentActivityResponseModel;
import com.app.model.webresponsemodel.StudentDashboardResponseModel;
import com.app.preferences.AppPrefs;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.SignWithOtpDialog;
import com.app.ui.dialogs.SortCutDialog;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.dashboard.fragment.DashboardFragment;
import com.app.ui.main.parent.dashboard.fragment.activity.ActivityFragment;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.header.HeaderFragment;
import com.app.ui.main.parent.line_graph.GraphFragment;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.navmenu.NavMenuFragment;
import com.app.ui.main.parent.navmenu.ToolBarFragment;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.session_window.SessionPopupWindow;
import com.app.ui.main.webview.WebViewActivity;
import com.appupdater.Constants;
import com.appupdater.InAppUpdateManager;
import com.appupdater.InAppUpdateStatus;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.fcm.NotificationModal;
import com.fcm.PushNotificationHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceScreenUtil;

import java.io.File;
import java.util.List;

/**
 * Subclasses supply the layout. Where it lacks the drawer or toolbar fragment, those fields stay
 * null and the title, session and cart setters below do nothing.
 */
public abstract class ParentBaseActivity extends AppBaseActivity implements PushNotificationHelper.PushNotificationHelperListener,
        ToolBarFragment.ToolbarFragmentInterFace, HeaderFragment.onStudentChangeListener, SessionPopupWindow.OnClickListener {
    public static final String TAG = ParentBaseActivity.class.getSimpleName();
    private InAppUpdateManager inAppUpdateManager;
    /**
     * Request code that links the update flow result in onActivityResult back to the manager built
     * in checkForAppUpdate.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Read from Remote Config only after a successful fetch and null until then, which is why
     * onActivityResult puts the literal on the left of its comparison.
     */
    private String app_update_type;

    /**
     * Shared helper taken from the application object; this activity is registered as its listener
     * only while resumed.
     */
    private PushNotificationHelper pushNotificationHelper;
    NavMenuFragment navMenuFragment;
    ToolBarFragment toolBarFragment;
    /**
     * Set by subclasses that host a pager. The reply handlers treat page 1 as the dashboard and
     * page 2 as the activity fragment.
     */
    public ViewPagerAdapter viewPagerAdapter;
    GraphFragment graphFragment;
    HeaderFragment headerFragment;
    SessionPopupWindow sessionPopupWindow;
    private SliderLayout slider_image;

    @Override
    public void beforeSetContentView() {


        // FLAG_SECURE has to be on the window before the content is set; it keeps the screen out
        // of screenshots and recordings. It is applied only when a stored user forbids recording
        // and the build is not a debug build; with no stored user the window stays unsecured.
        UserModel userData = MyApplication.getInstance().getUserModel();
        if (userData != null) {
            if (!userData.isAllowScreenRecord() &&
                    !MyApplication.getInstance().isDebugBuild()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

        }


        super.beforeSetContentView();

    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Coming from the application object, the same helper instance serves every screen built
        // on this class.
        pushNotificationHelper = ((MyApplication) getApplication()).getPushNotificationHelper();
        //--------Navigation View--------
        Fragment frag_drawer = getFm().findFragmentById(com.R.id.fragment_navigation_drawer);
        // The instanceof test also rejects null; the cast that follows assumes the drawer fragment
        // is a NavMenuFragment.
        if (frag_drawer != null && frag_drawer instanceof AppBaseFragment) {
            navMenuFragment = (NavMenuFragment) frag_drawer;
            navMenuFragment.initializeComponent();
        }

        // The banner slider starts hidden and is shown only when a dashboard reply carries banner
        // URLs for the default student.
        slider_image = findViewById(com.R.id.slider_image);
        updateViewVisibility(slider_image, View.GONE);
        Fragment frag_toolbar = getFm().findFragmentById(com.R.id.fragment_toolbar);
        if (frag_toolbar instanceof ToolBarFragment) {
            toolBarFragment = (ToolBarFragment) frag_toolbar;
            toolBarFragment.initializeComponent();
        }

        // Popup and header are created after the toolbar because their callbacks (session pick,
        // student change) write into the toolbar and drawer titles.
        addSessionPopupWindow();
        addHeaderFragment(this);

        // Requests AWS details for the default branch at once; the reply is handled in
        // handleAwsResponse.
        getAwsUser();

        // checkForAppUpdate clears this application flag first, so later activities reaching this
        // point skip the check unless the flag is set again.
        if (MyApplication.getInstance().isAppUpdate())
            checkForAppUpdate();

    }

    public void addSessionPopupWindow() {
        // Built with the current user; updateSessionAndStudent calls setData on it after each
        // dashboard reply.
        sessionPopupWindow = new SessionPopupWindow(this, getUserModel());
        sessionPopupWindow.setOnClickListener(this);
    }

    public ToolBarFragment getToolBarFragment() {
        return toolBarFragment;
    }

    public NavMenuFragment getNavMenuFragment() {
        return navMenuFragment;
    }

    /**
     * This setter and the ones below forward to the toolbar or drawer fragment and silently do
     * nothing if that fragment was not found in the layout.
     */
    public void setHeaderTitle(String title) {
        if (toolBarFragment != null) {
            toolBarFragment.setHeader_name(title);
        }
    }


    public void setCurrentSession(String session) {

        if (toolBarFragment != null) {
            toolBarFragment.setCurrentSession(session);

        }
    }


    public void setSideMenuTitle(String title) {
        if (navMenuFragment != null) {
            navMenuFragment.setHeader_name(title);
        }
    }


    public void setCartTotal(int mCartItemCount) {
        if (toolBarFragment != null) {
            toolBarFragment.setCartTotal(mCartItemCount);
        }
    }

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
        // Adding the listener in onResume and removing it in onPause limits notification callbacks
        // to the time this screen is in the foreground.
        if (pushNotificationHelper != null) {
            pushNotificationHelper.addNotificationHelperListener(this);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.removeNotificationHelperListener(this);
        }
        // A popup still showing when the activity is destroyed is dismissed so it does not outlive
        // its window.
        if (sessionPopupWindow != null && sessionPopupWindow.isTooltipShown()) {
            sessionPopupWindow.dismissTooltip();
        }

    }


    @Override
    public void onPushNotificationReceived(NotificationModal notificationModal) {
        // The helper is expected to deliver AppNotificationModel instances; the cast fails for any
        // other subtype, while a null passes the cast and is ignored.
        AppNotificationModel appNotificationModel = (AppNotificationModel) notificationModal;
        if (appNotificationModel == null) return;

        // Only the main dashboard refreshes its counters on a push; other screens ignore the
        // event.
        if (this instanceof MainActivity) {
            getDashboardNotificationCount();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        // Only the add button is handled here; every other id is left to the base class call
        // above.
        if (i == com.R.id.iv_add_dialog) {
            addSortCutDialog();

        }


    }

    public void addSortCutDialog() {

        // Each choice in the shortcut dialog opens its screen with no extras, and the dialog is
        // dismissed whichever item was tapped.
        SortCutDialog sortCutDialog = SortCutDialog.getInstance(null);
        sortCutDialog.setOnClickListener(new SortCutDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int id) {

                if (id == com.R.id.ll_home_work) {
                    goToDiaryActivity(null);

                } else if (id == com.R.id.ll_live_class) {
                    goToLiveClassActivity(null);

                } else if (id == com.R.id.ll_syllabus_progress) {
                    goToSyllabusProgressActivity(null);

                } else if (id == com.R.id.ll_notification) {
                    goToNotificationActivity(null);
                }

                dialog.dismiss();
            }
        });
        sortCutDialog.show(getFm(), SignWithOtpDialog.class.getSimpleName());

    }


    /**
     * All four goTo helpers follow one pattern: copy optional extras, start the screen, then swap
     * in the fade transition.
     */
    private void goToDiaryActivity(Bundle bundle) {
        Intent intent = new Intent(this, DiaryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(com.R.anim.enter_alpha, com.R.anim.exit_alpha);
    }

    private void goToNotificationActivity(Bundle bundle) {
        Intent intent = new Intent(this, NotificationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(com.R.anim.enter_alpha, com.R.anim.exit_alpha);
    }

    private void goToLiveClassActivity(Bundle bundle) {
        Intent intent = new Intent(this, LiveClassActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(com.R.anim.enter_alpha, com.R.anim.exit_alpha);
    }

    private void goToSyllabusProgressActivity(Bundle bundle) {
        Intent intent = new Intent(this, SyllabusProgressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(com.R.anim.enter_alpha, com.R.anim.exit_alpha);
    }

    //-----------Toolbar Fragment Interface Start-----------

    @Override
    public void onToolbarItemClick(View view) {
        int id = view.getId();
        // The menu icon toggles the drawer; the session chip opens the session popup anchored to
        // the tapped view, unless it is already showing.
        if (id == com.R.id.iv_menu) {
            if (getNavMenuFragment() != null) {
                getNavMenuFragment().handleDrawer();
            }
        } else if (id == com.R.id.ll_current_session) {
            // sessionPopupWindow is created in initializeComponent, so this branch relies on that
            // having run.
            if (!sessionPopupWindow.isTooltipShown()) {
                sessionPopupWindow.showToolTip(view);
            }
        }
    }

    //-----------Toolbar Fragment Interface End-----------

    //-----------Session Popup Interface Start-----------

    @Override
    public void onClickSession(SessionModel sessionModel) {
        // Only the toolbar label changes in this method; nothing is saved here.
        setCurrentSession(sessionModel.getName());
    }

    //-----------Session Popup Interface End-----------


    //-----------Header Fragment Interface Start-----------
    @Override
    public void onStudentChange(StudentModel selectedStudent) {

        // The branch name goes to the toolbar title only on the main screen but always to the
        // drawer header; AWS details are then requested again for whatever branch the stored user
        // now marks as default.
        if (this instanceof MainActivity) {
            setHeaderTitle(selectedStudent.getBranchName());
        }

        setSideMenuTitle(selectedStudent.getBranchName());
        getAwsUser();
    }

    //-----------Header Fragment Interface End-----------


    public void addHeaderFragment(ParentBaseActivity onStudentChangeListener) {
        // A new header replaces whatever sits in the header container and is tagged with its class
        // name.
        headerFragment = new HeaderFragment();
        headerFragment.setOnStudentChangeListener(onStudentChangeListener);

        // commit throws IllegalStateException once the activity state has been saved. The
        // exception is swallowed, so in that case no header is shown and headerFragment refers to
        // an instance that was never attached.
        try {
            FragmentTransaction fragmentTransaction = getNewFragmentTransaction();
            fragmentTransaction.replace(com.R.id.frag_header, headerFragment,
                    headerFragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {

        }

    }


    public void addChartFragment() {
        // Same replace pattern as the header; graphFragment is kept so that updateGraphExam and
        // updateGraphTest can push data into it.
        graphFragment = new GraphFragment();
        try {
            FragmentTransaction fragmentTransaction = getNewFragmentTransaction();
            fragmentTransaction.replace(com.R.id.frag_chart, graphFragment,
                    graphFragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {

        }

    }


    /**
     * Both graph updaters read the application's current user, so after a dashboard reply they see
     * the freshly stored data. They do nothing until addChartFragment has run.
     */
    public void updateGraphExam() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null && graphFragment != null) {
            graphFragment.setData(userModel.getExam());
        }

    }

    public void updateGraphTest() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null && graphFragment != null) {
            graphFragment.setData(userModel.getTest());
        }

    }

    /**
     * Reloads the session and student lists into the popup and header; it is called after the
     * dashboard reply has stored the new user.
     */
    public void updateSessionAndStudent() {
        if (sessionPopupWindow != null) {
            sessionPopupWindow.setData();
        }
        if (headerFragment != null) {
            headerFragment.setData();
        }

    }

    private void checkForAppUpdate() {

        // Clearing the flag before anything else keeps later initializeComponent calls from
        // starting a second check.
        MyApplication.getInstance().setAppUpdate(false);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These settings allow a fetch at most once an hour, but the explicit fetch below passes
        // its own 30-second interval, and that interval governs the call.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The manager is built before the fetch so that the completion callback and
        // onActivityResult can set its mode and start the check.
        inAppUpdateManager =
                InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                        .resumeUpdates(true) // Resume the update, if the update was stalled
                        .handler(new InAppUpdateManager.InAppUpdateHandler() {
                            @Override
                            public void onInAppUpdateError(int code, Throwable error) {
                            }

                            @Override
                            public void onInAppUpdateStatus(InAppUpdateStatus status) {


                                // A progress bar shows while an update downloads and is dismissed
                                // for any other status.
                                if (status.isDownloading()) {
                                    displayProgressBar(false);
                                } else {

                                    dismissProgressBar();
                                }


                                String msg = String.format("Available version code: %d", status.availableVersionCode());
                                Log.d("InAppUpdateManager", "onInAppUpdateStatus: " + msg);
                                Log.d("InAppUpdateManager", "onInAppUpdateStatus: " + String.format("Update available: %s", status.isUpdateAvailable()));
                                // Once a flexible update has finished downloading, the manager is
                                // asked to install it.
                                if (status.isDownloaded()) {
                                    inAppUpdateManager.completeUpdate();
                                }

                            }
                        });

        long cacheExpiration = 30;

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // After config data is successfully fetched, it must be activated before newly fetched
                    // values are returned.
                    firebaseRemoteConfig.activate();
                    app_update_type = firebaseRemoteConfig.getString("app_update_type");

                    printLog("InAppUpdateManager", " app_update_type " + app_update_type);

                    // The value "1" selects a blocking immediate update. Any other value,
                    // including a missing key, selects a flexible update with the library's custom
                    // notification.
                    if (app_update_type.equalsIgnoreCase("1")) {
                        inAppUpdateManager
                                .mode(Constants.UpdateMode.IMMEDIATE);
                    } else {
                        inAppUpdateManager
                                .mode(Constants.UpdateMode.FLEXIBLE)
                                .useCustomNotification(true);
                    }
                    inAppUpdateManager.checkForAppUpdate();

                } else {
                    // After a failed fetch no update check runs, because the application flag has
                    // already been cleared.
                    printLog("InAppUpdateManager", " failed to fetch remote config params");
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode == RESULT_CANCELED) {

            // an immediate update is requested again when the user cancels it
            if ("1".equalsIgnoreCase(app_update_type)) {
                // inAppUpdateManager is non-null here because this request code comes only from a
                // flow it started.
                inAppUpdateManager.checkForAppUpdate();
            }

            // Cancellations in both modes are logged; for a flexible update, logging is all that
            // happens.
            printLog("InAppUpdateManager", "Update flow failed! Result code: " + resultCode + " app_update_type " + app_update_type);

        }
    }

    /**
     * The dashboard, notification and activity requests send the same four default ids from the
     * stored user. Without a user nothing is sent and no progress bar appears.
     */
    public void getDashBoardData() {

        UserModel mUser = getUserModel();

        if (mUser == null) return;

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = mUser.getDefaultInstituteId();
        model.BranchId = mUser.getDefaultBranchId();
        model.StudentId = mUser.getDefaultStudentId();
        model.SessionId = mUser.getDefaultSessionId();


        // The progress bar shown here is dismissed in onWebRequestResponse when the reply arrives.
        displayProgressBar(false);

        getWebRequestHelper().getStudentDashboardData(model, this);
    }


    /**
     * No progress bar is shown, so a count refresh started by a push does not block the screen.
     */
    public void getDashboardNotificationCount() {

        UserModel mUser = getUserModel();

        if (mUser == null) return;

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = mUser.getDefaultInstituteId();
        model.BranchId = mUser.getDefaultBranchId();
        model.StudentId = mUser.getDefaultStudentId();
        model.SessionId = mUser.getDefaultSessionId();


        getWebRequestHelper().getDashboardNotificationCount(model, this);
    }

    public void getStudentActivity() {

        UserModel mUser = getUserModel();

        if (mUser == null) return;

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = mUser.getDefaultInstituteId();
        model.BranchId = mUser.getDefaultBranchId();
        model.StudentId = mUser.getDefaultStudentId();
        model.SessionId = mUser.getDefaultSessionId();


        displayProgressBar(false);

        getWebRequestHelper().getStudentActivity(model, this);
    }

    /**
     * Only the default branch id is sent; handleAwsResponse stores the reply on the user.
     */
    public void getAwsUser() {

        UserModel mUser = getUserModel();

        if (mUser == null) return;

        AwsRequestModel model = new AwsRequestModel();
        model.BranchId = mUser.getDefaultBranchId();


        displayProgressBar(false);

        getWebRequestHelper().getAwsUser(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before anything else, so even an unauthorized reply clears
        // it. When checkUnAuthCode returns true, all further handling stops, including the base
        // class handler.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;

        super.onWebRequestResponse(webRequest);
        int reqId = webRequest.getWebRequestId();

        // Ids not listed here receive only the base class handling above.
        switch (reqId) {

            // student dashboard
            case ID_STUDENT_DASHBOARD: {
                handleDashboardResponse(webRequest);

                break;
            }

            // student activity
            case ID_STUDENT_ACTIVITY: {
                handleActivityResponse(webRequest);
                break;
            }
            // dashboard notification count
            case ID_Dashboard_Notification_Count: {
                handleDashboardNotificationCountResponse(webRequest);

                break;
            }

            // aws user details
            case ID_AWS_USER: {
                handleAwsResponse(webRequest);

                break;
            }

        }


    }

    /**
     * When a count is already stored, it is updated in place from the reply and that merged object
     * is saved; otherwise the reply's count is saved as it arrived. An error reply or a body that
     * fails to parse leaves the stored counts untouched.
     */
    private void handleDashboardNotificationCountResponse(WebRequest webRequest) {

        NotificationCountResponseModel notification_count_response = webRequest.getResponsePojo(NotificationCountResponseModel.class);
        if (notification_count_response != null) {
            if (!notification_count_response.isError()) {


                NotificationCount count = getNotificationList();
                NotificationCount responseCount = notification_count_response.getData();

                if (count != null) {
                    count.update(responseCount);
                    responseCount = count;
                }

                getUserPrefs().updateNotificationCount(responseCount);

            }
        }

    }

    private void handleAwsResponse(WebRequest webRequest) {

        // The AWS data is set on the current user object, and the whole user is then written back
        // to preferences.
        AwsResponseModel aws_response = webRequest.getResponsePojo(AwsResponseModel.class);
        if (aws_response != null) {
            if (!aws_response.isError()) {


                UserModel user = getUserModel();

                user.setAwsModel(aws_response.getData());

                getUserPrefs().updateLoggedInUser(user);

            }
        }

    }

    private void handleDashboardResponse(WebRequest webRequest) {
        // Merges a dashboard reply into the stored user. The reply becomes the new user after
        // taking the local institute and branch names and passing through updateData with the
        // local user; an error reply only shows its message.
        StudentDashboardResponseModel dashboard_response = webRequest.getResponsePojo(StudentDashboardResponseModel.class);
        if (dashboard_response != null) {
            if (!dashboard_response.isError()) {

                UserModel local = getUserModel();
                // Without a local user there is nothing to merge into, so the reply is dropped.
                if (local == null) return;
                UserModel response = dashboard_response.getData();

                response.setInstituteName(local.getInstituteName());
                response.setBranchName(local.getBranchName());

                // Banner, screen-record and YouTube values are taken from the reply's entry for
                // the default student, and only on the main screen; on other screens these fields
                // are not set here.
                if (this instanceof MainActivity) {
                    setHeaderTitle(local.getBranchName());

                    //============ Update Banner Path ===========
                    List<StudentModel> student_list = response.getStudent();
                    for (StudentModel student : student_list) {

                        // Students are matched by equals on the id. If several entries match, the
                        // last one decides the flags, and each match rebuilds the slider.
                        if (student.getId().equals(local.getDefaultStudentId())) {

                            String bannerPath = student.getBannerPath();
                            initSliderOffer(bannerPath);

                            response.setAllowScreenRecord(student.getAllowScreenRecord());
                            response.setShowYoutube(student.getShowYoutube());


                        }

                    }

                    //============ Update Banner Path ===========

                }

                // Persisting comes after the merge so the saved user holds both the reply and the
                // names copied above.
                response.updateData(local);

                MyApplication.getInstance().loggedInUserUpdate(response);
                MyApplication.getInstance().updateUserInPrefs();


                AppPrefs prefs = getAppPrefs();

                if (prefs != null) {
                    List<SessionModel> sessionList = response.getSession();
                    if (sessionList != null) {
                        prefs.saveSessionList(sessionList);
                    }
                }

                // These refreshes read the user just stored in the application, so they have to
                // come after loggedInUserUpdate.
                updateSessionAndStudent();
                updateGraphExam();

                if (viewPagerAdapter != null) {
                    // Page 1 is taken to be the dashboard; the instanceof test skips pagers laid
                    // out differently.
                    AppBaseFragment fragment = viewPagerAdapter.getItem(1);

                    if (fragment != null && fragment instanceof DashboardFragment) {

                        ((DashboardFragment) fragment).updateData();

                    }

                }


                UserModel userModel = MyApplication.getInstance().getUserModel();
                if (userModel != null) {


                    // A probe carrying only the default session id is found with indexOf, which
                    // depends on SessionModel equality. If that equality compares ids, then with
                    // default id 7 and sessions [5, 7], index 1 is found and that session's name
                    // goes to the toolbar.
                    SessionModel sessionModel = new SessionModel();
                    sessionModel.setId(userModel.getDefaultSessionId());
                    List<SessionModel> sessionList = response.getSession();
                    // A reply without sessions ends the handler here, after all the other updates
                    // have been made.
                    if (sessionList == null) return;

                    int index = sessionList.indexOf(sessionModel);

                    if (index > -1) {

                        SessionModel selectedSession = sessionList.get(index);

                        setCurrentSession(selectedSession.getName());

                    }


                }


            } else {
                // Only a non-empty message from an error reply is shown; an error with no message
                // changes nothing.
                String msg = dashboard_response.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
    }

    /**
     * Rebuilds the banner slider from a comma-separated list of image URLs; a null path hides the
     * slider.
     */
    private void initSliderOffer(String bannerPath) {
        slider_image = findViewById(com.R.id.slider_image);
        // Each dashboard answer replaces the slides of the one before.
        slider_image.removeAllSliders();
        if (bannerPath != null) {
            // For example, "a.jpg,b.jpg" yields two URLs and "a.jpg" yields one, which decides
            // below whether the slides cycle.
            String[] banner_urls = bannerPath.split(",");
            if (banner_urls != null && banner_urls.length > 0) {
                updateViewVisibility(slider_image, View.VISIBLE);

                final int width = DeviceScreenUtil.getInstance().getWidth(1f);

                // customWidth is the full screen width minus 14 dp converted to pixels; the height
                // is scaled from the full width.
                final int customWidth = width -
                        DeviceScreenUtil.getInstance().convertDpToPixel((14));
                final int customHeight = Math.round(width * 3.105f);


                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(customWidth, customHeight);


                //---------Banner--------------------

                for (String url : banner_urls) {

                    // An empty entry ends the whole method at once. Slides added so far stay, but
                    // the transformer, indicator, cycling and duration below are not applied.
                    if (!isValidString(url))
                        return;

                    TextSliderView textSliderView = new TextSliderView(this);
                    textSliderView
                            .image(url)
                            .setScaleType(BaseSliderView.ScaleType.Fit);

                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    // Each slide's bundle holds its URL, serialized to JSON, under the Offers key.
                    textSliderView.getBundle()
                            .putString("Offers", new Gson().toJson(url));

                    slider_image.addSlider(textSliderView);
                }


                slider_image.setPresetTransformer(SliderLayout.Transformer.Stack);

                slider_image.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);


                // With two or more URLs the slides cycle and the indicator dots show; a single
                // banner stays still with the dots hidden.
                if (banner_urls.length > 1) {

                    slider_image.startAutoCycle();
                    slider_image.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);

                } else {
                    slider_image.stopAutoCycle();
                    slider_image.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);


                }
                // During auto-cycling each slide is shown for 3000 ms.
                slider_image.setDuration(3000);

                slider_image.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {


                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


                //---------Banner--------------------
            }
        } else {
            updateViewVisibility(slider_image, View.GONE);

        }
    }

    /**
     * Finds the default branch in the reply's branch list using a probe that carries only the id,
     * then copies its name onto the local user; a missing or empty list leaves the name unchanged.
     */
    private void updateBranchName(UserModel local, UserModel response) {
        String branchId = local.getDefaultBranchId();

        BranchModel temp = new BranchModel();
        temp.setId(branchId);

        List<BranchModel> branchList = response.getBranch();

        if (branchList == null || branchList.size() == 0) return;
        int indexOfBranch = branchList.indexOf(temp);


        if (indexOfBranch > -1) {

            BranchModel branchModel = branchList.get(indexOfBranch);

            local.setBranchName(branchModel.getBranchName());
        }
    }

    /**
     * Same probe lookup for the default institute; a match becomes the toolbar title before its
     * name is stored on the local user.
     */
    private void updateInstituteName(UserModel local, UserModel response) {


        String instituteId = local.getDefaultInstituteId();

        InstituteModel temp = new InstituteModel();
        temp.setId(instituteId);

        List<InstituteModel> instituteList = response.getInstitute();

        if (instituteList == null || instituteList.size() == 0) return;

        int indexOfInstitute = instituteList.indexOf(temp);

        if (indexOfInstitute > -1) {

            InstituteModel instituteModel = instituteList.get(indexOfInstitute);

            printLog("EEEEEEEEEEEEE", instituteModel.getName());
            setHeaderTitle(instituteModel.getName());

            local.setInstituteName(instituteModel.getName());
        }
    }

    /**
     * Passes the activity reply, even when it parsed to null, to the fragment on page 2 if that
     * fragment is an ActivityFragment; nothing else is updated here.
     */
    private void handleActivityResponse(WebRequest webRequest) {
        StudentActivityResponseModel activity_response = webRequest.getResponsePojo(StudentActivityResponseModel.class);

        if (viewPagerAdapter != null) {
            AppBaseFragment fragment = viewPagerAdapter.getItem(2);

            if (fragment != null && fragment instanceof ActivityFragment) {

                ((ActivityFragment) fragment).handleActivityResponse(activity_response);

            }

        }
    }


    @Override
    public void goToWebViewActivity(Bundle bundle) {
        Intent intent = new Intent(this, WebViewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * All three file helpers resolve the same path: the name guessed from the URL, inside the
     * public Downloads folder. For example, a URL ending in /notes/week1.pdf maps to
     * Downloads/week1.pdf.
     */
    public boolean isFileExists(String downloadUrl) {

        String fileName = URLUtil.guessFileName(downloadUrl, null, null);
        Uri path = Uri.withAppendedPath(Uri.fromFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), fileName);
        File output = new File(path.getPath());
        return output.exists();
    }

    public Uri getFilePath(String downloadUrl) {

        String fileName = URLUtil.guessFileName(downloadUrl, null, null);
        Uri path = Uri.withAppendedPath(Uri.fromFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), fileName);


        // FileProvider returns a content URI that other apps can open. The authority has to match
        // a provider declared by the app, and the Downloads path has to be covered by its paths
        // configuration, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(
                this,
                "com.princeeduhub",
                new File(path.getPath()));
    }

    /**
     * Enqueues the download with DownloadManager to the same Downloads path, then polls its status
     * on a new thread.
     */
    public void downloadFile(String downloadUrl) {

        String fileName = URLUtil.guessFileName(downloadUrl, null, null);
        Uri path = Uri.withAppendedPath(Uri.fromFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), fileName);
        File output = new File(path.getPath());
        printLog("downloadAPk", " file:" + output.getAbsolutePath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(getResources().getString(com.R.string.app_name));

        // The media scanner can index the finished file, and the system notification stays visible
        // after completion.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(path);
        final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // enqueue returns the id that the polling thread uses to find this download.
        final long downloadId = manager.enqueue(request);

        printLog("downloadAPk", " downloadId:" + downloadId);
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The queries run back to back, with no delay between them, until the loop ends.
                boolean downloading = true;

                // polls the download until it succeeds or fails
                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    Cursor cursor = manager.query(q);
                    // A download removed from the notification has no row left: polling ends.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // The percentage comes from the byte counts: 512 of 2048 bytes gives 0.25 *
                    // 100 = 25 and the text "25% Downloading...".
                    final int dl_progress = (int) ((bytes_downloaded / (float) bytes_total) * 100);

                    String status_text = dl_progress + "%" + " Downloading...";
                    // Success and failure end the loop. Pending and paused only change the logged
                    // text, and a running download keeps the default percentage text.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false;

                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PENDING) {
                        status_text = "Updating...";

                    } else if ((cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED)) {
                        status_text = dl_progress + "%" + " Downloading Pause";

                    } else if ((cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED)) {
                        downloading = false;

                    }

                    printLog("downloadAPk", status_text);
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

        }).start();


    }

}
