/*
 * Integer code plus a nullable DataXX that Gson reads from the "data" key.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Indices(
    var code: Int,
    @SerializedName("data")
    var dat: DataXX?
)
