/*
 * Shows the page at the "DATA" extra's address with JavaScript on; an address that fails
 * isValidString leaves the view empty.
 */
package com.app.ui.main.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.R;
import com.app.appbase.AppBaseActivity;

/**
 * Shows the web page whose address comes in the extra "DATA".
 */
public class WebViewActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        WebView web_view = findViewById(R.id.web_view);
        // Keeps link navigation inside this web view instead of handing it to another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("DATA");
        if (isValidString(url)) web_view.loadUrl(url);
    }
}
