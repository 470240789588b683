/*
 * start() puts the url into an intent, and onCreate sets up the WebView, its two clients and the
 * back arrow, then either loads that url or finishes when there is none. Both
 * shouldOverrideUrlLoading overloads send every in-page navigation through handleLink, so link
 * routing follows a single rule. The progress bar is shared by the two clients: the WebViewClient
 * shows it when a page starts and hides it when the page finishes, and the WebChromeClient sets
 * its value. onBackPressed and onDestroy both check webView for null before using it.
 */
package com.galbelix.catcheye.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.catcheye.R;

/**
 * Shows a web page: the url comes in the "WebViewActivity.Tag.key" extra. http(s) links open in
 * the same view; any other link (the app's own sjapp:// routes, store or payment schemes) goes to
 * SchemeRouter.interceptUrl, and the page stays when the router does not take it. The title bar
 * shows the page title; back goes back in the page history before it closes the screen.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String URL_KEY = "WebViewActivity.Tag.key";

    private WebView webView;
    private TextView tvTitle;
    private ProgressBar progressBar;

    public static void start(Context context, String url) {
        // A null context or an empty url starts nothing, so this entry point never opens the
        // screen without a url.
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        // A context that is not an Activity, such as the application context, can only start an
        // activity with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_page);
        webView = findViewById(R.id.web_act_web_view);
        tvTitle = findViewById(R.id.tv_act_web_view_title);
        progressBar = findViewById(R.id.pb_act_web_view);
        ImageView ivBack = findViewById(R.id.iv_act_web_view_back);
        // The title bar arrow uses the same history-first rule as the system back key.
        ivBack.setOnClickListener(v -> onBackPressed());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            // Newer Android versions call the WebResourceRequest overload and older ones call the
            // String overload; both go to handleLink so the behaviour is the same on all of them.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleLink(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleLink(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar receives the WebView's load progress on a 0 to 100 scale.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });

        String url = getIntent().getStringExtra(URL_KEY);
        // An activity started without the extra closes at once instead of showing an empty page.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /** True when the link was taken away from the web view. */
    private boolean handleLink(String url) {
        // Returning true for an empty url cancels that navigation and leaves the current page as
        // it is.
        if (TextUtils.isEmpty(url)) return true;
        // A link whose scheme is "HTTPS" or "http" in any letter case returns false and loads in
        // place. A link with no scheme gets a null scheme and goes to the router.
        String scheme = Uri.parse(url).getScheme();
        if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        SchemeRouter.interceptUrl(this, url, false);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before the screen itself closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops any load that is still running, then releases the WebView's resources before
            // the activity is torn down.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
