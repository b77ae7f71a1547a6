/*
 * Sets the current city from a network lookup result. When the bean holds at least one location,
 * the first one's id is looked up in the local database and AppConstants takes that city's code
 * and name. Slot 0 of the stored picked-location list then holds that city: it is added to an
 * empty list, kept if it already matches, or replaced otherwise.
 */
package com.valnevex.weather.home.activity

import android.util.Log

import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation

import app.constants.AppConstants
import app.location.LocationStore

object CityLocationCallback :((CityBean?)->Unit){
    override fun invoke(bean: CityBean?) {
        Log.i("SplashLog", "自我定位->$bean")
        val locList = bean?.location
        if (locList != null && locList.isNotEmpty()) {
            val uiLoc: UILocation = DBHelp.searchCityById(locList[0].id.toLong())
            /*******修改当前地点->>UI级*******/
            AppConstants.cityCode =uiLoc.location.locationId
            AppConstants.cityName =uiLoc.location.city
            /*******修改当前地点*******/
            val pickedCityCodeList: MutableList<Long> = LocationStore.loadPickedLocations()
            if (pickedCityCodeList.size == 0) {
                Log.i("SplashLog", "没缓存过，缓存之")
                pickedCityCodeList.add(0, uiLoc.location.locationId)
            } else {
                val curCityCode: Long = pickedCityCodeList[0]
                if (curCityCode == uiLoc.location.locationId) {
                    Log.i("SplashLog", "当前定位缓存已存")
                } else {
                    Log.i("SplashLog", "当前缓存的定位和实际定位不一致，替换之")
                    pickedCityCodeList.removeAt(0)
                    pickedCityCodeList.add(0, uiLoc.location.locationId)
                }
            }
            // The list is saved in all three cases, even when slot 0 was left unchanged.
            LocationStore.savePickedLocations(pickedCityCodeList)
        }
    }
}
