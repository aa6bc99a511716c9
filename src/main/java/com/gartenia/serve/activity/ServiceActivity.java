/*
 * User agreement screen. It reuses the privacy page layout and YinSiActivity's static status-bar
 * helpers, then puts its own title and a fixed agreement text into tv_myyinsi. The back arrow only
 * finishes.
 */
package com.gartenia.serve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenia.serve.R;

/**
 * 用户协议，和隐私政策（YinSiActivity）同一个布局。
 */
public class ServiceActivity extends AppCompatActivity {

    TextView tv_title, titleBar_back;

    TextView tv_myyinsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);

        // 白色状态栏、深色图标，同隐私政策页
        YinSiActivity.setStatusBarColor(this, R.color.white);
        YinSiActivity.setAndroidNativeLightStatusBar(this, true);

        // Views are looked up only after setContentView, which inflates the layout they come from.
        tv_title = findViewById(R.id.tv_title);
        tv_myyinsi = findViewById(R.id.tv_myyinsi);
        titleBar_back = findViewById(R.id.titleBar_back);

        tv_title.setText("用户协议");
        // The text is built in code. The leading spaces indent the first paragraph, and each \n
        // starts a numbered clause.
        tv_myyinsi.setText("        欢迎使用“快享服务”。在注册和使用本应用之前，请认真阅读本《用户协议》(以下简称“本协议”)。" +
                "\n1.您注册、登录或使用本服务，即表示您已阅读并同意本协议的全部条款。" +
                "\n2.您应使用本人真实有效的手机号注册和登录，并妥善保管账号；账号下的一切行为由您本人负责。" +
                "\n3.您应遵守国家法律法规，不得利用本服务从事违法违规活动，不得干扰本服务的正常运行。" +
                "\n4.我们按照《隐私政策》收集、使用和保护您的个人信息。" +
                "\n5.您可以随时在【我的】-【注销账号】中注销账号，注销后账号不可恢复。" +
                "\n6.我们可能根据需要修改本协议，修改后的协议在应用内公布；您继续使用本服务即视为接受修改后的协议。");

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
