/*
 * Shows one location's weather. onCreateView builds the view only once: it sets up the 15-day
 * chart, the hourly and life-index lists and the refresh and click listeners, then requests
 * weather for the "locationId" argument through HttpManager with a WeatherCallback built from
 * presenter and that id. renderWeather fills the views from each part of a WeatherBean that
 * reports code 0. hourlyList and indicesList are the same list objects the adapters hold, so new
 * data is written into them in place and the adapters are then notified.
 */
package app.weather.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.view.BaseFragment
import app.ui.view.BaseView
import app.weather.net.callback.ViewModelContract
import app.weather.adapter.HourlyAdapter
import app.weather.adapter.LifeIndexAdapter
import app.keyvalue.EventMessage
import app.location.base.ViewModelHolder
import app.location.base.WeatherCallback
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.draw.ZzWeatherView
import com.valnevex.weather.home.activity.IndicesDetActivity
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.http.entity.weather.DailyX
import com.valnevex.weather.http.entity.weather.Hourly
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.weather.cows.R
import kotlinx.android.synthetic.main.fragment_weather.view.*
import org.greenrobot.eventbus.EventBus

class WeatherFragment : BaseFragment(), ViewModelContract, View.OnClickListener {

    private lateinit var rootView: View

    private var hourlyAdapter: HourlyAdapter? = null

    private var indicesAdapter: LifeIndexAdapter? = null

    /**
     * This same holder is returned by getPresenter and is handed to the WeatherCallback together
     * with the location id.
     */
    @JvmField
    val presenter: ViewModelHolder = ViewModelHolder(this)

    /**
     * The adapter keeps a reference to this exact list, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old rows.
     */
    private var hourlyList: MutableList<Hourly> = arrayListOf()

    private var indicesList: MutableList<DailyX> = arrayListOf()

    override fun getPresenter(): BaseView<*> {
        return presenter
    }

    override fun renderWeather(weatheBean: WeatheBean) {

        // The spinner is stopped and the event posted before any part is checked, so both happen
        // even when every part is null or reports an error code.
        rootView.swipeRefresh.isRefreshing = false
        EventBus.getDefault().post(EventMessage("city_weather_complete", "city_weather_complete"))
        //1.实时天气
        if (weatheBean.now != null) {
            weatheBean.now?.let {

                // Only code 0 updates the views; any other code leaves the previously shown values
                // in place.
                if(it.code == 0){
                    rootView.tv_temp.text = it.dat?.now?.temp
                    rootView.tv_weather.text = it.dat?.now?.text
                    rootView.tv_wind.text = "${it.dat?.now?.windDir} ${it.dat?.now?.windScale}"
                    rootView.tv_humidity.text = "湿度 ${it.dat?.now?.humidity}%"

                }
            }
        }
        //2.小时天气
        if (weatheBean.hour != null) {
            weatheBean.hour?.let {
                if(it.code == 0){
                    // Clearing happens before the null check on hourly, so a successful response
                    // with no hourly data empties the list.
                    hourlyList.clear()
                    it.dat?.hourly?.let { it1 -> hourlyList.addAll(it1) }
                    hourlyAdapter?.notifyDataSetChanged()
                }
            }
        }
        //3.每天天气预报
        if (weatheBean.days != null) {
            weatheBean.days?.let {
                if(it.code == 0){
                    rootView.weather15_view.setList(it.dat?.daily)
                    // The first daily entry is taken as today, e.g. tempMin 12, tempMax 20 and
                    // textDay 晴 give "今天12~20°  晴".
                    rootView.tv_day_temp_night.text = "今天${it.dat?.daily?.get(0)?.tempMin}~${it.dat?.daily?.get(0)?.tempMax}°  ${it.dat?.daily?.get(0)?.textDay}"
                }
            }
        }

        //4.生活指数
        if (weatheBean.indices != null) {
            weatheBean.indices?.let {
                if(it.code == 0){
                    // As with the hourly list, the indices are cleared even when daily is null,
                    // which leaves the grid empty.
                    indicesList.clear()
                    it.dat?.daily?.forEach { indice->
                        //只保留类型包含 2、3、4、9 的指数
                        if(indice.type!!.contains("2") || indice.type!!.contains("3") ||indice.type!!.contains("4") || indice.type!!.contains("9")){
                            indicesList.add(indice)
                        }
                    }
                    indicesAdapter?.notifyDataSetChanged()
                }
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Because rootView survives view recreation, inflation, adapter setup and the network
        // request all run once, and later calls just return the same view.
        if(!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_weather, container, false)

            val highColor = Color.parseColor("#ffaa00")
            val lowColor = Color.parseColor("#00b4ff")

            val weatherView: ZzWeatherView = rootView.weather15_view
            weatherView.highTempColor = highColor
            weatherView.lowTempColor = lowColor
            weatherView.highTempPaint.color = highColor
            weatherView.lowTempPaint.color = weatherView.lowTempColor

            rootView.weather15_view.setLineType(1)
            // Converts 2 dp to pixels rounded to nearest, e.g. density 3.0 gives 3 × 2 + 0.5 =
            // 6.5, which truncates to 6.
            rootView.weather15_view.setLineWidth((WeatherApp.appContext.resources.displayMetrics.density * 2.0f + 0.5f).toInt())

            // If setting the column count throws, the trace is printed and the rest of the setup
            // still runs.
            try {
                rootView.weather15_view.setColumnNumber(6)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            rootView.weather15_view.setOnWeatherItemClickListener(WeatherItemClickListener())

            //小时列表
            rootView.recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            hourlyAdapter = HourlyAdapter(hourlyList)
            rootView.recycler_view.adapter = hourlyAdapter

            //生活指数列表
            rootView.recycler_view2.layoutManager = GridLayoutManager(context,2)
            indicesAdapter = LifeIndexAdapter(indicesList)
            rootView.recycler_view2.adapter = indicesAdapter

            indicesAdapter?.setOnItemClickListener(LifeIndexItemClickListener(this))
            rootView.swipeRefresh.setOnRefreshListener(WeatherRefreshListener(this))

            rootView.life_more.setOnClickListener(this)

            arguments?.let {
                // Bundle.getLong returns 0 when the key is absent, so the request then goes out
                // with id "0".
                val id = it.getLong("locationId")
                HttpManager.getWeatheInfo(id.toString(), WeatherCallback(presenter,id))
            }
        }

        return rootView
    }

    /**
     * Only the life_more button is handled; it opens the indices detail screen with no extras.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.life_more->{
                startActivity(Intent(activity,IndicesDetActivity::class.java))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empty results are ignored, so the views keep whatever they showed before.
     */
    override fun onDataEmpty() {

    }

}
