/*
 * Gson fills dat from the JSON key "data", next to an integer code.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Days(
    var code: Int,
    @SerializedName("data")
    var dat: Data?
)
