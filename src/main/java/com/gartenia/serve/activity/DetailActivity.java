/*
 * Displays one item passed in by the launching Intent: the title, time and content extras go
 * straight into three TextViews, and the back view closes the screen. A missing extra is null,
 * which setText shows as empty text.
 */
package com.gartenia.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenia.serve.R;

public class DetailActivity extends AppCompatActivity {
    TextView tv_title, titleBar_back, tv_time_ser, tv_content_ser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        tv_title = findViewById(R.id.tv_title);
        titleBar_back = findViewById(R.id.titleBar_back);
        tv_time_ser = findViewById(R.id.tv_time_ser);
        tv_content_ser = findViewById(R.id.tv_content_ser);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String time = intent.getStringExtra("time");
        String content = intent.getStringExtra("content");

        tv_title.setText(title);
        tv_time_ser.setText(time);
        tv_content_ser.setText(content);

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
