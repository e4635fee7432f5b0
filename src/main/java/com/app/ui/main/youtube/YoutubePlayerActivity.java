/*
 * Turns the "DATA" link into a YouTube embed address when getYouTubeId yields a usable id, and
 * otherwise loads the link unchanged. The web view is set up like the other players, with scripts
 * and autoplay on.
 */
package com.app.ui.main.youtube;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.R;
import com.app.appbase.AppBaseActivity;

/**
 * Plays the YouTube video whose link comes in the extra "DATA", through YouTube's embed page in a
 * web view.
 */
public class YoutubePlayerActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        WebView web_view = findViewById(R.id.web_view);
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setMediaPlaybackRequiresUserGesture(false);
        String url = getIntent().getStringExtra("DATA");
        String videoId = getYouTubeId(url);
        if (isValidString(videoId)) {
            web_view.loadUrl("https://www.youtube.com/embed/" + videoId);
        } else if (isValidString(url)) {
            // The fallback when no usable id is found, so an unrecognised link still opens as a
            // page.
            web_view.loadUrl(url);
        }
    }
}
