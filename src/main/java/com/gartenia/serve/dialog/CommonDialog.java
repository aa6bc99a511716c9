/*
 * Generic two-button dialog: an optional message set with setContent replaces the text of
 * tv_common_content, and each button forwards to one method of the caller's OnCustomListener. The
 * tip_dialog_ok_tv view calls exit and the tip_dialog_ok_dis view calls callBack, and each then
 * dismisses. setContent only takes effect when called before the first show, since initView runs
 * from onCreate.
 */
package com.gartenia.serve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartenia.serve.R;

/**
 * 通用弹框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "CommonDialog";

    public Context context;
    public OnCustomListener listener;
    private TextView tvOK;
    private TextView tvDismiss;
    private String content;


    public CommonDialog(Context context, int themeResId, OnCustomListener listener) {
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
        setContentView(R.layout.dialog_common);
        initView();
    }

    public interface OnCustomListener {
        void callBack();
        void exit();
    }


    public void initView() {

        tvOK = findViewById(R.id.tip_dialog_ok_tv);
        tvDismiss = findViewById(R.id.tip_dialog_ok_dis);
        // When setContent was not called, the layout's own text stays.
        if (content != null) {
            ((TextView) findViewById(R.id.tv_common_content)).setText(content);
        }
        tvOK.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal sits inside the null check, so with a null listener neither button closes the
        // dialog.
        switch (v.getId()) {
            case R.id.tip_dialog_ok_tv:
                if (listener != null) {
                    listener.exit();
                    dismiss();
                }
                break;
            case R.id.tip_dialog_ok_dis:
                if (listener != null) {
                    listener.callBack();
                    dismiss();
                }
                break;


            default:

                break;
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {

        // Only delegates; unlike AgreementDialog, this class keeps no shared flag.
        super.setOnDismissListener(listener);
    }

    public void setContentTextSize(int sp){

    }
}
