/*
 * Static about page. The title text, the app name resource and the installed version are set once
 * in onCreate, and the back arrow only finishes.
 */
package com.gartenia.serve.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenia.serve.R;

/**
 * 关于我们：应用名和版本号。
 */
public class AboutActivity extends AppCompatActivity {

    TextView tv_title, titleBar_back, tv_app_name, tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tv_title = findViewById(R.id.tv_title);
        titleBar_back = findViewById(R.id.titleBar_back);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_version = findViewById(R.id.tv_version);

        tv_title.setText("关于我们");
        tv_app_name.setText(R.string.app_name);
        // With versionName 2.0.1 this shows 版本 2.0.1. When getVersionName gives an empty string,
        // the label is just 版本 followed by a space.
        tv_version.setText("版本 " + getVersionName());

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 已安装包的 versionName，取不到时为空
    private String getVersionName() {
        try {
            // Flags 0 asks for the basic PackageInfo only. versionName can be null when the
            // package declares none, hence the check below.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AboutActivity", "no package info", e);
            return "";
        }
    }
}
