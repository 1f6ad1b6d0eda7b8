package com.alvemex.zilla.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvemex.zilla.R;
import com.alvemex.zilla.utils.Constants;

/**
 * Shows the web page of the "Web url" extra, with a back arrow.
 */
public class Web extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;

    @Override
    public int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view_web);
    }

    @Override
    public void init() {
        initToolBar(toolbar, getString(R.string.app_name));
        // Links open in this view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constants.WEB_URL));
    }

    @Override
    public void hideSoftKeyboard() {
    }

    @Override
    public void setArea(String areaName) {
    }
}
