/*
 * Pairs a response code with a list of Daily entries; either may be null.
 */
package com.valnevex.weather.http.entity.weather

data class Data(
    var code: String?,
    var daily: List<Daily>?,
)
