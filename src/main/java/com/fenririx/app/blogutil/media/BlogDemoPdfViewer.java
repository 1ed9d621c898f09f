/*
 * Shows a remote PDF inside a WebView by wrapping the address from the intent extra "url" in the
 * Google Docs viewer's embed address. A modal progress dialog opens before the load starts. It is
 * dismissed when a page finishes loading or when the activity is destroyed. Links followed inside
 * the view load in the same WebView.
 */
package com.fenririx.app.blogutil.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenririx.app.megoblogs.R;

/**
 * <p/>
 * This class shows download pdf in webview
 */


public class BlogDemoPdfViewer extends AppCompatActivity {

    /**
     * progress bar is dialog
     */
    private ProgressDialog progressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, since window features cannot be requested once
        // content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        String pdf_url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(getIntent().getStringExtra("url"), ":/");

        setContentView(R.layout.blog_demo_pdfviewer);
        WebView content_viewer = (WebView) findViewById(R.id.content_viewer);


        content_viewer.getSettings().setJavaScriptEnabled(true);

        content_viewer.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        progressBar = ProgressDialog.show(BlogDemoPdfViewer.this, "", "Loading...");

        final Activity viewer = this;
        content_viewer.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {

                // WebView progress runs 0–100 while Activity progress runs 0–10000, so a report of
                // 42 becomes 4200.
                viewer.setProgress(progress * 100);
            }
        });
        content_viewer.setWebViewClient(new WebViewClient() {
            // The URL is loaded here and true is returned, so navigation stays in this view
            // instead of going to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // The isShowing check matters because onPageFinished can run more than once per
                // load.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

        });

        content_viewer.loadUrl(pdf_url);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity when it closes
        // before loading finishes.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }
}
