/*
 * Builds a detail screen from the forecast cached for the default city: the JSON in a
 * multi-process MMKV store is parsed once in onCreate, and today's values fill a two-column grid
 * and a summary line. Each kept life-index entry becomes a tab, and the first one is shown at
 * once. showIndexByName reads indicesList, so that list must be filled before it is called. The
 * tab listener gets this activity and is registered only after the tabs exist.
 */
package com.valnevex.weather.home.activity

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.presenter.BaseActivity
import app.constants.AppConstants
import app.weather.adapter.DayDetAdapter
import ui.home.IndicesTabListener
import weather.icon.DateFormatUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.DailyX
import com.valnevex.weather.http.entity.weather.DayDetBean
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.weather.cows.R
import kotlinx.android.synthetic.main.activity_indices_det.*

class IndicesDetActivity: BaseActivity() {
    // The adapter is built over this same list, which is changed in place, so notifyDataSetChanged
    // is enough to refresh the grid.
    var dayDetails= mutableListOf<DayDetBean>()
    var adapter: DayDetAdapter?=null
    // Entries that got a tab, in tab order, so a tab's tag is its position in this list.
    var indicesList= mutableListOf<DailyX>()
    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_indices_det
    }
    // Only the first tip is set in this file.
    @JvmField
    var tips= listOf(
        "午睡的5大好处：1、修复大脑神经，提高应变和记忆力；2、促进泪液分泌，有效\u201C养\u201D眼；3、修复身体免疫功能，增强体质；4、促进细胞更新，修复皮肤；5、修复氧化损伤，延缓衰老。",
        "夏季游泳防晒技巧：1、阴凉处也需要防晒；2、下午4点后游泳更防晒；3、防晒品要选择PA+++；4、选择偏油性的防晒霜；5、阴天游泳更需要防晒；5、游泳后要立刻擦干，减少水滴反射紫外线。",
        "夏季空调使用往上还是往下吹？\n" +
        "夏季空调往上吹更好，空气循环，整体更凉爽；空调温度在26-28度最适宜；空调建议开2-3个小时即可。",
        "三伏天泡脚出汗多好吗？\n" +
                "三伏天泡脚出汗太多也不好，适当出汗，促进人体的血液循环。三伏天泡脚可以开不宜太低的空调泡脚，且泡完脚之后最好立即擦掉出的汗水。",
        "听说醋和这些一起吃会更好—— 醋+黑豆改善视力；醋+蜂蜜减腰修身；醋+温水改善皮肤；醋+洋葱降血糖。",
        "六种\u201C瘦身佳品\u201D中的极品水果：苹果、葡萄柚、番茄、菠萝、香蕉、奇异果。注意香蕉不要放在冰箱里。"

    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHostActivity().setStatusBarColor(Color.parseColor("#5C76FF"))
        recycler_view2.layoutManager=GridLayoutManager(this,2)
        adapter=DayDetAdapter(dayDetails)
        recycler_view2.adapter=adapter
        val gson= Gson()
        // The cached forecast is read from the "weather" store, keyed by the default city code as
        // a string; with none cached it is null and the screen keeps its empty views.
        val mmkv: MMKV = MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE)
        var weatheBean: WeatheBean? =gson.fromJson(
            mmkv.decodeString(AppConstants.defaultCityCode.toString()),
            WeatheBean::class.java
        )
        // Clearing first means the six detail rows are never added twice to the list.
        dayDetails.clear()
        // Only the first daily entry is used; if there is none, the grid stays empty and
        // tv_weather is left unchanged.
        weatheBean?.days?.dat?.daily?.firstOrNull()?.let {
            dayDetails.add(DayDetBean(R.mipmap.ic_wind,it.windDirDay?:"","${it.windScaleDay}级"))
            dayDetails.add(DayDetBean(R.mipmap.ic_humidity,"湿度","${it.humidity}%"))
            dayDetails.add(DayDetBean(R.mipmap.ic_precip,"降水量","${it.precip}毫米"))
            dayDetails.add(DayDetBean(R.mipmap.ic_vis,"能见度","${it.vis}公里"))
            dayDetails.add(DayDetBean(R.mipmap.ic_uv,"紫外线","${it.uvIndex}级"))
            dayDetails.add(DayDetBean(R.mipmap.ic_pressure,"气压","${it.pressure}hPa"))
            adapter?.notifyDataSetChanged()
            tv_weather.text="${it.textDay} ${it.tempMin}°~${it.tempMax}° ${it.windDirDay} ${it.windScaleDay}级"
        }
        weatheBean?.indices?.let {weatheIndicesBean->
            indicesList.clear()
            // Counts only the kept entries, so the tags stay dense: for types 1, 5, 2 the tabs get
            // tags 0 and 1.
            var tabIndex = 0
            // The type of each entry must be non-null, or `!!` throws.
            weatheIndicesBean.dat?.daily?.forEach {
            // only the index types 1, 2, 3, 4, 6 and 9 get a tab
            if(it.type!!.contains("1")||it.type!!.contains("2")||it.type!!.contains("3")
                ||it.type!!.contains("4")||it.type!!.contains("6")||it.type!!.contains("9")){
                val tab=tab_indicies.newTab()
                tab.text = it.name
                tab.tag = tabIndex
                tabIndex++
                tab_indicies.addTab(
                    tab,
                    tab_indicies.tabCount == 0
                )
                indicesList.add(it)
            }
            }
            if(indicesList.size!=0){
                indicesList[0].name?.let {
                    // The first entry's name contains itself, so in showIndexByName it is the
                    // first match and is the entry shown.
                    showIndexByName(it)
                }
                tv_life.text= tips[INITIAL_INDEX]
                tab_indicies.addOnTabSelectedListener(IndicesTabListener(this))
            }
        }
        tv_time.text="${DateFormatUtils.format(weatheBean?.now?.dat?.now?.obsTime)}更新"
        // The back button closes the screen.
        iv_back.setOnClickListener {
            finish()
        }
    }

    // Shows the first entry in indicesList whose name contains the given text. Every name must be
    // non-null, and at least one must match, or indexing the empty result throws.
    fun showIndexByName(name: String){
        val dailyXList=ArrayList<DailyX>()
        indicesList.forEach {
            if(it.name!!.contains(name)){
                dailyXList.add(it)
            }
        }
        tv_indices.text="${dailyXList[INITIAL_INDEX].name}·${dailyXList[0].category}"
        tv_indices_desc.text="${dailyXList[0].text}"
    }
}
