/*
 * Shows a remote PDF in a WebView by wrapping the intent's url extra, URI-encoded, in an embedded
 * online document viewer address. A modal progress dialog covers loading. It is dismissed when a
 * page finishes or when the activity is destroyed. Links followed inside the WebView load in place
 * instead of leaving the activity.
 */
package com.syrofen.megopublish.view.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrofen.megopublish.R;

public class DemoPdfViewer extends ActionBarActivity {

	private ProgressDialog progressBar;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since requesting a window feature after content is
		// added throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Encoding keeps the target's own query characters from merging into the viewer's query
		// string.
		String pdf_url = "http://docs.google.com/gview?embedded=true&url="+Uri.encode(getIntent().getStringExtra("url"));
		       
		setContentView(R.layout.demo_pdfviewer);
		  
		WebView content_viewer = (WebView) findViewById(R.id.content_viewer);
		
		content_viewer.getSettings().setJavaScriptEnabled(true);
		content_viewer.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Dismissed in onPageFinished, or in onDestroy if the page has not finished.
		progressBar = ProgressDialog.show(DemoPdfViewer.this, "", "Loading...");
		
		final Activity viewer = DemoPdfViewer.this;
	    
		content_viewer.setWebChromeClient(new WebChromeClient() {
			      
			public void onProgressChanged(WebView view, int progress) {
				
				viewer.setProgress(progress * 1000); 
			}
		});
		
		content_viewer.setWebViewClient(new WebViewClient() {
		      
		      // Loading every URL in this WebView and returning true keeps navigation inside the
		      // activity.
		      public boolean shouldOverrideUrlLoading(WebView view, String url) {
		      
		    	view.loadUrl(url);
		        return true;
		      }
		      
		    public void onPageFinished(WebView view, String url) {
		    	
		    	// onPageFinished can fire more than once, so dismissal is guarded by isShowing.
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
		// Avoids leaking the dialog window when the activity closes before loading ends.
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		super.onDestroy();
	}
}
