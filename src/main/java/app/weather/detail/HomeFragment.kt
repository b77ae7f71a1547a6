/*
 * Shows the user's picked locations as pages of a ViewPager, with a city title, a row of dot
 * indicators and buttons that open the add-city and settings screens. The view is built once in
 * onCreateView and kept after the view is destroyed. loadLocations rebuilds the location list from
 * LocationStore and DBHelp, copies it into the pager adapter and redraws the dots. The fragment is
 * registered on the default EventBus from onCreate to onDestroy and reloads when a city_change
 * message arrives. loadLocations reads views from rootView, so onCreateView must have run before
 * it is called.
 */
package app.weather.detail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.constants.AppConstants
import app.keyvalue.EventMessage
import app.location.LocationStore
import app.weather.adapter.LocationPagerAdapter
import com.valnevex.weather.location.added.LocationAddedActivity
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.Location
import com.valnevex.weather.setting.SettingActivity
import com.weather.cows.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : Fragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var addCityButton: ImageView
    lateinit var settingButton: ImageView
    var adapter: LocationPagerAdapter? = null

    /**
     * Cleared and rebuilt by each loadLocations call. The adapter gets a copy of this list rather
     * than sharing it.
     */
    @JvmField
    var locations: MutableList<Location> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unregistering happens in onDestroy, not onDestroyView, so messages still arrive while
        // the view is detached, and the kept rootView lets loadLocations update it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first call builds the views, adapter and listeners; later calls return the same
        // rootView, so the page position and listeners survive when the fragment is re-added.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)
            addCityButton = rootView.findViewById(R.id.add_city)
            settingButton = rootView.findViewById(R.id.iv_setting)

            // 使用 childFragmentManager 而不是 supportFragmentManager
            adapter = LocationPagerAdapter(childFragmentManager)
            // The adapter is attached before loadLocations runs, so the first load also fills it
            // through adapter?.let.
            rootView.findViewById<ViewPager>(R.id.weather_container).adapter = adapter
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them on swipe.
            rootView.findViewById<ViewPager>(R.id.weather_container).offscreenPageLimit = 4

            // 加载所有地点
            loadLocations()
            // 设置滑动监听
            rootView.findViewById<ViewPager>(R.id.weather_container)
                .addOnPageChangeListener(CityPageChangeListener(this))
            addCityButton.setOnClickListener(this)
            settingButton.setOnClickListener(this)
        }
        return rootView // 返回已存在的根视图
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage) {
        // Any other key is ignored. The MAIN thread mode matters because loadLocations changes
        // views.
        if (msg.matchesKey("city_change")) {
            loadLocations()
            Log.i("WeatherDetFragment", "收到消息 MessageTag.CITY_CHANGE");
        }
    }

    /**
     * Rebuilds the list from the stored picks on every call; the location on the page the pager
     * keeps (its current page, or the last one if the list got shorter) becomes the default city
     * shown in the title and stored in AppConstants. With no picks, the title and defaults keep
     * their previous values.
     */
    fun loadLocations() {
        val picked = LocationStore.loadPickedLocations()
        locations.clear()
        for (item in picked) {
            val city = DBHelp.searchCityById(item.toLong())
            locations.add(city.location)
        }
        // For example, with the pager on page 3 and two picks left, this is min(3, 1) = 1. With no
        // picks it is -1, so the title block is skipped and no dots are drawn.
        val current = minOf(rootView.findViewById<ViewPager>(R.id.weather_container).currentItem, locations.size - 1)
        if (locations.size > 0) {
            rootView.findViewById<TextView>(R.id.tv_city).text = locations[current].city
            AppConstants.defaultCityName = locations[current].city
            AppConstants.defaultCityCode = locations[current].locationId
        }
        // After the copy, notifyDataSetChanged makes the pager rebind its pages to the new list.
        adapter?.let {
            it.locations.clear()
            it.locations.addAll(locations)
            it.notifyDataSetChanged()
        }

        // 动态创建indicator的View
        rootView.findViewById<LinearLayout>(R.id.indicator).removeAllViews()
        // Converts 5 dp to pixels, rounding by adding 0.5 before truncating. At density 3.0 this
        // gives 15.5, so 15 px. Without a context the size is 0.
        val viewSize = (context?.resources?.displayMetrics?.density?.times(5)?.plus(0.5f))?.toInt() ?: 0
        for (i in 0 until locations.size) {
            val view = View(context)
            val layoutParams = LinearLayout.LayoutParams(viewSize, viewSize)
            // Each dot gets 3 dp on both sides, for example 9 px at density 3.0.
            layoutParams.leftMargin =
                (context?.resources?.displayMetrics?.density?.times(3f)?.plus(0.5f))?.toInt() ?: 0
            layoutParams.rightMargin =
                (context?.resources?.displayMetrics?.density?.times(3f)?.plus(0.5f))?.toInt() ?: 0
            view.layoutParams = layoutParams
            // The dot of the page the pager shows starts selected.
            if (i == current) {
                view.setBackgroundResource(R.drawable.indicator_action_point_select)
            } else {
                view.setBackgroundResource(R.drawable.indicator_action_point_nomal)
            }
            rootView.findViewById<LinearLayout>(R.id.indicator).addView(view)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_city -> {
                startActivity(Intent(context, LocationAddedActivity::class.java))
            }

            R.id.iv_setting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 不要清除 rootView，以便在 Fragment 重新添加时使用
    }
}
