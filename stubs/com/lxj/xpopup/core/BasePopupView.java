// Stands in for XPopup's BasePopupView (com.github.li-xiaojun:XPopup).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Popup base: a real android.app.Dialog over the activity holding the subclass's content view.
 */
public abstract class BasePopupView {

    /** The options show() applies; null means the defaults. */
    public PopupInfo popupInfo;

    private final Context context;

    private Dialog dialog;

    public BasePopupView(Context context) {
        this.context = context;
    }

    /** The popup's content, made once on the first show(). */
    protected abstract View onCreateContentView(Context context);

    /** Builds the Dialog on the first call, applies popupInfo and shows it. */
    public BasePopupView show() {
        // XPopup's BasePopupView is itself a FrameLayout that animates in and out; here it is no
        // View and has no animation.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(onCreateContentView(context));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnDismissListener(d -> onDismiss());
        }
        PopupInfo info = popupInfo != null ? popupInfo : new PopupInfo();
        dialog.setCancelable(info.isDismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(info.isDismissOnTouchOutside);
        if (info.hasShadowBg) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        return this;
    }

    /** Closes the dialog; onDismiss follows. */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** True while the dialog is showing. */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** Called once the dialog has closed, however it closed. */
    protected void onDismiss() {
    }
}
