package app.framework.base.ui.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager

/**
 * Lifecycle hooks of an activity; on create it applies the custom status-bar colour and text
 * darkness that [isCustomStatusBar], [getStatusBarColor] and [isDarkText] report.
 */
open class ActivityPresenter(private val activity: Activity) {

    open fun isCustomStatusBar() = false

    open fun isDarkText() = false

    /**
     * 0 is a fully transparent colour; it is only read when isCustomStatusBar returns true.
     */
    open fun getStatusBarColor() = 0

    open fun showAd() {}

    open fun onCreate() {
        if (isCustomStatusBar()) {
            applyStatusBar(getStatusBarColor(), isDarkText())
        }
    }

    /**
     * Colours the activity's status bar and switches its icons dark for light colours.
     */
    @Suppress("DEPRECATION")
    fun applyStatusBar(color: Int, darkText: Boolean) {
        val window = activity.window
        // Without this flag the window does not draw the status bar's background, and
        // statusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val decorView = window.decorView
        decorView.systemUiVisibility = if (darkText) {
            // Adds only the light-status-bar bit and keeps the other visibility flags.
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-status-bar bit and leaves the other flags as they were.
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}
}
