// Stands in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation),
// which locates the device. Here the fix comes from a setting: the system properties
// location.cityCode, location.province and location.district.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers single location requests from the location.* system properties, read at request time.
 */
public class TencentLocationManager {

    /** The error reported when no location property is set. */
    private static final int ERROR_NO_SETTING = 404;

    /** A manager; it keeps no state, so each call may make a new one. */
    public static TencentLocationManager getInstance(Context context) {
        // TencentLocationManager.getInstance hands back one shared manager; this stub makes a new
        // one on every call.
        return new TencentLocationManager();
    }

    /**
     * Posts one onLocationChanged to the looper: the set location with error 0, or, with no
     * location property set, a null location with ERROR_NO_SETTING; a field without its property
     * is empty. The request is not used.
     * Returns 0 (request accepted).
     */
    public int requestSingleFreshLocation(TencentLocationRequest request,
                                          final TencentLocationListener listener, Looper looper) {
        final String cityCode = System.getProperty("location.cityCode", "");
        final String province = System.getProperty("location.province", "");
        final String district = System.getProperty("location.district", "");
        new Handler(looper).post(() -> {
            if (cityCode.isEmpty() && province.isEmpty() && district.isEmpty()) {
                listener.onLocationChanged(null, ERROR_NO_SETTING, "no location setting");
                return;
            }
            listener.onLocationChanged(new TencentLocation() {
                public String getCityCode() {
                    return cityCode;
                }

                public String getProvince() {
                    return province;
                }

                public String getDistrict() {
                    return district;
                }
            }, 0, "");
        });
        return 0;
    }
}
