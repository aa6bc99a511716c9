/*
 * Contact screen. onCreate wires three taps and starts loadCust, whose worker thread fetches the
 * user's agent and passes the JSON to showCust on the main thread. showCust stores the agent's
 * data in cust, which the agent row then copies into extras for CustomerDetailActivity; until then
 * the row only toasts. The online chat entry opens LoadingActivity and does not depend on the
 * request.
 */
package com.gartenia.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartenia.serve.R;
import com.gartenia.serve.UrlApis;
import com.gartenia.serve.http.Backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系客服：向后台要用户的专属客服并显示名字和头像，点开看详情；在线客服进入聊天。
 */
public class KeFuActivity extends AppCompatActivity {
    private static final String TAG = "KeFuActivity";

    TextView tv_title, titleBar_back, tv_kefu_name, tv_online_chat;
    ImageView img_kefu_head;
    RelativeLayout rl_kefu;

    // 专属客服信息，请求成功后才有（JSONObject 的 data）
    private JSONObject cust;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_fu);
        tv_title = findViewById(R.id.tv_title);
        titleBar_back = findViewById(R.id.titleBar_back);
        tv_kefu_name = findViewById(R.id.tv_kefu_name);
        tv_online_chat = findViewById(R.id.tv_online_chat);
        img_kefu_head = findViewById(R.id.img_kefu_head);
        rl_kefu = findViewById(R.id.rl_kefu);

        tv_title.setText("联系客服");

        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //专属客服详情
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cust stays null while the request is running and after any failed or refused
                // answer, so an early tap lands here.
                if (cust == null) {
                    Toast.makeText(KeFuActivity.this, "暂无客服信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(KeFuActivity.this, CustomerDetailActivity.class);
                // optString turns a missing key into an empty string, so each extra is present
                // even when the agent record lacks it.
                intent.putExtra("image", cust.optString("image"));
                intent.putExtra("name", cust.optString("name"));
                intent.putExtra("jobnum", cust.optString("jobnum"));
                intent.putExtra("mobile", cust.optString("mobile"));
                intent.putExtra("QQ", cust.optString("QQ"));
                startActivity(intent);
            }
        });
        //在线客服
        tv_online_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KeFuActivity.this, LoadingActivity.class));
            }
        });

        loadCust();
    }

    /**
     * Asks /web/customer/mycust with the stored token on a background thread; the answer is
     * shown on the main thread: code 200 fills the agent row, any other code toasts its msg.
     */
    private void loadCust() {
        // Read on the main thread. Without a saved token an empty string is sent, and whatever the
        // backend answers still goes through showCust.
        final String token = getSharedPreferences("data_help", MODE_PRIVATE).getString("token_help", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", token);
                    UrlApis urlApis = Backend.apis("https://www.api-host.example");
                    // getCust sends the token map and blockingFirst waits on this worker thread,
                    // so a network or parse error goes to the catch instead.
                    final JSONObject json = new JSONObject(urlApis.getCust(map).blockingFirst().string());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCust(json);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "mycust failed", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The answer can arrive after the user has left, and isDestroyed skips
                            // touching the views of a finished screen.
                            if (!isDestroyed()) {
                                tv_kefu_name.setText("暂无客服信息");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void showCust(JSONObject json) {
        // Same guard for the answer path, since showCust also runs from a posted Runnable.
        if (isDestroyed()) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // A code of 500 with a msg sets the fallback name and toasts that msg. Code 200 without a
        // data object takes the same branch, and an empty msg shows no toast.
        if (json.optInt("code") != 200 || data == null) {
            tv_kefu_name.setText("暂无客服信息");
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // This is the only place cust is set, which enables the detail tap.
        cust = data;
        tv_kefu_name.setText(data.optString("name"));
        // Glide shows ic_avatar until the picture loads and crops the picture to a circle.
        Glide.with(this)
                .load(data.optString("image"))
                .placeholder(R.drawable.ic_avatar)
                .circleCrop()
                .into(img_kefu_head);
    }
}
