// Stands in for the Tencent location SDK's TencentLocationListener (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

/**
 * Receives the results of a location request.
 */
public interface TencentLocationListener {
    /** A fix when error is 0; otherwise location is null and reason says why. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** A change in a location provider's status. */
    void onStatusUpdate(String name, int status, String desc);
}
