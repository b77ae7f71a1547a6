package com.valnevex.weather.http.base

import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.http.entity.weather.city.CityTopBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface of the weather backend; every answer comes in the BaseBean envelope.
 */
interface CallService {

    /** The city the server derives from the caller's address. */
    @GET("weather/location")
    fun getWeatherLocation(): Call<BaseBean<CityBean>>

    /** The first num entries of the server's hot-city list. */
    @GET("weather/top-city")
    fun getTopCity(@Query("num") num: Int): Call<BaseBean<CityTopBean>>

    /** Weather of one location; type is a comma list of the sections wanted (now,hour,days,indices). */
    @GET("weather/info")
    fun getWeatherInfo(@Query("type") type: String, @Query("location") location: String): Call<BaseBean<WeatheBean>>
}
