/*
 * Gives every screen one shared set of app services and the current login state. onCreate builds
 * the shared helpers, loads the saved user, teacher and notification count from UserPrefs, and
 * registers as a UserPrefs listener so those cached copies follow later changes. Each outgoing web
 * request passes through onWebRequestCall, which stamps language, device and auth headers and
 * attaches one Retrofit interface that is built on first use. The device id and device info are
 * also computed once and then cached, and helpers report whether Google Play services can be used.
 */
package com.app.appbase;

import android.app.Dialog;
import android.os.Bundle;

import com.R;
import com.app.fcm.AppNotificationMessagingService;
import com.app.model.NotificationCount;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.preferences.UserPrefs;
import com.base.BaseApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebRequestInterface;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.model.DeviceInfoModal;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;
import com.rest.WebServices;
import com.utilities.DeviceUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * AppBaseApplication
 * Extends {@link BaseApplication}
 */
public abstract class AppBaseApplication extends BaseApplication
        implements UserPrefs.UserPrefsListener, WebServiceResponseListener {

    /**
     * Request code passed to the Play services error dialog, so the activity can recognise that
     * dialog's result when it comes back.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1100;
    /**
     * Holds the resource symbol plus a trailing space (set in onCreate), so a symbol like "$"
     * gives "$ " and callers can prepend it straight to an amount.
     */
    public String currency_symbol = "";
    private AppPrefs appPrefs;
    private UserPrefs userPrefs;
    private UserModel userModel;
    private TeacherModel teacherModel;
    private NotificationCount notificationCount;
    private WebRequestHelper webRequestHelper;
    private WebRequestInterface webRequestInterface;
    private FirebaseAnalytics mFirebaseAnalytics;
    private WebServices webServices;
    private boolean isAppUpdate = true;
    /**
     * Null until getUniqueDeviceId first runs, then reused for every request header.
     */
    String deviceId;
    DeviceInfoModal deviceInfoModal;

    @Override
    public void onCreate() {
        super.onCreate();
        webServices = new WebServices();
        AppNotificationMessagingService.createNotificationChannel(this);
        currency_symbol = getResources().getString(R.string.currency_symbol) + " ";
        webRequestHelper = new WebRequestHelper(this);
        appPrefs = new AppPrefs(this);
        userPrefs = new UserPrefs(this);
        // The listener is added before the cached models are read, so any later login, update or
        // clear made through UserPrefs reaches the callbacks below.
        userPrefs.addListener(this);
        userModel = userPrefs.getLoggedInUser();
        teacherModel = userPrefs.getLoggedInTeacher();
        notificationCount = userPrefs.getNotificationCount();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs the analytics event only when a user was restored at startup; a teacher alone logs
        // nothing. The item id is the user id as text, e.g. 42 becomes "42".
        if (userModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(userModel.getId()));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    public boolean isAppUpdate() {
        return isAppUpdate;
    }

    public void setAppUpdate(boolean appUpdate) {
        isAppUpdate = appUpdate;
    }

    public WebServices getWebServices() {
        return webServices;
    }

    /**
     * Built on first call and then reused; both device headers in onWebRequestCall read this same
     * instance.
     */
    public DeviceInfoModal getDeviceInfoModal() {
        if (deviceInfoModal == null) {
            deviceInfoModal = new DeviceInfoModal(this);
        }
        return deviceInfoModal;
    }

    public String getUniqueDeviceId() {
        if (deviceId == null) {
            deviceId = DeviceUtil.getUniqueDeviceId();
        }
        return deviceId;
    }

    /**
     * Each UserPrefs callback swaps the cached model, so getUserModel and getTeacherModel return
     * what the prefs last reported without rereading storage.
     */
    @Override
    public void userLoggedIn(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void loggedInUserClear() {
        // A cleared user makes onWebRequestCall fall back to the teacher's credentials, or send
        // none if no teacher is cached.
        this.userModel = null;
    }

    @Override
    public void teacherLoggedIn(TeacherModel teacherModel) {
        this.teacherModel = teacherModel;
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        this.teacherModel = teacherModel;
    }

    @Override
    public void loggedInTeacherClear() {
        this.teacherModel = null;
    }

    @Override
    public void notificationListUpdate(NotificationCount notificationCount) {
        this.notificationCount = notificationCount;
    }

    public AppPrefs getAppPrefs() {
        return appPrefs;
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public TeacherModel getTeacherModel() {
        return teacherModel;
    }

    public NotificationCount getNotificationCount() {
        return notificationCount;
    }

    /**
     * Writes the in-memory user, usually after a caller changed its fields, back through
     * UserPrefs; does nothing when no user is cached.
     */
    public void updateUserInPrefs() {
        if (userModel != null) userPrefs.updateLoggedInUser(userModel);
    }

    public void updateTeacherInPrefs() {
        if (teacherModel != null) userPrefs.updateLoggedInTeacher(teacherModel);
    }

    /**
     * Returns a ConnectionResult code, where SUCCESS means Play services are present and current.
     */
    public int getGooglePlayServicesAvailableStatus() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    }

    public boolean isPlayServiceUpdated() {
        return getGooglePlayServicesAvailableStatus() == ConnectionResult.SUCCESS;
    }

    /**
     * Shows the Play services dialog on the given activity and returns true only for a status the
     * user can fix. SUCCESS is not such a status, so an up-to-date device also returns false;
     * check isPlayServiceUpdated first.
     */
    public boolean isPlayServiceErrorUserResolvable(AppBaseActivity activity) {
        int status = getGooglePlayServicesAvailableStatus();
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        if (apiAvailability.isUserResolvableError(status)) {
            Dialog dialog = apiAvailability.getErrorDialog(activity, status, PLAY_SERVICES_RESOLUTION_REQUEST);
            dialog.show();
            return true;
        }
        return false;
    }

    public WebRequestHelper getWebRequestHelper() {
        return webRequestHelper;
    }

    /**
     * The Retrofit interface is built once, with the client from getOkHttpClient and a Gson
     * converter, and then reused; changes to the client only take effect if made before the first
     * request.
     */
    public WebRequestInterface getWebRequestInterfaceDefault() {
        if (webRequestInterface == null) {
            OkHttpClient okHttpClient = getOkHttpClient();
            String baseUrl = "http://www.test.com/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webRequestInterface = retrofit.create(WebRequestInterface.class);
        }
        return webRequestInterface;
    }

    /**
     * Builds a new client on each call, with a 60 s connect timeout, 30 s read timeout and 15 s
     * write timeout.
     */
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        webRequest.addHeader(WebRequestConstants.HEADER_KEY_LANG, WebRequestConstants.LANG_VALUE);
        webRequest.addHeader(WebRequestConstants.HEADER_KEY_DEVICE_ID, getUniqueDeviceId());
        webRequest.addHeader(WebRequestConstants.HEADER_KEY_DEVICETYPE, WebRequestConstants.DEVICE_TYPE);
        webRequest.addHeader(WebRequestConstants.HEADER_KEY_DEVICEINFO, getDeviceInfoModal().toString());
        webRequest.addHeader(WebRequestConstants.HEADER_KEY_APPINFO, getDeviceInfoModal().getAppInfo());
        webRequest.addHeader("Accept", "multipart/form-data");
        // The user wins over the teacher: if both are cached, only the user's id and token are
        // sent, and if neither is cached, no auth headers are added.
        if (getUserModel() != null) {
            webRequest.addHeader(WebRequestConstants.HEADER_KEY_USER_ID, getUserModel().getId());
            webRequest.addHeader(WebRequestConstants.HEADER_KEY_TOKEN, getUserModel().getToken());
            webRequest.addHeader("Authorization", "Bearer " + getUserModel().getToken());
        } else if (getTeacherModel() != null) {
            webRequest.addHeader(WebRequestConstants.HEADER_KEY_USER_ID, getTeacherModel().getId());
            webRequest.addHeader(WebRequestConstants.HEADER_KEY_TOKEN, getTeacherModel().getToken());
            webRequest.addHeader("Authorization", "Bearer " + getTeacherModel().getToken());
        }
        webRequest.setWebRequestInterface(getWebRequestInterfaceDefault());
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {

    }
}
