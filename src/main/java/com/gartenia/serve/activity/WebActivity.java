/*
 * Page host. onCreate stores the WeChat app id in a static field, loads the given URL with
 * AgentWeb inside the container from the base class, and exposes AndroidJs to the page. The
 * lifecycle callbacks forward to the web view.
 */
package com.gartenia.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.gartenia.serve.BaseWebViewActivity;
import com.just.agentweb.AgentWeb;

/**
 * 网页应用：用 AgentWeb 打开启动配置给的地址（extra "load_url"），并给网页 JS 对象 "android"
 * （AndroidJs，发起微信支付）。
 */
public class WebActivity extends BaseWebViewActivity {

    // 微信 appid（extra "wx_appid"），AndroidJs 和微信回调页用它
    public static String WX_appid;
    // 当前网页，WXPayEntryActivity 支付成功后在里面执行 payGo()
    public static AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the layout and binds mLinearLayout, which AgentWeb needs as its
        // parent just below.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WX_appid = intent.getStringExtra("wx_appid");
        String loadUrl = intent.getStringExtra("load_url");

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(loadUrl);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidJs(this));
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity itself is torn down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
