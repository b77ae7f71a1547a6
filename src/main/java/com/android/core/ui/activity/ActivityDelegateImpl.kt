/*
 * Adapts an activity to the presenter base class with a white status bar and light text, and
 * leaves the ad and most lifecycle hooks empty. It also ties three framework broadcast actions to
 * the activity. onCreate registers onReceive for these actions and onDestroy unregisters the same
 * three, so the listeners last for the activity's lifetime. onReceive then either finishes or
 * recreates the activity.
 */
package com.android.core.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.receiver.ReceiverRegistry
import app.framework.base.ui.presenter.ActivityPresenter
import com.weather.cows.R

open class ActivityDelegateImpl(
	private val activity: Activity
) : ActivityPresenter(activity) {
	override fun isCustomStatusBar() = true

	override fun isDarkText() = false

	override fun getStatusBarColor() = ContextCompat.getColor(activity, R.color.white)

	override fun showAd() {}

	override fun onCreate() {
		super.onCreate()

		// Each registration has a matching unregister in onDestroy, so adding an action means
		// adding it here, in onDestroy and in onReceive.
		ReceiverRegistry.register("com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT", this::onReceive)
		ReceiverRegistry.register("com.darkmagic.android.framework.message.event.ACTION_EXIT", this::onReceive)
		ReceiverRegistry.register("com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED", this::onReceive)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

	override fun onStart() {}

	override fun onResume() {}

	override fun onPause() {}

	override fun onStop() {}

	override fun onDestroy() {
		ReceiverRegistry.unregister("com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT", this::onReceive)
		ReceiverRegistry.unregister("com.darkmagic.android.framework.message.event.ACTION_EXIT", this::onReceive)
		ReceiverRegistry.unregister("com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED", this::onReceive)
	}

	/** Finishes on exit broadcasts and recreates the activity when the language changes. */
	@Suppress("UNUSED_PARAMETER")
	private fun onReceive(context: Context, intent: Intent) {
		// Actions not listed fall through and are ignored, and both exit actions lead to onExit.
		when (intent.action) {
			"com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT" -> onExit()
			"com.darkmagic.android.framework.message.event.ACTION_EXIT" -> onExit()
			"com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED" -> activity.recreate()
		}
	}

	open fun onExit() = activity.finish()
}
