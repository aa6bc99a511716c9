// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb, not served by our registries): creates the
// WebView (JavaScript on, links stay inside), adds it to the parent and loads the URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PreAgentWeb {

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams lp;
    private WebView webView;

    PreAgentWeb(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp) {
        this.activity = activity;
        this.parent = parent;
        this.lp = lp;
    }

    public PreAgentWeb ready() {
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            if (lp != null) {
                parent.addView(webView, lp);
            } else {
                parent.addView(webView);
            }
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        if (url != null) {
            webView.loadUrl(url);
        }
        return new AgentWeb(webView);
    }
}
