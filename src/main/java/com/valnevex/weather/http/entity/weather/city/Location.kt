/*
 * Describes one city entry: a required id plus an optional latitude, longitude and name, all kept
 * as strings.
 */
package com.valnevex.weather.http.entity.weather.city

data class Location(var id: String, var lat: String?, var lon: String?, var name: String?){
    override fun toString(): String {
        return "Location(id=$id, lat=$lat, lon=$lon, name=$name)"
    }
}
