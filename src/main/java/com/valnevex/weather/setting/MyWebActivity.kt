/*
 * Shows a web page whose address and optional title come from the launching Intent extras "url"
 * and "title". The WebView is built in code on the application context and added to the container
 * frame. onDestroy blanks it, detaches it and destroys it before the activity itself is torn down.
 * A missing title hides the title bar, and a missing url finishes the screen.
 */
package com.valnevex.weather.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.valnevex.weather.app.WeatherApp
import com.weather.cows.R

import app.ui.presenter.BaseActivity

class MyWebActivity : BaseActivity(), View.OnClickListener {

    private var webView: WebView? = null
    private var webSettings: WebSettings? = null
    /**
     * One client instance serves the single WebView for the whole activity.
     */
    private val webViewClient = MyWebViewClient()

    override fun getLayoutId() = R.layout.activity_ad_web_view

    override fun onClick(v: View?) {
        when (v?.id) {
            // The whole title bar acts as the back button.
            R.id.layout_title_bar -> {
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_title).text = title
        } else {
            findViewById<LinearLayout>(R.id.layout_title_bar).visibility = View.GONE
        }
        webView = WebView(WeatherApp.getContext())
        findViewById<FrameLayout>(R.id.container).addView(this.webView)
        webSettings = webView?.settings
        webView?.webViewClient = webViewClient
        val url = intent.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            url?.let {
                webView?.loadUrl(it)
            }
        } else {
            // An empty or null url closes the screen, but finish() does not return, so the
            // settings below are still applied.
            finish()
        }
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.useWideViewPort = false
        findViewById<LinearLayout>(R.id.layout_title_bar).setOnClickListener(this)
    }

    override fun onDestroy() {
        webView?.let {
            // Blank content is loaded and loading stopped before the view is removed from its
            // parent and destroyed; webView is then nulled so the null-safe calls elsewhere do
            // nothing.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            it.stopLoading()
            (it.parent as ViewGroup).removeView(webView)
            it.clearHistory()
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }


    private class MyWebViewClient : WebViewClient() {
        /**
         * A followed link is loaded into the same view, and the default result is returned.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let {
                view?.loadUrl(url)
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

}
