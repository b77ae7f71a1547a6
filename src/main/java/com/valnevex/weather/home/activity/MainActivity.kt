/*
 * Builds a two-tab home screen and keeps the current city in step with the device's position.
 * onCreate fills ViewPager2 pages in tabTitles order, binds them to a TabLayout and then asks for
 * a location fix. It asks for a single fresh fix from the Tencent location manager if fine
 * location is already granted; otherwise it shows a popup that cannot be dismissed.
 * onLocationChanged turns the reported district into a city lookup through DBHelp, writes the
 * match into AppConstants and into index 0 of the picked-locations list in LocationStore, and may
 * post a city_change event. EventBus messages, received between the register in onCreate and the
 * unregister in onDestroy, switch tabs and hide the loading animation.
 */
package com.valnevex.weather.home.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.view.ErrorPopup
import com.weather.cows.R
import app.location.LocationStore
import app.constants.AppConstants
import app.weather.detail.HomeFragment
import app.weather.detail.NewsFragment
import app.weather.detail.ShortVideoFragment
import app.weather.detail.WeatherDetFragment
import ui.home.HomePagerAdapter
import ui.home.TabStyleListener
import ui.home.TabTitleBinder
import ui.home.PermissionRequestCallback
import app.weather.net.callback.PresenterView
import app.location.base.CityPresenterHolder
import app.keyvalue.EventMessage
import app.ui.presenter.BaseActivity
import app.ui.presenter.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class MainActivity : BaseActivity(), PresenterView, TencentLocationListener {

    /**
     * These titles are matched by string equality both in onCreate and in tabIconRes, so the two
     * places must use the same values; only the home and weather-detail titles are ever added to
     * tabTitles.
     */
    private val homeTab = "天气预报"
    private val weatherDetailTab = "天气详情"
    private val newsTab = "新闻"
    private val videoTab = "视频"

    /**
     * Page order follows the order of this list, and each tab's title comes from the same
     * position.
     */
    @JvmField
    val tabTitles = arrayListOf<String>()

    @JvmField
    val permissionsNeeded = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the key is absent the default of true applies, so the first launch stores false and
        // later launches skip the write.
        if (LocationStore.getBoolean("is_app_first_start", true)) {
            LocationStore.putBoolean("is_app_first_start", false)
        }
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this)

        tabTitles.apply {
            add(homeTab)
            add(weatherDetailTab)
        }
        // Fragments are appended in tabTitles order, so page i matches title i; with the current
        // titles the result is HomeFragment then WeatherDetFragment. A title that matches no
        // branch adds no page and would shift that pairing.
        val fragments = arrayListOf<Fragment>()
        for (title in tabTitles) {
            if (title == newsTab) {
                fragments.add(NewsFragment())
            } else if (title == homeTab) {
                fragments.add(HomeFragment())
            } else if (title == videoTab) {
                fragments.add(ShortVideoFragment())
            } else if (title == weatherDetailTab) {
                fragments.add(WeatherDetFragment())
            }
        }
        val pager = findViewById<ViewPager2>(R.id.home_pager)
        val tabLayout = findViewById<TabLayout>(R.id.home_tab)
        pager.apply {
            // With swiping off, pages change only through the tabs or through onMessage selecting
            // tab 1.
            isUserInputEnabled = false
            adapter = HomePagerAdapter(this@MainActivity, fragments, this@MainActivity)
            // There are only two pages, so a limit of 2 keeps both created while the other one is
            // shown.
            offscreenPageLimit = 2
        }
        // The two flags turn adapter-driven tab refresh on and smooth scrolling off, so a tab tap
        // jumps straight to its page.
        TabLayoutMediator(tabLayout, pager, true, false, TabTitleBinder(this)).attach()
        tabLayout.addOnTabSelectedListener(TabStyleListener(this))
        tabLayout.getTabAt(0)?.select()

        getHostActivity().setStatusBarColor(Color.parseColor("#5C76FF"))

        // The fix is delivered once, on the main looper, to onLocationChanged below.
        if (isPermissionGranted(permissionsNeeded.toTypedArray())) {
            TencentLocationManager.getInstance(this)
                .requestSingleFreshLocation(
                    null,
                    this,
                    Looper.getMainLooper()
                )
        } else {
            // Both dismiss options are turned off, so the popup stays up until its own controls
            // close it.
            val errorPopup = ErrorPopup(this, PermissionRequestCallback(this))
            // Popup options are taken from a builder bound to the popup's activity
            val popupInfo = XPopup.Builder(errorPopup.activity).popupInfo
            popupInfo.hasShadowBg = true
            popupInfo.isDismissOnTouchOutside = false
            popupInfo.isDismissOnBackPressed = false
            errorPopup.popupInfo = popupInfo
            errorPopup.show()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The error code and reason are not checked; only a null location or an empty district stops
     * the handling.
     */
    override fun onLocationChanged(
        location: TencentLocation?,
        error: Int,
        reason: String?
    ) {
        Log.i("MainActivity", "onLocationChanged:$location")
        // Dispatchers.Main means DBHelp.queryCity runs on the main thread. GlobalScope means the
        // work is not cancelled when the activity is destroyed.
        GlobalScope.launch(Dispatchers.Main) {
            // A null location or an empty district ends the handling with no lookup, leaving
            // cityCode and the picked list unchanged.
            location ?: return@launch
            val district = location.district
            if (TextUtils.isEmpty(district)) {
                return@launch
            }
            // Drops the last character of the district before searching; for example, a district
            // of 3 characters yields a key of its first 2. A 1-character district yields an empty
            // key.
            val searchKey = district.substring(0, district.length - 1)
            Log.i("MainActivity", "searchKey:$searchKey")
            val locationList = DBHelp.queryCity(searchKey)
            // The branch is chosen by the number of matches: none (log only), exactly one, or
            // several that are narrowed by province.
            when {
                locationList.isEmpty() -> {
                    Log.i("MainActivity", "查表失败,search关键字是:$searchKey")
                }
                locationList.size == 1 -> {
                    Log.i(
                        "MainActivity",
                        "查表成功查询到唯一值->${locationList[0].city}"
                    )
                    // With one match, the global city is set directly, and the picked list is then
                    // made to start with this locationId.
                    AppConstants.cityCode = locationList[0].locationId
                    AppConstants.cityName = locationList[0].city
                    val picked = LocationStore.loadPickedLocations()
                    // An empty cache gets the id as its only entry; it is saved at the end of the
                    // branch, and no city_change event is posted.
                    if (picked.size == 0) {
                        Log.i("MainActivity", "没缓存过，缓存之")
                        picked.add(0, locationList[0].locationId)
                    } else {
                        // Index 0 holds the located city, and any later entries are left in place.
                        val todayPicked = picked[0]
                        if (todayPicked == locationList[0].locationId) {
                            Log.i("MainActivity", "当前定位缓存已存")
                        } else {
                            Log.i(
                                "MainActivity",
                                "当前缓存的定位和实际定位不一致，替换之"
                            )
                            // Only when the stored id differs is index 0 replaced, the list saved
                            // and city_change posted for listeners to reload. The unconditional
                            // save that follows writes the same list again.
                            picked.removeAt(0)
                            picked.add(0, locationList[0].locationId)
                            LocationStore.savePickedLocations(picked)
                            EventBus.getDefault()
                                .post(EventMessage("city_change", "city_change"))
                        }
                    }
                    // Runs on every single-match path, including when nothing changed.
                    LocationStore.savePickedLocations(picked)
                }
                else -> {
                    Log.i(
                        "MainActivity",
                        "查表成功查询到多个值，只有再比较省份"
                    )
                    // Every match whose adm1 equals the province replaces index 0, so if several
                    // match, the last one in list order ends up first and sets cityCode.
                    locationList.forEach {
                        // A match with no equal province leaves cityCode, cityName and the list
                        // untouched, and this branch never posts city_change.
                        if (it.adm1 == location.province) {
                            AppConstants.cityCode = it.locationId
                            AppConstants.cityName = it.city
                            val picked = LocationStore.loadPickedLocations()
                            // Each matching entry reloads the list, removes its first element if
                            // there is one, inserts its own id at index 0 and saves.
                            if (picked.isNotEmpty()) picked.removeAt(0)
                            picked.add(0, it.locationId)
                            LocationStore.savePickedLocations(picked)
                        }
                    }
                }
            }

        }
    }

    /**
     * Status updates from the location service are ignored.
     */
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {

    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    private fun isPermissionGranted(permissions: Array<String>): Boolean {
        var isGranted = true
        for (p in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    p
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                isGranted = false
                break
            }
        }
        return isGranted
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 100001 are handled. index pairs each permission with its
        // grantResults entry. A fine-location grant repeats the single fresh request from
        // onCreate, and a denial does nothing.
        if (requestCode == 100001) {
            var index = 0
            for (permission in permissions) {
                when (permission) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            TencentLocationManager.getInstance(this)
                                .requestSingleFreshLocation(
                                    null,
                                    this,
                                    Looper.getMainLooper()
                                )
                        }
                    }
                }
                index++
            }
        }
    }

    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the cached view when present; otherwise it looks the view up, creates the map if
     * needed and stores the view under its id.
     */
    private fun findViewCached(id: Int) = viewCache?.get(id) ?: findViewById<View>(id).apply {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        viewCache?.put(id, this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessage(msg: EventMessage) {
        when {
            // Tab 1 is the weather-detail page, given the tabTitles order set in onCreate.
            msg.matchesKey("click_weather_day") -> {
                (findViewCached(R.id.home_tab) as TabLayout).getTabAt(1)?.select()
                Log.i("WeatherDetFragment", "收到消息 CLICK_WEATHER_DAY")
            }
            msg.matchesKey("city_weather_complete") -> {
                // Hides the loader and its background only while the animation is running, so
                // later completion messages change nothing.
                if ((findViewCached(R.id.loading_weather) as LottieAnimationView).isAnimating) {
                    (findViewCached(R.id.loading_weather) as LottieAnimationView).cancelAnimation()
                    (findViewCached(R.id.loading_weather) as LottieAnimationView).visibility =
                        View.GONE
                    (findViewCached(R.id.loading_bg) as ImageView).visibility = View.GONE
                }
            }
        }

    }

    override fun getPresenter(): BasePresenter<*> {
        // A new CityPresenterHolder bound to this activity is built on each call.
        return CityPresenterHolder(this)
    }

    companion object {
        @JvmStatic
        fun tabIconRes(activity: MainActivity, title: String, selected: Boolean): Int {
            return when (title) {
                activity.homeTab -> if (selected) R.mipmap.icon_home_selected else R.mipmap.icon_home_unselect
                activity.weatherDetailTab -> if (selected) R.mipmap.icon_weather_info_selected else R.mipmap.icon_weather_info_unselect
                activity.newsTab -> if (selected) R.mipmap.icon_news_selected else R.mipmap.icon_news_unselect
                activity.videoTab -> if (selected) R.mipmap.icon_video_selected else R.mipmap.icon_video_unselect
                else -> R.mipmap.icon_home_selected
            }
        }
    }

}
