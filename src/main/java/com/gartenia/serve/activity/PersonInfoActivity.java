/*
 * Read-only profile page. onCreate reads three values from the data_help preferences once and
 * shows them, so values saved elsewhere appear only when the page is opened again.
 */
package com.gartenia.serve.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartenia.serve.R;

/**
 * 个人信息：登录时保存的头像、昵称和手机号（prefs "data_help"）。
 */
public class PersonInfoActivity extends AppCompatActivity {

    TextView tv_title, titleBar_back, tv_nickname, tv_phone;
    ImageView img_avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        tv_title = findViewById(R.id.tv_title);
        titleBar_back = findViewById(R.id.titleBar_back);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_phone = findViewById(R.id.tv_phone);
        img_avatar = findViewById(R.id.img_avatar);

        tv_title.setText("个人信息");

        // Same preference file as the feedback and contact screens, which read phone_help and
        // token_help from it.
        SharedPreferences sp = getSharedPreferences("data_help", MODE_PRIVATE);
        // Missing keys give empty strings, so a user with nothing saved sees blank nickname and
        // phone fields instead of null text.
        tv_nickname.setText(sp.getString("nickname_help", ""));
        tv_phone.setText(sp.getString("phone_help", ""));
        // 没有头像或加载失败时保留默认头像
        Glide.with(this)
                .load(sp.getString("avatar_help", null))
                .placeholder(R.drawable.ic_avatar)
                .circleCrop()
                .into(img_avatar);

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
