/*
 * Shows the "url" extra in a full-screen WebView; a missing, empty or "NA" extra leaves the page
 * blank.
 */
package com.fenririx.app.blogutil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the link of the "url" extra in a web view.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Setting a plain WebViewClient makes links that are tapped load inside this web view
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (BlogUtility.isValid(url)) {
            webView.loadUrl(url);
        }
    }
}
