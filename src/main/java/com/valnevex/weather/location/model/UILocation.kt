/*
 * Pairs a Location with a checked flag, unchecked by default.
 */
package com.valnevex.weather.location.model

data class UILocation(var isChecked: Boolean = false, var location: Location)
