/*
 * Settings screen that wires a back icon and two rows to navigation: back finishes, while the
 * about-us and feedback rows start AboutUsActivity and FeedbackActivity. The SettingPresenter is
 * created with this activity as its view and handed to the base class through getPresenter.
 */
package com.valnevex.weather.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.weather.cows.R

import app.ui.presenter.BasePresenter
import app.ui.presenter.BaseActivity

import com.valnevex.weather.setting.presenter.SettingPresenter
import com.valnevex.weather.setting.presenter.SettingView

class SettingActivity : BaseActivity(), SettingView, View.OnClickListener {

    /**
     * Built at field initialisation, before onCreate runs, with this activity passed as the
     * SettingView.
     */
    private val presenter = SettingPresenter(this)
    private lateinit var ivBack: ImageView
    private lateinit var llAboutUs: LinearLayout
    private lateinit var llFeedBack: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHostActivity().setStatusBarColor(Color.parseColor("#FFFFFF"), true)
        // These lateinit fields are assigned here, before the listeners are attached; reading one
        // before onCreate throws UninitializedPropertyAccessException.
        ivBack = findViewById(R.id.iv_back)
        llAboutUs = findViewById(R.id.item_about_us)
        llFeedBack = findViewById(R.id.item_feedback)
        ivBack.setOnClickListener(this)
        llAboutUs.setOnClickListener(this)
        llFeedBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.item_about_us -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.item_feedback -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
        }
    }

}
