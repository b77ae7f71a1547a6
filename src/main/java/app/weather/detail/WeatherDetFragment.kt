/*
 * Shows a multi-day forecast for the default city as a horizontal strip of days plus a two-column
 * grid of details for one selected day. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so onMessage receives events on the main thread for the fragment's
 * whole lifetime. A "city_weather_complete" event reloads the day list from the "weather" MMKV
 * store and selects the first day, while a "click_weather_day" event moves the selection. Both
 * paths end in showDay, which reads mView, so onCreateView must have run first.
 */
package app.weather.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.AppConstants
import app.keyvalue.EventMessage
import weather.icon.WeatherIconMapper
import app.weather.adapter.DayDetAdapter
import app.weather.adapter.ForecastDailyAdapter
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.Daily
import com.valnevex.weather.http.entity.weather.DayDetBean
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.weather.cows.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherDetFragment : Fragment() {

    /**
     * Built once and kept; later calls to onCreateView return the same view instead of inflating
     * again.
     */
    private lateinit var mView: View
    /**
     * Passed to ForecastDailyAdapter by reference, so it is changed in place and the adapter
     * notified rather than the list being replaced.
     */
    @JvmField
    val dailyList = mutableListOf<Daily>()
    @JvmField
    var dailyAdapter: ForecastDailyAdapter? = null

    /**
     * Backing list of DayDetAdapter; showDay refills it with six cells.
     */
    private val detailList = mutableListOf<DayDetBean>()
    private var detailAdapter: DayDetAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::mView.isInitialized) {
            mView = inflater.inflate(R.layout.fragment_waether_det, container, false)

            val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            dailyAdapter = ForecastDailyAdapter(dailyList)

            mView.findViewById<RecyclerView>(R.id.recycler_view).adapter = dailyAdapter

            val recyclerView2 = mView.findViewById<RecyclerView>(R.id.recycler_view2)
            val gridLayoutManager = GridLayoutManager(context, 2)
            recyclerView2.layoutManager = gridLayoutManager
            detailAdapter = DayDetAdapter(detailList)
            mView.findViewById<RecyclerView>(R.id.recycler_view2).adapter = detailAdapter

            // Attached after dailyAdapter exists, since the safe call would otherwise skip it.
            dailyAdapter?.setOnItemClickListener(DailyItemClickListener(this))
        }
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage) {
        if (msg.matchesKey("city_weather_complete")) {
            // Cleared before parsing so a reload replaces the old days instead of appending to
            // them.
            dailyList.clear()
            // The cached JSON is stored under the default city code as a string key and parsed
            // into WeatheBean.
            val cached = Gson().fromJson(
                MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE)
                    .decodeString(AppConstants.defaultCityCode.toString()), WeatheBean::class.java
            )
            // Any null level in days.dat.daily leaves dailyList empty.
            cached.days?.dat?.daily?.let {
                dailyList.addAll(it)
            }
            // With no days, nothing is selected or shown.
            if (dailyList.size >= 1) {
                // The first day starts selected so the strip and the detail grid agree on load.
                dailyList[0].selected = true
                dailyAdapter?.notifyDataSetChanged()
                showDay(dailyList[0])
            }
            Log.i("WeatherDetFragment", "收到消息 " + msg.valueFor("city_weather_complete"))

        } else if (msg.matchesKey("click_weather_day")) {
            val day = msg.valueFor("click_weather_day")
            if (day != null) {
                // The event value is cast to Daily, so this key must carry a Daily.
                showDay(day as Daily)
                // Mark only the clicked day as selected
                dailyList.forEach {
                    it.selected = false
                    // Days match by fxDate, so a null fxDate never matches and that day stays
                    // deselected.
                    if (it.fxDate != null && it.fxDate == day.fxDate) {
                        it.selected = true
                        dailyAdapter?.notifyDataSetChanged()

                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showDay(item: Daily) {
        detailList.clear()
        // Cells follow a fixed order: wind, humidity, precipitation, visibility, UV, pressure; for
        // example windScaleDay "3" shows "3级", and a null windDirDay gives an empty label.
        detailList.add(DayDetBean(R.mipmap.ic_wind, item.windDirDay ?: "", "${item.windScaleDay}级"))
        detailList.add(DayDetBean(R.mipmap.ic_humidity, "湿度", "${item.humidity}%"))
        detailList.add(DayDetBean(R.mipmap.ic_precip, "降水量", "${item.precip}毫米"))
        detailList.add(DayDetBean(R.mipmap.ic_vis, "能见度", "${item.vis}公里"))
        detailList.add(DayDetBean(R.mipmap.ic_uv, "紫外线", "${item.uvIndex}级"))
        detailList.add(DayDetBean(R.mipmap.ic_pressure, "气压", "${item.pressure}hPa"))
        detailAdapter?.notifyDataSetChanged()

        // The city name comes from AppConstants, not from the chosen day.
        mView.findViewById<TextView>(R.id.tv_city_name).text = AppConstants.defaultCityName
        // For example tempMin "12" and tempMax "20" give "12~20°"; a null value prints as "null"
        // in the template.
        mView.findViewById<TextView>(R.id.tv_date_temp).text = "${item.tempMin}~${item.tempMax}°"
        mView.findViewById<TextView>(R.id.tv_temp_text).text = "${item.textDay}"
        mView.findViewById<ImageView>(R.id.iv_temp).setImageResource(
            WeatherIconMapper.getWeatherIconRes(item.iconDay)
        )
        mView.findViewById<TextView>(R.id.tv_sunrise_time).text = "${item.sunrise}"
        mView.findViewById<TextView>(R.id.tv_sunset_time).text = "${item.sunset}"
        mView.findViewById<TextView>(R.id.tv_moonrise_time).text = "${item.moonrise}"
        mView.findViewById<TextView>(R.id.tv_moonset_time).text = "${item.moonset}"
    }


}
