/*
 * Shows a server-supplied URL in a WebView with home, back, forward and refresh buttons and a
 * progress bar. Links whose URL contains payment or messenger markers are handed to an external
 * app through an ACTION_VIEW intent instead of loading in the page. A missing or too-short URL
 * sends the user back to SplashActivity. Leaving from the first page takes two back presses within
 * two seconds.
 */
package com.gallatro.transport.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gallatro.transport.R;

public class WebActivity extends AppCompatActivity {


    ProgressBar mProProgress;
    WebView mWvLoadNet;
    ImageView mIvIndex;
    ImageView mIvBack;
    ImageView mIvForward;
    ImageView mIvRefresh;
    LinearLayout mLlContainer;

    /**
     * The URL travels in the "url" extra, which onCreate reads back under the same key.
     */
    public static void toWebActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears the fullscreen and no-limits window flags so the page is laid out inside the
        // normal system bars.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_web);
        mProProgress = findViewById(R.id.pro_progress);
        mWvLoadNet = findViewById(R.id.wv_load_net);
        mIvIndex = findViewById(R.id.iv_index);
        mIvBack = findViewById(R.id.iv_back);
        mIvForward = findViewById(R.id.iv_pre);
        mIvRefresh = findViewById(R.id.iv_refresh);
        mLlContainer = findViewById(R.id.ll_container);
        String url = getIntent().getStringExtra("url");
        // An empty URL, or one of 5 characters or fewer, is not loaded; the splash flow starts
        // again instead.
        if (!TextUtils.isEmpty(url) && url.length() > 5) {
            loadPage(url);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadPage(String homeUrl) {
        mWvLoadNet.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and shows the percentage at any other value, so it
                // reappears on each new navigation.
                if (newProgress == 100) {
                    mProProgress.setVisibility(View.GONE);
                } else {
                    mProProgress.setVisibility(View.VISIBLE);
                    mProProgress.setProgress(newProgress);
                }
            }
        });
        mWvLoadNet.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a substring match on the whole URL, so any URL containing "pay", such as
                // a path with /payment in it, is also sent out. Returning true stops the WebView
                // from loading it, and goBack steps the page history back one entry.
                if (url.contains("mqq") || url.contains("weixin") ||
                        url.contains("alipay") || url.contains("pay")
                    ) {
                    openDefWeb(url);
                    mWvLoadNet.goBack();
                    return true;
                }
                // Returning false lets the WebView load all other links itself.
                return false;
            }
        });
        // JavaScript is enabled before the first loadUrl, so scripts run on the home page too.
        mWvLoadNet.getSettings().setJavaScriptEnabled(true);
        mWvLoadNet.loadUrl(homeUrl);

        mIvIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // homeUrl is the argument captured by loadPage, so this button reloads the initial
                // URL, not the current one.
                mWvLoadNet.loadUrl(homeUrl);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWvLoadNet.canGoBack()) {
                    mWvLoadNet.goBack();
                }
            }
        });

        mIvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWvLoadNet.canGoForward()) {
                    mWvLoadNet.goForward();
                }
            }
        });

        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWvLoadNet.reload();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first; only at the first page does it reach exit's
        // double-press check. While the container is not visible, back presses do nothing.
        if (mLlContainer.getVisibility() == View.VISIBLE) {
            if (mWvLoadNet.canGoBack()) {
                mWvLoadNet.goBack();
            } else {
                exit();
            }
        }
    }

    /**
     * Time of the last press that showed the toast. It starts at 0, so the first press at the root
     * always shows the toast.
     */
    private long mExitTime;

    private void exit() {
        // For example, presses at t and t+1500 ms finish the activity, while presses at t and
        // t+2500 ms only show the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void openDefWeb(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到可以打开该链接的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
