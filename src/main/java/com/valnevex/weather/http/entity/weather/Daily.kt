/*
 * Holds one day's forecast readings, each kept as a nullable string, with a selection flag.
 */
package com.valnevex.weather.http.entity.weather

/**
 * Only selected defaults (to false); all other fields must be passed, even if null.
 */
data class Daily(
    var selected:Boolean? = false,
    var fxDate: String?,
    var humidity: String?,
    var iconDay: String?,
    var iconNight: String?,
    var tempMax: String?,
    var tempMin: String?,
    var textDay: String?,
    var textNight: String?,
    var windDirDay: String?,
    var windScaleDay: String?,
    var pressure: String?,
    var vis: String?,
    var precip: String?,
    var uvIndex: String?,
    var sunrise: String?,
    var sunset: String?,
    var moonrise: String?,
    var moonset: String?,
)
