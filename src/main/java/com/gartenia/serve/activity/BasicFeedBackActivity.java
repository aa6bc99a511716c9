/*
 * Feedback form. The text comes from ed_feedback, and picked images live in the pictures list that
 * backs the three-column grid. Picking goes through ACTION_GET_CONTENT and onActivityResult
 * appends the returned URI, while tapping an item through the adapter callback removes it. Submit
 * checks the text on the main thread. submit then posts it with the stored phone on a worker
 * thread and reports back through runOnUiThread.
 */
package com.gartenia.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.serve.ImageUploadAdapter;
import com.gartenia.serve.R;
import com.gartenia.serve.UrlApis;
import com.gartenia.serve.http.Backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈：文字和图片（系统选图，只在本机显示，没有上传接口），提交时把文字和登录手机号发到
 * /feedback。
 */
public class BasicFeedBackActivity extends AppCompatActivity {
    private static final String TAG = "BasicFeedBackActivity";
    /**
     * Request code that ties onActivityResult to the picker started below. Results with other
     * codes are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    TextView tv_title, titleBar_back, tv_add_picture, tv_submit;
    EditText ed_feedback;
    RecyclerView rv_pictures;

    // 选中图片的 URI，ImageUploadAdapter 直接显示这个列表
    private final List<String> pictures = new ArrayList<>();
    private ImageUploadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_feed_back);
        tv_title = findViewById(R.id.tv_title);
        titleBar_back = findViewById(R.id.titleBar_back);
        tv_add_picture = findViewById(R.id.tv_add_picture);
        tv_submit = findViewById(R.id.tv_submit);
        ed_feedback = findViewById(R.id.ed_feedback);
        rv_pictures = findViewById(R.id.rv_pictures);

        tv_title.setText("意见反馈");

        rv_pictures.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageUploadAdapter(pictures, this);
        adapter.setOnClick(new ImageUploadAdapter.JieKou() {
            @Override
            public void OnItemC(int position) {
                // The adapter hands over the position from bind time, so refresh everything
                // after a removal.
                pictures.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        rv_pictures.setAdapter(adapter);

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加图片
        tv_add_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        //提交
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so text of only spaces or line breaks counts as empty
                // and is rejected with a toast.
                String content = ed_feedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(BasicFeedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(content);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, and a pick without a URI has no getData, so in
        // both cases the list stays unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            pictures.add(data.getData().toString());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the text and the stored phone on a background thread. Back on the main thread it
     * shows the answer's msg and closes on code 200; a network error shows 提交失败.
     */
    private void submit(final String content) {
        // Read on the main thread before the worker starts. With no saved phone, the empty string
        // is sent.
        final String phone = getSharedPreferences("data_help", MODE_PRIVATE).getString("phone_help", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // code and msg are set on both paths, so the finals below always have a value for
                // the UI thread.
                int code;
                String msg;
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("content", content);
                    map.put("phone", phone);
                    UrlApis urlApis = Backend.apis("https://www.api-host.example");
                    // getAdress posts the map and blockingFirst waits here on the worker thread. A
                    // network or JSON error jumps to the catch.
                    JSONObject json = new JSONObject(urlApis.getAdress(map).blockingFirst().string());
                    // optInt and optString fall back to 0 and an empty string, so a reply missing
                    // these keys shows an empty toast and keeps the page open.
                    code = json.optInt("code");
                    msg = json.optString("msg");
                } catch (Exception e) {
                    Log.e(TAG, "feedback failed", e);
                    // -1 can never match 200, so after a failure the page stays open with the
                    // typed text for another try.
                    code = -1;
                    msg = "提交失败";
                }
                final int answerCode = code;
                final String answerMsg = msg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BasicFeedBackActivity.this, answerMsg, Toast.LENGTH_SHORT).show();
                        if (answerCode == 200) {
                            finish();
                        }
                    }
                });
            }
        }).start();
    }
}
