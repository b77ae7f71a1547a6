/*
 * Read-only holder for an Int and non-null title and desc strings.
 */
package com.valnevex.weather.http.entity.weather

data class DayDetBean(
    val iv: Int,
    val title: String,
    val desc: String
)
