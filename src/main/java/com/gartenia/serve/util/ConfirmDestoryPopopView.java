/*
 * Shows a centred confirmation popup for account deletion. Cancel only dismisses it. Confirm
 * erases every key in the "data_help" preferences file, dismisses the popup, then starts
 * LoginActivity in a new task that replaces the current one, so no earlier screen stays reachable.
 */
package com.gartenia.serve.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.gartenia.LoginActivity;
import com.gartenia.serve.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 注销账号确认弹窗（MineFragment 经 XPopup 显示）：取消关闭；确认清除本机会话（prefs
 * "data_help"）并回到登录页，清空任务栈。
 */
public class ConfirmDestoryPopopView extends CenterPopupView {

    public ConfirmDestoryPopopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_cancel and tv_confirm, because onCreate looks up both and
        // attaches listeners without a null check.
        return R.layout.popup_confirm_destory;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() removes token_help, nickname_help and phone_help together. On the next
                // start DemoHelper.init therefore finds an empty nickname and skips the chat
                // login.
                Context context = getContext();
                // commit: the session is gone before LoginActivity starts
                context.getSharedPreferences("data_help", Context.MODE_PRIVATE).edit().clear().commit();
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TASK works only together with NEW_TASK, and it removes every activity of
                // the task, so Back from LoginActivity cannot return to the main screens.
                // MainScreensTest checks exactly this flag pair.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }
}
