/*
 * All four fields are nullable strings, so fxTime and temp stay text.
 */
package com.valnevex.weather.http.entity.weather

data class Hourly(
    var fxTime: String?,
    var icon: String?,
    var temp: String?,
    var text: String?
)
