/*
 * Integer code plus a nullable DataX that Gson reads from the "data" key.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Hour(
    var code: Int,
    @SerializedName("data")
    var dat: DataX?
)
