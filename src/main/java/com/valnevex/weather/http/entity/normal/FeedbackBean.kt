/*
 * Immutable feedback payload: message content, numeric type and contact string.
 */
package com.valnevex.weather.http.entity.normal

data class FeedbackBean(val content: String, val type: Int, val contact: String)
