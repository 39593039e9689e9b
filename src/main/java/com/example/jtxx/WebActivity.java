/*
 * Loads the page named by the "url" extra in a WebView with JavaScript on, showing a toast and
 * finishing when the extra is empty. A custom client cancels any load that reports an SSL error.
 */
package com.example.jtxx;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.view.annotation.ViewInject;

public class WebActivity extends BaseActivity {

    @ViewInject(R.id.web_view)
    private WebView web_view;
    private String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initValues() {
        webUrl = getIntent().getStringExtra("url");
        if (TextUtil.isEmpty(webUrl)) {
            toast("网址为空");
            finish();
        }
        web_view.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        web_view.setWebViewClient(new MyWebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(webUrl);
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不加载页面
            handler.cancel();
        }
    }
}
