/*
 * Holds one picked location's id, display name and current-location flag.
 */
package com.valnevex.weather.location.model

data class LocationPicked(var locationId: Long, var locationName: String, var isCurrent: Boolean)
