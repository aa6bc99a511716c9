package com.hyphenate.easeim.mychat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeim.R;

/**
 * 打开二维码里的链接（extra "websaourl"）。
 */
public class SaoWebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_web);
        findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_sao);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开，不跳浏览器
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("websaourl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // 先在网页里后退
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
