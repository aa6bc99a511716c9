/*
 * Shows one support agent's profile from values passed in the launching Intent and lets the user
 * copy the agent's phone or QQ number. onCreate inflates the layout, then initView binds the
 * views, fills name, job number, phone and QQ, loads the avatar with Glide and wires the back and
 * copy buttons. setText then builds the two-colour notice in tv_warn. The copy listeners capture
 * the extra strings read in initView, so they copy what was passed in, not what the TextViews may
 * show later.
 */
package com.gartenia.serve.activity;

import android.content.ClipboardManager;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gartenia.serve.R;

public class CustomerDetailActivity extends AppCompatActivity {
    TextView tv_kefu_name, tv_kefu_num, tv_kefu_phone, tv_kefu_QQ;
    ImageView img_kefu_head, img_copy_phone, img_copy_QQ;
    EditText tv_warn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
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
        TextView titleBar_back = findViewById(R.id.titleBar_back);

        // Each extra is null when the launcher did not put it; setText(null) leaves a TextView
        // empty, while the job number line then reads as the label followed by "null".
        Intent intent = getIntent();
        String image = intent.getStringExtra("image");
        String name = intent.getStringExtra("name");
        String jobnum = intent.getStringExtra("jobnum");
        String mobile = intent.getStringExtra("mobile");
        String QQ = intent.getStringExtra("QQ");

        tv_kefu_name.setText(name);
        tv_kefu_num.setText("工号：" + jobnum);
        tv_kefu_phone.setText(mobile);
        tv_kefu_QQ.setText(QQ);

        // bitmapTransform replaces Glide's default transformations with CircleCrop, so the avatar
        // is scaled and clipped to a circle.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this).load(image).apply(options).into(img_kefu_head);


        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_copy_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Builds tv_warn's text from two SpannableStringBuilders, each fully covered by a
     * ClickableSpan whose updateDrawState sets the colour and drops the underline.
     */
    private void setText() {
        tv_warn = findViewById(R.id.tv_warn);
        SpannableStringBuilder style1 = new SpannableStringBuilder("【温馨提示】");
        //仅用于设置样式，点击无操作
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2AA9E1"));       //设置颜色
                ds.setUnderlineText(false);                 //去掉下划线
            }

            @Override
            public void onClick(View widget) {

            }
        };

        SpannableStringBuilder style2 = new SpannableStringBuilder("在线人工客服为您提供贷款服务，安全高效帮您下款，如有疑问请拨打400电话：400-000-0000");
        //仅用于设置样式，点击无操作
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5B6180"));       //设置颜色
                ds.setUnderlineText(false);                 //去掉下划线
            }

            @Override
            public void onClick(View widget) {

            }
        };
        // The span ends equal the string lengths: 【温馨提示】 is 6 characters and the notice text is
        // 49, so each span covers its whole string. Editing either text needs the matching end
        // updated; an end past the length makes setSpan throw IndexOutOfBoundsException.
        style1.setSpan(clickableSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(clickableSpan2, 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Needed for the TextView to pass taps on to the ClickableSpans.
        tv_warn.setMovementMethod(LinkMovementMethod.getInstance());
        // append keeps style2's span and moves it to offsets 6 to 55 in the joined text; style1
        // itself is changed and returned, so referenceInfoBuilder and style1 are the same object.
        SpannableStringBuilder referenceInfoBuilder = style1.append(style2);

        tv_warn.setText(referenceInfoBuilder);
        // A fully transparent highlight hides the background LinkMovementMethod would otherwise
        // draw over a pressed span.
        tv_warn.setHighlightColor(Color.parseColor("#00000000"));

    }

    /**
     * Puts the given string on the system clipboard and confirms with a long toast; the copy
     * buttons call it with the phone or QQ extra.
     */
    public void toCopyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
        Toast.makeText(this, "复制成功！", Toast.LENGTH_LONG).show();
    }
}
