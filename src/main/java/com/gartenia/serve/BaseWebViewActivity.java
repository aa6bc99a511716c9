/*
 * Abstract base whose onCreate inflates the shared web layout and binds the container, so
 * subclasses must call super before they use mLinearLayout.
 */
package com.gartenia.serve;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 网页页面的基类：设置布局 activity_base_web，并由 ButterKnife（BaseWebViewActivity_ViewBinding）
 * 把 webview_root 绑定到 mLinearLayout，子类把网页放进去。
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {

    // 网页的容器（webview_root）
    protected RelativeLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        // bind must come after setContentView, because the bound view is looked up in the layout
        // that was just set.
        ButterKnife.bind(this);
    }
}
