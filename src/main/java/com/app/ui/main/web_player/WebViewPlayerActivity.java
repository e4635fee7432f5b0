/*
 * Loads the address from the "DATA" extra into a web view set up for video: scripts on, autoplay
 * allowed and a Chrome client attached. An address that fails isValidString leaves the view blank.
 */
package com.app.ui.main.web_player;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.R;
import com.app.appbase.AppBaseActivity;

/**
 * Plays the video whose address comes in the extra "DATA" in a web view.
 */
public class WebViewPlayerActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        WebView web_view = findViewById(R.id.web_view);
        // With a WebViewClient set, links open inside this view instead of in a browser app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        // Lets the page start media without the user tapping first.
        web_view.getSettings().setMediaPlaybackRequiresUserGesture(false);
        String url = getIntent().getStringExtra("DATA");
        if (isValidString(url)) web_view.loadUrl(url);
    }
}
