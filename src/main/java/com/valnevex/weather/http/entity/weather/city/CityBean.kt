/*
 * Pairs a response code with a mutable list of Location entries, and prints both through toString.
 */
package com.valnevex.weather.http.entity.weather.city

data class CityBean(var code: String, var location: MutableList<Location>){
    override fun toString(): String {
        return "CityBean(code=$code, location=$location)"
    }
}
