// Stands in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

/**
 * Options of a location request; the app passes none (null).
 */
public class TencentLocationRequest {
}
