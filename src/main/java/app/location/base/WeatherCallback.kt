/*
 * Handles a weather result: a non-null bean is cached and then rendered through the holder's view,
 * while null is only logged.
 */
package app.location.base

import android.util.Log
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.WeatheBean

class WeatherCallback(private val cityCallback: ViewModelHolder, private val cityId: Long) : (WeatheBean?) -> Unit {
    override fun invoke(bean: WeatheBean?) {
        if (bean != null) {
            val mmkv: MMKV = MMKV.mmkvWithID(
                "weather",
                MMKV.MULTI_PROCESS_MODE
            )
            // Stored as JSON in the multi-process store named weather, keyed by the city id as
            // text, e.g. 42 becomes "42", so each city keeps only its latest result.
            mmkv.encode(cityId.toString(), Gson().toJson(bean))
            cityCallback.view.renderWeather(bean)
        } else {
            Log.i("WeatherPresenter", "getCityWeather: null")
        }
    }
}
