/*
 * Shows the privacy policy page from the URL that MyApplication read at start, in an in-app
 * WebView with a progress bar, and lets back presses walk the WebView's history before leaving.
 */
package com.velranor;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bitwise.social.comments.R;

public class PrivacyPolicy extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        setupToolbar("Privacy Policy");
        showBackButton();

        webView = (WebView) findViewById(R.id.webViewPrivacy);
        progressBar = (ProgressBar) findViewById(R.id.progressBarPrivacy);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Every branch returns true, so all navigation passes through this method.
            // Contact-style schemes go to an external app, and every other URL loads in this same
            // WebView, with the progress bar shown until onPageFinished hides it.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Phone, message and mail links are handed to other apps
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mailto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no app handles the scheme, the exception is only printed and the page
                    // stays as it is.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                webView.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
                return true;
            }

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(MyApplication.privacyUrl);
    }

    /**
     * Steps back through pages visited inside the WebView first; only when no history is left does
     * back close the screen.
     */
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
