/*
 * Shows a customer-service contact card built from Intent extras and lets the user copy two of its
 * values. onCreate inflates the layout, then initView does three things: it reads the extras
 * "image", "name", "jobnum", "mobile" and "QQ" and fills the text views; it loads the avatar
 * through Glide with a circular crop; and it wires the back and copy buttons. setText then builds
 * the styled notice shown in tv_warn. The copy listeners capture the mobile and QQ strings read at
 * creation, so they copy what was passed in, not what the views show later.
 */
package com.hyphenate.easeim.mychat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeim.R;

public class CustomerDetailActivity extends AppCompatActivity {
    /**
     * View references filled by initView and setText; they only point at real views after
     * setContentView has run in onCreate.
     */
    ImageView img_kefu_head, img_copy_phone, img_copy_QQ;
    TextView tv_kefu_name, tv_kefu_num, tv_kefu_phone, tv_kefu_QQ;
    EditText tv_warn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        // Both helpers must run after setContentView, because findViewById looks ids up in the
        // inflated layout and would return null before it.
        initView();
        setText();
    }

    private void initView() {
        img_kefu_head = findViewById(R.id.img_kefu_head);
        tv_kefu_name = findViewById(R.id.tv_kefu_name);
        tv_kefu_num = findViewById(R.id.tv_kefu_num);
        tv_kefu_phone = findViewById(R.id.tv_kefu_phone);
        tv_kefu_QQ = findViewById(R.id.tv_kefu_QQ);
        img_copy_phone = findViewById(R.id.img_copy_phone);
        img_copy_QQ = findViewById(R.id.img_copy_QQ);
        TextView mTitleBack = findViewById(R.id.titleBar_back);
        Intent intent = getIntent();
        String image = intent.getStringExtra("image");
        String name = intent.getStringExtra("name");
        String jobNum = intent.getStringExtra("jobnum");
        String mobile = intent.getStringExtra("mobile");
        String QQ = intent.getStringExtra("QQ");
        tv_kefu_name.setText(name);
        // The job number gets a fixed label prefix; if the extra is missing, getStringExtra gives
        // null and string concatenation shows it as the text "null".
        tv_kefu_num.setText("工号：" + jobNum);
        tv_kefu_phone.setText(mobile);
        tv_kefu_QQ.setText(QQ);
        // Glide loads the image string asynchronously, and CircleCrop trims the bitmap to a circle
        // before it is placed in img_kefu_head.
        Glide.with(this)
                .load(image)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img_kefu_head);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_copy_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile is the local read from the Intent and captured by this listener, so the
                // copied value is the original extra.
                toCopyText(mobile);
            }
        });
        img_copy_QQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCopyText(QQ);
            }
        });
    }
    private void setText() {
        tv_warn = findViewById(R.id.tv_warn);
        // The notice is two builders joined later: a label drawn in blue and a body drawn in grey,
        // each covered end to end by a ClickableSpan whose updateDrawState sets the colour and
        // removes the underline.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("【温馨提示】");
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //主要是给用户一个超链接点击的样式设置，当然大家也可以不设置
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder("在线人工客服为您提供贷款服务，安全高效帮您下款，如有疑问请拨打400电话：400-123-4567");
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //主要是给用户一个超链接点击的样式设置，当然大家也可以不设置
                ds.setColor(Color.parseColor("#5B6180"));
                ds.setUnderlineText(false);
            }
        };

        // Each range runs from 0 to the full length of its own string, so the span covers the
        // whole text; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        stringBuilder.setSpan(clickableSpan3, 0, "【温馨提示】".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder2.setSpan(clickableSpan4, 0, "在线人工客服为您提供贷款服务，安全高效帮您下款，如有疑问请拨打400电话：400-123-4567".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //给setMovementMethod添加 LinkMovementMethod 实例是实现响应点击事件的必要条件
        tv_warn.setMovementMethod(LinkMovementMethod.getInstance());

        // append copies stringBuilder2's text and spans onto the end of stringBuilder, so the body
        // span is shifted to start right after the label; the combined builder is what tv_warn
        // shows.
        tv_warn.setText(stringBuilder.append(stringBuilder2));

        //setHighlightColor设置点击超链接的时候文本的背景色
        //给个透明色，点击时看不到背景色变化
        tv_warn.setHighlightColor(Color.parseColor("#00000000"));
    }
    /**
     * Puts key on the system clipboard through ClipboardManager's plain-text setter, then confirms
     * with a long toast.
     */
    public void toCopyText(String key) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(key);
        Toast.makeText(CustomerDetailActivity.this, "复制成功！", Toast.LENGTH_LONG).show();
    }
}
