/*
 * Pairs a nullable code string with a nullable NowX value.
 */
package com.valnevex.weather.http.entity.weather

data class DataXXX(
    var code: String?,
    var now: NowX?
)
