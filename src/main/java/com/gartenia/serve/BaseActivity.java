/*
 * Base for the app's activities: onCreate registers the instance with AppManager and sets the
 * window feature and orientation before any subclass content exists. onContentChanged binds
 * ButterKnife views after each setContentView and keeps the Unbinder in mUnbinder.
 */
package com.gartenia.serve;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenia.serve.util.AppManager;

/**
 * Subclasses get this activity registered with AppManager, locked to portrait and bound by
 * ButterKnife once their content view is set.
 */
public abstract class BaseActivity extends AppCompatActivity{
    Unbinder mUnbinder;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before a subclass calls setContentView, because requestWindowFeature throws
        // once content has been added.
        doBeforeSetcontentView();
        mContext = this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs each time the content view is set or replaced, so every such call binds the views
        // again.
        mUnbinder = ButterKnife.bind(this);
    }

    private void doBeforeSetcontentView() {
        // 把当前Activity放入栈中
        AppManager.getAppManager().addActivity(this);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void initImmersionBar(){
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
