/*
 * Shows the page whose URL arrives in extra "websaourl" inside an in-app WebView; the title bar's
 * back control finishes the activity.
 */
package com.hyphenate.easeim.mychat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeim.R;

/**
 * 打开二维码里的链接（extra "websaourl"）。
 */
public class SaoWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_web);
        TextView titleBar_back = findViewById(R.id.titleBar_back);
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web_sao = findViewById(R.id.web_sao);
        // 链接在本页面内打开，不跳浏览器
        web_sao.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("websaourl");
        // Without the extra the WebView stays blank instead of failing.
        if (url != null) {
            web_sao.loadUrl(url);
        }
    }
}
