/*
 * Shows the app version and opens the privacy policy or terms of use in MyWebActivity. The page
 * address goes in the "url" extra and the screen title in the "title" extra. Tapping the title bar
 * acts as Back.
 */
package com.valnevex.weather.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseApp
import app.constants.AppConstants
import app.ui.presenter.BaseActivity
import com.valnevex.weather.app.WeatherApp
import com.weather.cows.R

class AboutUsActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<LinearLayout>(R.id.item_privacy_policy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.item_term_of_use).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_title_bar).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_logo).setOnClickListener(this)
        // Casts the shared BaseApp instance to WeatherApp to read its version name, then prefixes
        // "v" for display.
        val versionName = "v" + (BaseApp.getInstance() as WeatherApp).getVersionName()
        findViewById<TextView>(R.id.tv_version_name).text = versionName
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.item_privacy_policy -> {
                val intent = Intent(this, MyWebActivity::class.java)
                intent.putExtra("url", AppConstants.privacyPolicyUrl)
                intent.putExtra("title", getString(R.string.privacy_policy))
                startActivity(intent)
            }
            R.id.item_term_of_use -> {
                val intent = Intent(this, MyWebActivity::class.java)
                intent.putExtra("url", AppConstants.termsOfUseUrl)
                intent.putExtra("title", getString(R.string.term_of_use))
                startActivity(intent)
            }
            R.id.layout_title_bar -> {
                // The whole title bar is the tap target for leaving, not just a back icon.
                onBackPressed()
            }
        }
    }
}
