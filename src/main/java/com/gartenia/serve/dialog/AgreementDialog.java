/*
 * Modal dialog that shows the service agreement and privacy text and records the user's choice.
 * Unless setContent supplied other text, initView builds the text with two tappable ranges that
 * open ServiceActivity and YinSiActivity. Agreeing stores false under agreement_show, clears the
 * shared isAgreementDialogShow flag and calls the listener's callBack; refusing calls exit; both
 * then dismiss. setContent must come before the first show, because the text is set only in
 * onCreate.
 */
package com.gartenia.serve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenia.serve.R;
import com.gartenia.serve.activity.ServiceActivity;
import com.gartenia.serve.activity.YinSiActivity;
import com.gartenia.serve.util.SharedPrefUtil;

/**
 * 用户协议弹框
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "AgreementDialog";

    public Context context;
    public OnCustomListener listener;
    private LinearLayout tipDialogDiv;
    private TextView tipDialogOkTv;
    private TextView tipDialogContentTv;
    private String content;
    private TextView tv_agreement_dis;


    public AgreementDialog(Context context, int themeResId, OnCustomListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }


    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_tip_dialog);
        Log.e(TAG,"服务协议和隐私政策------onCreate--");
        // Static flag kept in SharedPrefUtil that marks this dialog as up; it is reset in onClick
        // on agreement and in setOnDismissListener.
        SharedPrefUtil.isAgreementDialogShow = true;
        initView();
    }

    /**
     * callBack runs on agreement and exit on refusal, each before the dialog is dismissed.
     */
    public interface OnCustomListener {
        void callBack();
        void exit();
    }


    public void initView() {

        tipDialogContentTv = findViewById(R.id.tv_agreement_content);
        tipDialogOkTv = findViewById(R.id.tip_dialog_ok_tv);

        // A caller-supplied content string is shown in place of the built agreement text below.
        if (content != null) {
            tipDialogContentTv.setText(content);
        }

        tv_agreement_dis = findViewById(R.id.tv_agreement_dis);
        tv_agreement_dis.setOnClickListener(this);

        // The full text is built even when content replaces it; the spans below use fixed offsets
        // into it.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：\n");
        builder.append("为了向你提供更好的服务，我们对你的设备信息、个人信息进行服务所必需的收集。你可以在设置中查看、修改、删除个人信息并管理你的授权。\n");
        builder.append("你可以阅读《用户协议》和《隐私政策》了解详细情况。如你同意，请点击“同意”开始接受我们的服务。\n\n");

        builder.append("为了给您提供更优质的服务，我们将向您申请以下权限和信息：\n\n");

        builder.append("相机权限：拍照、录像功能存储照片和视频，读取相册内容用于意见反馈;\n\n");

        builder.append("存储权限：用于保存图片或视频到手机中;\n\n");




        builder.append("接入第三方SDK清单如下：\n\n");
        builder.append("SDK名称：华为推送SDK\n");
        builder.append("使用目的：用来唯一的标识用户已精准的推送消息通知\n");
        builder.append("收集信息类型：设备ID、应用ID、应用包名、服务器公网IP地址\n\n");


        builder.append("SDK名称：腾讯buglySDK\n");
        builder.append("使用目的：排查崩溃问题,帮助APP提升稳定性，提升给用户更好的体验\n");
        builder.append("收集信息类型：手机型号、手机品牌、Android系统版本、Android系统api等级、厂商系统版本、cpu架构类型、设备是否root、磁盘空间占用大小、sdcard空间占用大小、内存空间占用大小、网络类型\n\n");



        builder.append("SDK名称：环信即时通讯SDK\n");
        builder.append("使用目的：主要用于好友聊天\n");
        builder.append("收集信息类型：设备类型、设备型号、操作系统信息、IP地址、信号强度信息、网络类型、GPS定位信息等\n\n");



        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        ClickableSpan fuwuClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // context is the one given to the constructor; WelcomActivity passes itself, an
                // Activity, so no task flag is added.
                Intent intent = new Intent(context, ServiceActivity.class);
                context.startActivity(intent);

            }
        };
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ClickableSpan fuwuClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
        };

        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ClickableSpan yinsiClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, YinSiActivity.class);
                context.startActivity(intent);

            }
        };

        // Offsets count from the start of builder: the first two lines are 37 and 65 characters,
        // so the third starts at 102, 108 to 112 covers the four characters 用户协议 inside 《》, and
        // 115 to 119 covers 隐私政策. Changing the first three lines shifts these ranges.
        builder.setSpan(fuwuClickableSpan, 108, 112, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan, 108, 112, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(yinsiClickableSpan, 115, 119, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan3, 115, 119, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (content == null) {
            tipDialogContentTv.setText(builder);
        }

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tipDialogContentTv.setMovementMethod(LinkMovementMethod.getInstance());

        tipDialogOkTv.setOnClickListener(this);
        // Touching outside and Back are both disabled, so the dialog closes only through the agree
        // or refuse view.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        // A missing listener only skips the callback; the dialog is dismissed in both cases.
        switch (v.getId()) {
            case R.id.tip_dialog_ok_tv:
                //点击同意
                SharedPrefUtil.getInstance().putBool("agreement_show", false);
                SharedPrefUtil.isAgreementDialogShow = false;
                if (listener != null) {
                    listener.callBack();
                }
                dismiss();
                break;
            case R.id.tv_agreement_dis:
                //点击不同意
                if (listener != null) {
                    listener.exit();
                }
                dismiss();
                break;


            default:

                break;
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The flag is cleared whenever a dismiss listener is registered, before delegating;
        // dismissing the dialog does not touch it.
        SharedPrefUtil.isAgreementDialogShow = false;
        super.setOnDismissListener(listener);
    }

    public void setContentTextSize(int sp){

    }
}
