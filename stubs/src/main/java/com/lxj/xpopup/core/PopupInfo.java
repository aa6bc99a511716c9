// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served by our registries): the popup's settings.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isClickThrough = false;
    public Boolean isDismissOnTouchOutside = true;
}
