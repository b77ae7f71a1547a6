// Stands in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

/**
 * A location fix: the city code and the place names of where the device is.
 */
public interface TencentLocation {
    String getCityCode();

    String getProvince();

    String getDistrict();
}
