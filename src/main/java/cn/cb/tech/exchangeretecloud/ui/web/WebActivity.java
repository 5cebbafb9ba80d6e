/*
 * Shows a page in a WebView inside the app; it has no presenter, and both the title and the
 * address come from intent extras.
 */
package cn.cb.tech.exchangeretecloud.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;

/**
 * 网页：打开 intent 的 url，标题为 title
 */
public class WebActivity extends BaseActivity {

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        // A missing title extra gives a null title.
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Without a WebViewClient, links and redirects would leave for an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
