/*
 * Runs a two-tab login screen, with parent and teacher login fragments in a ViewPager, a terms and
 * privacy statement with clickable phrases, and a web-link label that scrolls across the screen
 * without stopping. initializeComponent finds the views, builds the pager, attaches the spans,
 * starts the animation and then asks the server for app link data. A successful response fills the
 * shared appLinkModel field. The span click handlers, the scrolling label text, the bottom logo
 * and the currently shown fragment all take their data from that field, so until the response
 * arrives the span taps only log.
 */
package com.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.AppLinkModel;
import com.app.model.webrequestmodel.AppWebLinkRequestModel;
import com.app.model.webresponsemodel.AppLinkResponseModel;
import com.app.ui.login.fragment.ParentLoginFragment;
import com.app.ui.login.fragment.TeacherLoginFragment;
import com.google.android.material.tabs.TabLayout;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends AppBaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    TabLayout tabs_view;
    ViewPager view_pager;
    TextView tv_terms_of_service_statement;
    TextView tv_web_link;
    ImageView iv_logo_bottom;

    /**
     * Null until handleAppLinkResponse stores the data of a successful, non-error response; every
     * reader checks for null first.
     */
    AppLinkModel appLinkModel;

    /**
     * May return null if called before the link response has been handled.
     */
    public AppLinkModel getAppLinkModel() {
        return appLinkModel;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view = (TabLayout) findViewById(R.id.tabs_view);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tv_terms_of_service_statement = (TextView) findViewById(R.id.tv_terms_of_service_statement);
        tv_web_link = (TextView) findViewById(R.id.tv_web_link);
        iv_logo_bottom = (ImageView) findViewById(R.id.iv_logo_bottom);

        tv_web_link.setOnClickListener(this);

        // The statement is hidden here, though clickSpan still attaches its spans below.
        updateViewVisibility(tv_terms_of_service_statement, View.GONE);

        setupViewPager();
        clickSpan();
        setTranslation();

        // Must stay after setupViewPager, because the response handler reads viewPagerAdapter and
        // view_pager to find the current fragment.
        getAppWebLink();

    }

    private void setTranslation() {
        int finishToDigit = getResources().getDimensionPixelSize(R.dimen._10sdp);

        int withWeb = getResources().getDimensionPixelSize(R.dimen._35sdp);

        // Example: with a screen width of 1080 px and the two dimensions at 30 px and 105 px,
        // sizeOfAnimated is 135 px. The label then slides from +1080 px to -945 px, measured from
        // its laid-out position.
        int sizeOfAnimated = finishToDigit + withWeb;
        int sizeOfContainer = DeviceScreenUtil.getInstance().getWidth();
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 1 * DeviceScreenUtil.getInstance().getWidth(),
                TranslateAnimation.ABSOLUTE, -1 * (sizeOfContainer - sizeOfAnimated),
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);
        // Each pass takes 6 seconds at constant speed, and each new pass restarts from the right
        // edge.
        animation.setDuration(6000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        tv_web_link.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_link:
                // The link is whatever the label shows: the server weblink, the web_address string
                // fallback, or the layout text if no response has arrived yet.
                String link = tv_web_link.getText().toString();
                String finalLink = "";
                if (isValidString(link)) {
                    if (link.startsWith("http://") || link.startsWith("https://")) {
                        finalLink = link;
                    } else {
                        finalLink = "https://" + link;
                    }
                    Intent v_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalLink));
                    // startActivity throws when no installed app can handle the view intent;
                    // catching it keeps the tap from crashing the screen.
                    try {
                        startActivity(v_intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Kept as a field so the page listener and handleAppLinkResponse can look up fragments by
     * pager position.
     */
    ViewPagerAdapter viewPagerAdapter;

    private void setupViewPager() {
        // setNestedScrollingEnabled is only available on View from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            view_pager.setNestedScrollingEnabled(false);
        }

        viewPagerAdapter = new ViewPagerAdapter(getFm());
        // The order of addFragment sets the page positions: parent login is page 0 and teacher
        // login is page 1.
        viewPagerAdapter.addFragment(new ParentLoginFragment(), "PARENT'S LOGIN");
        viewPagerAdapter.addFragment(new TeacherLoginFragment(), "TEACHER'S LOGIN");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly selected fragment that it is now shown, through
                // AppBaseFragment.onPageSelected.
                AppBaseFragment fragment = viewPagerAdapter.getItem(position);
                fragment.onPageSelected();
            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    private void clickSpan() {
        // A LinkMovementMethod is required for the ClickableSpans to receive taps.
        tv_terms_of_service_statement.setMovementMethod(LinkMovementMethod.getInstance());
        String text = tv_terms_of_service_statement.getText().toString();
        SpannableString spannableString = SpannableString.valueOf(text);

        // The pattern contains a newline, so it matches only when the statement text breaks the
        // line exactly between "Terms" and "of Service". Without a match, no span is added. Only
        // the first occurrence is spanned.
        Matcher termsMatcher = Pattern.compile("Terms\nof Service").matcher(text);
        if (termsMatcher.find()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    printLog(TAG, "Terms of Service");
                    // The web page opens only when the model is loaded and the link passes both
                    // URLUtil and Patterns.WEB_URL checks; otherwise the tap only logs.
                    if (appLinkModel != null && isValidString(appLinkModel.getTermLink())) {
                        String link = appLinkModel.getTermLink();
                        if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                            Bundle v_bundle = new Bundle();
                            // The URL is handed to goToWebViewActivity under the key "DATA".
                            v_bundle.putString("DATA", link);
                            goToWebViewActivity(v_bundle);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Shows the phrase in colorGreen without the default link underline.
                    ds.setColor(getResources().getColor(R.color.colorGreen));
                    ds.setUnderlineText(false);
                }
            }, termsMatcher.start(), termsMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Matcher privacyMatcher = Pattern.compile("Privacy Statement").matcher(text);
        if (privacyMatcher.find()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    printLog(TAG, "Privacy Statement");
                    if (appLinkModel != null && isValidString(appLinkModel.getPrivacyLink())) {
                        String link = appLinkModel.getPrivacyLink();
                        if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                            Bundle v_bundle = new Bundle();
                            v_bundle.putString("DATA", link);
                            goToWebViewActivity(v_bundle);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.colorGreen));
                    ds.setUnderlineText(false);
                }
            }, privacyMatcher.start(), privacyMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight removes the colored background that would otherwise flash on a
        // tapped span.
        tv_terms_of_service_statement.setHighlightColor(Color.TRANSPARENT);
        // The spans take effect only once the SpannableString replaces the plain text here.
        tv_terms_of_service_statement.setText(spannableString);
    }

    private void getAppWebLink() {
        AppWebLinkRequestModel appWebLinkRequestModel = new AppWebLinkRequestModel();
        // The server identifies the app by its package name.
        appWebLinkRequestModel.AppId = getApplication().getPackageName();
        displayProgressBar(false);
        getWebRequestHelper().getAppWebLink(appWebLinkRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest p_webRequest) {
        // Dismissed for every response before the switch, because getAppWebLink shows the bar and
        // only ID_AppWebLink is handled.
        dismissProgressBar();
        switch (p_webRequest.getWebRequestId()) {
            case ID_AppWebLink:
                handleAppLinkResponse(p_webRequest);
                break;
        }
    }

    private void handleAppLinkResponse(WebRequest p_webRequest) {
        AppLinkResponseModel appLinkResponseModel = p_webRequest.getResponsePojo(AppLinkResponseModel.class);
        // A null or error response leaves appLinkModel, the label and the logo unchanged.
        if (appLinkResponseModel != null && !appLinkResponseModel.isError()) {

            appLinkModel = appLinkResponseModel.getData();

            if (appLinkModel != null) {
                // Falls back to the web_address string when the server sends no usable weblink.
                tv_web_link.setText(isValidString(appLinkModel.getWeblink()) ? appLinkModel.getWeblink() : getResources().getString(R.string.web_address));
                // The bundled logo_icon_bottom drawable is passed as the fallback image.
                loadImage(this, iv_logo_bottom, null, appLinkModel.getLogo(), R.drawable.logo_icon_bottom);

                // Only the fragment on the current page gets updateData; the other login fragment
                // is not updated here.
                int position = view_pager.getCurrentItem();
                AppBaseFragment currentFragment = viewPagerAdapter.getItem(position);

                if (currentFragment != null && currentFragment instanceof ParentLoginFragment) {
                    ParentLoginFragment parentLoginFragment = (ParentLoginFragment) currentFragment;
                    parentLoginFragment.updateData(appLinkModel);
                }

                if (currentFragment != null && currentFragment instanceof TeacherLoginFragment) {
                    TeacherLoginFragment teacherLoginFragment = (TeacherLoginFragment) currentFragment;
                    teacherLoginFragment.updateData(appLinkModel);
                }
            }
        }
    }
}
