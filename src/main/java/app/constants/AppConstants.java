/*
 * Holds app-wide settings: string resources read through WeatherApp.getContext() when the class is
 * first loaded, and static fields for the current and default city. Touching any member runs the
 * static initializer, so that context must be available before first use.
 */
package app.constants;

import com.valnevex.weather.app.WeatherApp;
import com.weather.cows.R;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {
    @NotNull
    public static final String baiduAppId;
    @NotNull
    public static final String privacyPolicyUrl;
    @NotNull
    public static final String termsOfUseUrl;
    @NotNull
    public static String defaultCityName;
    // Never holds an instance; all values live in static fields.
    public static final AppConstants Companion = null;

    static {
        // Each read goes through the application context, so these values follow the device locale
        // at load time and are not refreshed later.
        String value = WeatherApp.getContext().getString(R.string.baidu_app_id);
        baiduAppId = value;
        value = WeatherApp.getContext().getString(R.string.ks_app_id);

        value = WeatherApp.getContext().getString(R.string.privacy_policy_url);
        privacyPolicyUrl = value;
        value = WeatherApp.getContext().getString(R.string.terms_of_use_url);
        termsOfUseUrl = value;

        value = WeatherApp.getContext().getString(R.string.local_ad_config);

        value = WeatherApp.getContext().getString(R.string.local_cloud_config);
    }

    public static final void doNothing(@NotNull String pageReference) {

    }

    /**
     * The current city starts equal to the default one; cityCode and cityName are public and
     * mutable, so other code can switch the city at runtime.
     */
    public static long defaultCityCode = 101270101L;
    public static long cityCode = 101270101L;
    public static String cityName = "成都";
    static {
        defaultCityName = "成都";
    }

}
