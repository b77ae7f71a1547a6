/*
 * Pairs a response code with a mutable top-city list of Location entries, and prints both through
 * toString.
 */
package com.valnevex.weather.http.entity.weather.city

data class CityTopBean(var code: String, var topCityList: MutableList<Location>){
    override fun toString(): String {
        return "CityTopBean(code=$code, topCityList=$topCityList)"
    }
}
