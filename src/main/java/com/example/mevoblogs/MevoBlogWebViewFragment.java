/*
 * Shows a web page as the fragment's whole view: a WebView built in code that loads the
 * "profile_id_key" argument.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A blog menu entry that is a web page (its URL is the "profile_id_key" argument).
 */
public class MevoBlogWebViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("profile_id_key");
        // Only values starting with "http" (so "https" too) are loaded; a missing argument or a
        // value such as "NA" leaves the WebView blank.
        if (url != null && url.startsWith("http")) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
