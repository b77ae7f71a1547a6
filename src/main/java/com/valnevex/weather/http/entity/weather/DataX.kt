/*
 * Pairs a response code with a list of Hourly entries; unlike Data, neither field is nullable.
 */
package com.valnevex.weather.http.entity.weather

data class DataX(
    var code: String,
    var hourly: List<Hourly>
)
