// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served by our registries): the popup's
// layout centred on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent(View content) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
        super.addInnerContent(content);
    }
}
