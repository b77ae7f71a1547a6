// Stands in for XPopup's PopupInfo (com.github.li-xiaojun:XPopup).
package com.lxj.xpopup.core;

/**
 * The options of one popup, applied by BasePopupView.show().
 */
public class PopupInfo {
    /** Dismiss on the back key: the Dialog's setCancelable. */
    public boolean isDismissOnBackPressed = true;
    /** Dismiss on a tap outside the popup: the Dialog's setCanceledOnTouchOutside. */
    public boolean isDismissOnTouchOutside = true;
    /** Dim the screen behind the popup: keeps the window's FLAG_DIM_BEHIND, or clears it when false. */
    public boolean hasShadowBg = true;
}
