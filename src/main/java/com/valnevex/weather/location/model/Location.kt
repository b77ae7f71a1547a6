package com.valnevex.weather.location.model

/**
 * One row of the location table: the weather service's id, the district or city name, and the
 * province (adm1) and city (adm2) it belongs to.
 */
data class Location(var locationId: Long, var city: String, var adm1: String, var adm2: String)
