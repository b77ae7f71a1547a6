/*
 * Generic response wrapper: status code, message and a nullable payload.
 */
package com.valnevex.weather.http.base

data class BaseBean<T>(
    var code: Int,
    var msg: String,
    var detail: T?
)
