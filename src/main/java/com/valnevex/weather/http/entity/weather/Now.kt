/*
 * Integer code plus a nullable DataXXX that Gson reads from the "data" key.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Now(
    var code: Int,
    @SerializedName("data")
    var dat: DataXXX?
)
