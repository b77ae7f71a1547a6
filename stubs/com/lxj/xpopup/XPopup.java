// Stands in for the XPopup library (com.github.li-xiaojun:XPopup): only the builder's options are
// used.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.PopupInfo;

/**
 * Entry point of the popup library.
 */
public class XPopup {

    /** Holds the options for a popup; the caller hands them to BasePopupView.popupInfo. */
    public static class Builder {
        /** The options a popup built from this builder uses. */
        public final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }
    }
}
