/*
 * Holds a code string and a nullable list of DailyX entries.
 */
package com.valnevex.weather.http.entity.weather

data class DataXX(
    var code: String,
    var daily: List<DailyX>?
)
