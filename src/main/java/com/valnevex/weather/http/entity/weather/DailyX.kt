/*
 * Holds one dated entry of category, level, name, type and text, all nullable strings.
 */
package com.valnevex.weather.http.entity.weather

data class DailyX(
    var category: String?,
    var date: String?,
    var level: String?,
    var name: String?,
    var text: String?,
    var type: String?
)
