// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by our registries): show() puts the
// popup's own layout over the current Activity's content on a dim background; dismiss() removes it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        // The dim background is always set here, where XPopup sets it from its shadow-background
        // setting.
        setBackgroundColor(0x80000000);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 布局加载进来后调用一次 */
    protected void onCreate() {
    }

    protected void addInnerContent(View content) {
        addView(content);
    }

    /**
     * The popup appears at once on the Activity's content view, and dismiss() removes it at once,
     * unlike XPopup, which animates both.
     */
    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                addInnerContent(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            }
            onCreate();
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    // 触摸到内容以外：可关闭则关闭，可穿透则交给下面的界面
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (content != null && x >= content.getLeft() && x < content.getRight()
                && y >= content.getTop() && y < content.getBottom()) {
            return true;
        }
        if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return !popupInfo.isClickThrough;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
