/*
 * Fills the shared location list from a top-city response and then shows it; showAllLocations is
 * called even when the bean or its city list is null.
 */
package app.location.picker

import com.valnevex.weather.http.entity.weather.city.CityTopBean
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation

class CityListCallback(
    private val listener: LocationPickPresenter,
    private val locations: MutableList<UILocation?>
) : (CityTopBean?) -> Unit {
    override fun invoke(bean: CityTopBean?) {
        if (bean != null) {
            bean.topCityList?.forEach {
                // Each looked-up result, null included, is appended after any entries already in
                // locations.
                locations.add(DBHelp.searchCityById(it.id.toLong()))
            }
        }
        listener.view.showAllLocations(locations)
    }
}
