/*
 * Shows a document from the "url" intent extra inside a WebView through the Google Docs viewer. A
 * progress dialog opens before loading and is dismissed when a page finishes or when the activity
 * is destroyed.
 */
package com.syrofen.megobase.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mig.mebase.handler.R;

public class HomePdfViewer extends AppCompatActivity {

    private ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        String url_ = intent.getStringExtra("url");
        // The extra is appended encoded, and a missing extra leaves the parameter empty.
        String url = "http://docs.google.com/gview?embedded=true&url=" + (url_ == null ? "" : Uri.encode(url_));

        setContentView(R.layout.home_zomato_pdfviewer);
        WebView pdfviewer = (WebView) findViewById(R.id.content_viewer);
        // JavaScript is switched on for the embedded viewer page.
        pdfviewer.getSettings().setJavaScriptEnabled(true);
        pdfviewer.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        progressBar = ProgressDialog.show(HomePdfViewer.this, "", "Loading...");

        final Activity activity =HomePdfViewer.this;
        pdfviewer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                activity.setProgress(progress * 1000);
            }
        });


        pdfviewer.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView rather than in an external browser; returning
                // true marks the URL as handled.
                view.loadUrl(url);

                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The dialog is shown once, but onPageFinished can fire for each loaded page, so
                // it is dismissed only while it is still showing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }

        });
        pdfviewer.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window, which would
        // otherwise log a leaked window.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }
}
