/*
 * Runs the launch screen as a queue of named steps. runNextStep removes the head of
 * splashStepList, handles it, and calls itself again when the step is done; once the queue is
 * empty it opens MainActivity and finishes. The privacy step either skips itself or shows a dialog
 * whose agree button resumes the queue. The ad step starts a single location request and a
 * five-second progress animation, and hands this activity to the animation's listeners. isStopped
 * and stepPending are set in onStop and cleared in onResume, so a step due while the screen is
 * stopped is held back and run on return. Location results set the current city and slot 0 of the
 * stored picked-location list. When the city code is not in the local table, the district name is
 * searched instead; when the fix fails, CityLocationCallback does a network lookup.
 */
package com.valnevex.weather.home.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.location.model.DBHelp
import com.weather.cows.R

import app.ui.presenter.BaseActivity
import app.constants.AppConstants
import app.location.LocationStore
import ui.home.AdProgressUpdater
import ui.home.PrivacyCheckToggleListener
import ui.home.PrivacyPolicySpan
import ui.home.SplashAdAnimatorListener
import ui.home.TermsOfUseSpan
import kotlinx.android.synthetic.main.activity_splash.*
import app.util.toast.ToastUtil

/**
 * @description : 启动页Activity
 */
class SplashActivity : BaseActivity(),View.OnClickListener, TencentLocationListener
{
    // Supplies the splash layout, which the synthetic view properties used throughout, such as
    // splash_ad_progress and dialog_privacy_description, resolve against.
    override fun getLayoutId(): Int
    {
        return R.layout.activity_splash
    }


    // Created in the ad step to drive splash_ad_progress from 0 to its max, and null until that
    // step has run.
    var progressAnimator: ValueAnimator? = null


    //是否处于停止状态 使用：蒙层等其他Activity的唤起后退流，避免剩余步骤执行
    var isStopped: Boolean = false
    //暂扣的步骤,在恢复onResume时优先执行
    var stepPending = false


    //待执行步骤队列
    val splashStepList = arrayListOf<String>(
        "step_privacy_description",
        "step_splash_ad"
    )


    //启动页权限要求
    val splashPerms = arrayListOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION
    )


    companion object
    {
        const val DEFAULT_FLAG: Int = 0
    }




    // The database is initialised before the queue starts because the location callbacks started
    // by the ad step query DBHelp.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        DBHelp.initDb(this)
        runNextStep()
    }


    /**
     * @description :点击事件监听
     */
    override fun onClick(view: View?)
    {
        // Handles the privacy dialog's four buttons, whose listeners are attached in the privacy
        // step, and tells them apart by view id.
        when (view?.id)
        {
            R.id.tv_privacy_agree -> {
                // Agreeing counts only with the checkbox ticked. The stored accepted flag makes
                // later launches skip the dialog, and the queue then continues with the next step.
                if (privacy_checkbox.isChecked)
                {
                    LocationStore.putBoolean("is_accept_privacy_protocol_and_terms", true)
                    dialog_privacy_description.visibility = View.GONE
                    runNextStep()
                }
                else
                {
                    ToastUtil.makeText(this, getString(R.string.uncheck_privacy_hint)).show()
                }
            }
            // Cancel and stay only swap between the persuade-to-stay panel and the privacy text
            // inside the same dialog. Only quit ends the activity, and after that the queue is not
            // resumed.
            R.id.tv_privacy_cancel -> {
                layout_persuade_stay.visibility = View.VISIBLE
                layout_privacy_description.visibility = View.GONE
            }
            R.id.tv_stay ->{
                layout_persuade_stay.visibility = View.GONE
                layout_privacy_description.visibility = View.VISIBLE
            }
            R.id.tv_quit ->{
                finish()
            }
        }
    }


    /**
     * @description : 获取执行下一步骤,步骤队列逐个出队,依次执行.
     */
    fun runNextStep()
    {
        //防止退出启动页中断步骤
        if (isStopped)
        {
            Log.i("SplashLog","即将执行下一步 但因为退出启动页 所以步骤中断")
            // Marks a step as due so that onResume calls runNextStep again; the head of the queue
            // has not been removed yet, so that step is not lost.
            stepPending =true
            return
        }
        // An empty queue means every step has run. The isDestroyed check skips opening
        // MainActivity if the activity was already destroyed, for example after quit.
        if (splashStepList.isEmpty())
        {
            Log.i("SplashLog","启动页步骤已走完")
            if(!isDestroyed)
            {
                Log.i("SplashLog", "结束启动页")
                // finish follows startActivity so that pressing Back in MainActivity does not
                // return to the splash screen.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            return
        }
        // Each step is dequeued before it runs, so it runs at most once. For example, the queue
        // holds [privacy, ad] and becomes [ad] after the first call. A step that waits on the user
        // or an animation leaves the queue untouched until something calls runNextStep.
        val step: String = splashStepList.removeAt(0)
        Log.i("SplashLog", "当前执行步骤-->$step")
        when (step)
        {
            "step_splash_ad" -> {
                // Asks for one fresh fix with callbacks on the main looper; the result arrives in
                // onLocationChanged independently of the progress animation.
                TencentLocationManager.getInstance(this).requestSingleFreshLocation(
                    null,
                    this,
                    Looper.getMainLooper()
                )
                // Animates the bar's progress property from 0 to its max over 5000 ms. runNextStep
                // is not called here; this activity is given to the animator and update listeners
                // instead.
                progressAnimator =
                    ObjectAnimator.ofInt(splash_ad_progress, "progress", 0, splash_ad_progress.max)
                if (progressAnimator != null)
                {
                    progressAnimator!!.setDuration(5000L)
                    progressAnimator!!.addListener(SplashAdAnimatorListener(this))
                    progressAnimator!!.addUpdateListener(AdProgressUpdater(this))
                    // The progress bar takes the bottom logo's place while the animation runs.
                    layout_ad_progress.visibility = View.VISIBLE
                    img_splash_bottom_logo.visibility = View.GONE
                    progressAnimator!!.start()
                }
            }
            "step_privacy_description" -> {
                // There are three cases. If the terms were accepted before, the dialog is skipped.
                // If is_app_first_start is unset or true, the dialog is shown, since that key
                // defaults to true. Otherwise it is skipped as a repeat start.
                if (LocationStore.getBoolean("is_accept_privacy_protocol_and_terms",false))
                {
                    Log.i("SplashLog", "隐私权限说明 已接受 不展示")
                    runNextStep()
                }
                else if (LocationStore.getBoolean("is_app_first_start", true))
                {
                    //隐私政策与条款文本编辑
                    val privacyHint = getString(R.string.privacy_description_hint)
                    // Two ranges of the hint text are made clickable, found by the first '服' to
                    // the first '款' and the first '隐' to the first '议'. Each range starts one
                    // character before the first match and ends one past the second, with an
                    // exclusive end. For example, '服' at 5 and '款' at 10 give start 4 and end 12,
                    // covering characters 4 through 11.
                    val spannableString = SpannableString(privacyHint)
                    spannableString.setSpan(
                        TermsOfUseSpan(this),
                        spannableString.indexOf('服', 0) - 1, spannableString.indexOf('款', 0) + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        PrivacyPolicySpan(this),
                        spannableString.indexOf('隐', 0) - 1, spannableString.indexOf('议', 0) + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The same two ranges are also coloured; ContextCompat.getColor is used from
                    // API 23 and Resources.getColor below it.
                    spannableString.setSpan(
                        ForegroundColorSpan(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getColor(this, R.color.color_289FFE) else this.resources.getColor(R.color.color_289FFE)),
                        spannableString.indexOf('服', 0) - 1, spannableString.indexOf('款', 0) + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getColor(this, R.color.color_289FFE) else this.resources.getColor(R.color.color_289FFE)),
                        spannableString.indexOf('隐', 0) - 1, spannableString.indexOf('议', 0) + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // LinkMovementMethod is what lets the clickable spans in the TextView receive
                    // taps.
                    tv_privacy_hint.movementMethod = LinkMovementMethod.getInstance()
                    tv_privacy_hint.text = spannableString
                    tv_privacy_description_title.text =
                        getString(R.string.welcome) + getString(R.string.weather_app_name)


                    tv_privacy_agree.setOnClickListener(this)
                    tv_privacy_cancel.setOnClickListener(this)
                    tv_quit.setOnClickListener(this)
                    tv_stay.setOnClickListener(this)


                    // runNextStep is not called here. The queue continues from onClick when
                    // tv_privacy_agree is pressed with the checkbox ticked.
                    dialog_privacy_description.visibility = View.VISIBLE
                    Log.i("SplashLog", "隐私权限说明 展示完毕")
                    ll_check
                        .setOnClickListener(PrivacyCheckToggleListener(this))
                }
                else
                {
                    Log.i("SplashLog", "隐私权限说明 非首次启动 不展示")
                    runNextStep()
                }
            }
            "step_get_net_config" ->{
               // These step names call runNextStep straight away and so pass control to the
               // following step.
               runNextStep()
            }
            "step_request_notify_oppo_11" ->{
                runNextStep()
            }
            "step_set_wallpaper" ->{
                runNextStep()
            }
            //请求权限步骤
            "step_request_perm" -> {
                // Stops at the first permission not granted. If every permission is granted, or
                // the SDK is below Android M where runtime requests do not apply, the queue moves
                // on. Otherwise it waits for onRequestPermissionsResult with request code 10001.
                var isAllPermsGot = true
                for (perm in splashPerms.toTypedArray())
                {
                    if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                    {
                        isAllPermsGot = false
                        break
                    }
                }
                if (isAllPermsGot)
                {
                    Log.i("SplashLog", "已经获得所有权限 不再请求")
                    runNextStep()
                }
                else
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        this.requestPermissions(
                            splashPerms.toTypedArray(),
                            10001
                        )
                    }
                    else
                    {
                        Log.i("SplashLog", "SDK版本小于Android M 不需要请求")
                        runNextStep()
                    }
                }
            }
            else ->{

            }
        }
    }






    //API 23以上回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10001 resumes the queue, and it resumes whether or not the permissions
        // were granted.
        if (requestCode == 10001)
        {
            Log.i("SplashLog", "启动页权限请求完毕")
            runNextStep()
            // i tracks the position in permissions so that grantResults[i] is the result for the
            // same permission.
            var i = 0
            for(perm in permissions)
            {
                when (perm)
                {
                    Manifest.permission.ACCESS_FINE_LOCATION ->
                    {
                        val isLocationGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    }
                    Manifest.permission.READ_PHONE_STATE ->{
                        val isGupGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    }
                    Manifest.permission.READ_EXTERNAL_STORAGE ->{
                        val isReadEXTRnlStorageGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    }
                }
                i++
            }
        }
    }





    override fun onResume()
    {
        super.onResume()
        // Resumes only after a stop and only if a step was held back. isStopped is cleared before
        // runNextStep runs; otherwise runNextStep would just defer again. stepPending is cleared
        // first too.
        if (isStopped)
        {
            isStopped = false
            if (stepPending)
            {
                Log.i("SplashLog","回到启动页 继续执行之前因为退出启动页中断的步骤")
                stepPending = false
                runNextStep()
            }
        }
    }


    override fun onStop()
    {
        super.onStop()
        Log.i("SplashLog", "onStop")
        // While another activity covers the splash screen, this flag makes runNextStep defer
        // instead of opening MainActivity behind it.
        isStopped = true
    }


    // A code of 0 is treated as a successful fix; any other code falls back to the network lookup
    // through CityLocationCallback.
    override fun onLocationChanged(location: TencentLocation?, code: Int, reason: String?)
    {
        Log.i("SplashLog", "onLocationChanged:$location----$code")
        if (code == 0)
        {
            if (location != null)
            {
                val cityCode = location.cityCode
                Log.i("SplashLog", "location.cityCode->$cityCode")
                // The fix's city code is tried against the local table first. A hit updates only
                // slot 0 of the picked list, not AppConstants, unlike the district-name branches
                // below.
                val hfLocation = DBHelp.queryByCityCode(cityCode)
                if (hfLocation != null)
                {
                    Log.i("SplashLog", "hfLocation->$hfLocation")
                    val pickedCityCodeList: MutableList<Long> =
                        LocationStore.loadPickedLocations()
                    // Slot 0 holds the located city: it is added if the list is empty, kept if
                    // equal, and replaced otherwise, so the cities after slot 0 keep their order.
                    if (pickedCityCodeList.size == 0)
                    {
                        Log.i("SplashLog", "没缓存过，缓存之")
                        pickedCityCodeList.add(0, hfLocation.locationId)
                    }
                    else
                    {
                        val curCityCode: Long = pickedCityCodeList[0]
                        if (curCityCode == hfLocation.locationId)
                        {
                            Log.i("SplashLog", "当前定位缓存已存")
                        }
                        else
                        {
                            Log.i("SplashLog", "当前缓存的定位和实际定位不一致，替换之")
                            pickedCityCodeList.removeAt(0)
                            pickedCityCodeList.add(0, hfLocation.locationId)
                        }
                    }
                    LocationStore.savePickedLocations(pickedCityCodeList)
                }
                else
                {
                    //按区县名称去掉末字查本地城市表
                    val searchKey = location.district
                    // TextUtils.isEmpty also covers null. The check keeps the substring below from
                    // getting a negative end index on an empty name.
                    if (!TextUtils.isEmpty(searchKey))
                    {
                        // Drops the last character before searching; for example, a
                        // three-character district name is searched by its first two characters.
                        val resultText = searchKey.substring(0, searchKey.length - 1)
                        Log.i("SplashLog", "searchKey:$resultText")
                        val locationList = DBHelp.queryCity(resultText)
                        // Zero matches only log. One match sets AppConstants and slot 0. Several
                        // matches are filtered by comparing adm1 with the fix's province.
                        when
                        {
                            locationList.size == 0 -> {
                                Log.i("SplashLog", "查表失败,search关键字是:$resultText")
                            }
                            locationList.size == 1 -> {
                                Log.i("SplashLog", "查表成功查询到唯一值->${locationList[0].city}")
                                /*******修改当前地点->>UI级*******/
                                AppConstants.cityCode = locationList[0].locationId
                                AppConstants.cityName = locationList[0].city
                                /*******修改当前地点*******/
                                val pickedCityCodeList: MutableList<Long> =
                                    LocationStore.loadPickedLocations()
                                if (pickedCityCodeList.size == 0)
                                {
                                    Log.i("SplashLog", "没缓存过，缓存之")
                                    pickedCityCodeList.add(0, locationList[0].locationId)
                                }
                                else
                                {
                                    val curCityCode: Long = pickedCityCodeList[0]
                                    if (curCityCode == locationList[0].locationId)
                                    {
                                        Log.i("SplashLog", "当前定位缓存已存")
                                    }
                                    else
                                    {
                                        Log.i("SplashLog", "当前缓存的定位和实际定位不一致，替换之")
                                        pickedCityCodeList.removeAt(0)
                                        pickedCityCodeList.add(0, locationList[0].locationId)
                                    }
                                }
                                LocationStore.savePickedLocations(pickedCityCodeList)
                            }
                            else -> {
                                Log.i("SplashLog", "查表成功查询到多个值，只有再比较省份")
                                // Several matches are narrowed by province. Every match that
                                // passes replaces slot 0, so the last one wins it.
                                for (result in locationList)
                                {
                                    if (result.adm1 == location.province)
                                    {
                                        /*******修改当前地点->>UI级*******/
                                        AppConstants.cityCode = result.locationId
                                        AppConstants.cityName = result.city
                                        /*******修改当前地点*******/
                                        val pickedCityCodeList: MutableList<Long> =
                                            LocationStore.loadPickedLocations()
                                        // Unlike the single-match branch, slot 0 is replaced
                                        // without comparison, and the list is reloaded and saved
                                        // for each matching result.
                                        if (pickedCityCodeList.isNotEmpty()) pickedCityCodeList.removeAt(0)
                                        pickedCityCodeList.add(0, result.locationId)
                                        LocationStore.savePickedLocations(pickedCityCodeList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            //定位失败，改用接口定位
            HttpManager.getLocation(CityLocationCallback)
        }
    }

    // Status updates from the location providers are ignored; only onLocationChanged is acted on.
    override fun onStatusUpdate(name: String?, status: Int, description: String?) {

    }


}
