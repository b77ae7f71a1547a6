/*
 * Rewrites each outgoing OkHttp request by appending a fixed set of app and device query
 * parameters, then forwards it down the chain. The device manufacturer picks both a ROM family
 * name and the system property that supplies the ROM version. That version is then reduced to its
 * numeric parts. The rebuilt URL is logged before the request proceeds.
 */
package com.valnevex.weather.http.base

import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.base.BaseApp
import app.util.ShellUtil
import app.channel.common.util.ChannelUtil
import java.lang.reflect.Method
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest: Request = chain.request()
        // The channel comes from ChannelUtil and falls back to the app instance when that result
        // is null or empty.
        var channel: String = ChannelUtil.getChannel(BaseApp.getAppContext())
        if (TextUtils.isEmpty(channel)) {
            channel = BaseApp.getInstance().getChannel()
        }
        val oldUrl: HttpUrl = oldRequest.url()
        // addQueryParameter appends rather than replaces, so a parameter already on the original
        // URL is sent twice.
        val urlBuilder = oldUrl.newBuilder()
            .addQueryParameter("channel", "0")
            .addQueryParameter("pkg", BaseApp.getInstance().getPackageName())
            .addQueryParameter("app_ver", BaseApp.getInstance().getVersionName())
            .addQueryParameter("l_id", "0")
            .addQueryParameter("an_id", "0")
            .addQueryParameter("os_ver", Build.VERSION.RELEASE)
        val manufacturer: String = Build.MANUFACTURER     // 获取设备厂商
        val model: String = Build.MODEL         // 获取设备型号(如：MI2SC)
        // 是否是小米
        val is_miui = (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("xiaomi", ignoreCase = true)) || manufacturer.equals("redmi", ignoreCase = true)
        // 是否是华为
        val is_huawei = !TextUtils.isEmpty(manufacturer) && manufacturer.equals("huawei", ignoreCase = true)
        // 是否是OP手机
        val is_oppo = !TextUtils.isEmpty(manufacturer) && manufacturer.equals("oppo", ignoreCase = true)
        // 是否是VIVO手机
        val is_vivo = !TextUtils.isEmpty(manufacturer) && manufacturer.equals("vivo", ignoreCase = true)
        var rom_name = "gc"
        // The first matching flag wins; any other manufacturer, including an empty one, keeps the
        // default "gc".
        when {
            is_miui -> {
                rom_name = "miui"
            }
            is_huawei -> {
                rom_name = "emui"
            }
            is_oppo -> {
                rom_name = "oppo"
            }
            is_vivo -> {
                rom_name = "vivo"
            }
        }
        urlBuilder.addQueryParameter("rom", rom_name)
        // Stays "0" for manufacturers without a known version property, and the regex below leaves
        // "0" unchanged.
        var rom_ver = "0"
        if (manufacturer.lowercase().equals("xiaomi", ignoreCase = true) || manufacturer.lowercase().equals("redmi", ignoreCase = true)) {
            rom_ver = ShellUtil.getSystemProperty("ro.miui.ui.version.name")
        } else if (manufacturer.lowercase().equals("huawei", ignoreCase = true)) {
            try {
                // Reads the hidden SystemProperties.get(String) by reflection; the class is passed
                // as the receiver, which invoke ignores for a static method.
                val c: Class<*> = Class.forName("android.os.SystemProperties")
                val get: Method = c.getDeclaredMethod("get", String::class.java)
                rom_ver = get.invoke(c, "ro.build.version.emui") as String
            } catch (e: Exception) {
                e.printStackTrace()
                rom_ver = ""
            }
        } else if (manufacturer.lowercase().equals("oppo", ignoreCase = true)) {
            rom_ver = ShellUtil.getSystemProperty("ro.build.version.opporom")
        } else if (manufacturer.lowercase().equals("vivo", ignoreCase = true)) {
            rom_ver = ShellUtil.getSystemProperty("ro.vivo.os.version")
        }
        // Strips the EMUI prefix, e.g. "EmotionUI_10.1.0" becomes "10.1.0" before extraction.
        rom_ver = rom_ver.replace("EmotionUI_", "")
        //使用正则表达式提取版本号（主版本号.子版本号）
        val res_rom = StringBuilder()
        val rom_ptn = Pattern.compile("(\\d+(\\.\\d+)*)")
        val rom_mths: Matcher = rom_ptn.matcher(rom_ver)
        // Every numeric run is appended with no separator, e.g. "V12.5.1" gives "12.5.1" while
        // "V13 2" gives "132"; text without digits gives an empty string.
        while (rom_mths.find()) {
            res_rom.append(rom_mths.group().toString())
        }
        urlBuilder.addQueryParameter("rom_ver", res_rom.toString())
        urlBuilder.addQueryParameter("brand", Build.BRAND.lowercase())
        urlBuilder.addQueryParameter("model", "0")
        urlBuilder.addQueryParameter("tt_hume_id", "0")
        urlBuilder.addQueryParameter("g_id", "0")
        urlBuilder.addQueryParameter("track_channel", "0")
        urlBuilder.addQueryParameter("track_plan", "0")
        val url = urlBuilder.build()
        // Only the URL changes; newBuilder carries over the method, headers and body of the
        // original request.
        val requestBuilder = oldRequest.newBuilder().url(url)
        val newRequest: Request = requestBuilder.build()
        // Logs the full rewritten URL, with all appended parameters, at info level.
        Log.i("requestApiLog", "request -> " + newRequest.url().url())
        return chain.proceed(newRequest)
    }
}
