/*
 * Groups the days, hour, indices and now sections of one weather response, each nullable, with a
 * readable toString.
 */
package com.valnevex.weather.http.entity.weather

data class WeatheBean(var days: Days?, var hour: Hour?, var indices: Indices?, var now: Now?){
    override fun toString(): String {
        return "WeatheBean(days=$days, hour=$hour, indices=$indices, now=$now)"
    }
}
