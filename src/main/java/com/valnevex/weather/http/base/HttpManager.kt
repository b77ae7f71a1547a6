/*
 * Wraps the weather server's HTTP calls behind three callback functions. Each function launches a
 * coroutine on the IO dispatcher and runs its CallService call there synchronously. The result
 * goes to the caller's lambda on the main thread. All three share one Retrofit instance, built on
 * first use of the object, whose OkHttp client adds RequestInterceptor and a logging interceptor.
 * Callers receive the payload's detail or null, and never see the HTTP status, the body code or
 * the exception.
 */
package com.valnevex.weather.http.base

import android.util.Log
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.http.entity.weather.city.CityTopBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object HttpManager {

    /**
     * Labels both the logging interceptor's request and response lines and the Log.i messages
     * written when a call throws.
     */
    const val TAG = "HttpManager"

    private const val ADMIN_PRE_RELEASE = "testadmin.weather-service.example"

    private const val ADMIN_RELEASE = "admin.weather-service.example"

    private const val ADMIN_DEBUG = "test.weather-service.example"

    private const val TRACK_ADMIN = "tracking.weather-metrics.example"

    /**
     * A compile-time constant, so choosing the host means editing this line; it is used only as
     * the main retrofit's fallback base URL.
     */
    private const val DOMAIN = ADMIN_RELEASE

    /**
     * Every request goes to the system property weather.api.url when it is set, else to DOMAIN;
     * switching DOMAIN to one of the other hosts changes the server for the whole app, because
     * retrofit is built once when the object is first used.
     */
    private var retrofit: Retrofit = Retrofit.Builder()
        .client(getOkHttpClient())
        .baseUrl(System.getProperty("weather.api.url") ?: "https://${DOMAIN}/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Built with the same client setup as retrofit but with a fixed host, and without the
     * system-property override.
     */
    private var trackRetrofit: Retrofit = Retrofit.Builder()
        .client(getOkHttpClient())
        .baseUrl("https://${TRACK_ADMIN}/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Created once from retrofit, so every request below goes to the base URL fixed at
     * initialization.
     */
    private val callService = retrofit.create(CallService::class.java)

    private fun getOkHttpClient(): OkHttpClient {
        // Each call builds a fresh OkHttpClient, so retrofit and trackRetrofit get separate
        // clients. RequestInterceptor is added first, so the logger sees the request as
        // RequestInterceptor left it.
        return OkHttpClient.Builder().run {
            //自定义拦截器
            addInterceptor(RequestInterceptor())
            //自定义请求日志
            addInterceptor(LoggingInterceptor.Builder()
                .setLevel(Level.NONE)
                .log(Log.INFO)
                .request(TAG)
                .response(TAG)
                .build())
            // A stalled server fails after 10 seconds in each phase and ends up in the catch block
            // below, which passes null to the action.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            build()
        }
    }

    /**
     * Data reaches action only when all three checks pass: a non-null body, a 2xx response and a
     * body code of 0. For example, a 200 reply carrying code 3 produces action(null).
     */
    fun getLocation(action: (CityBean?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = HttpManager.callService.getWeatherLocation()
                // execute() blocks until the reply arrives, which is why the coroutine runs on
                // Dispatchers.IO rather than the main thread.
                val response = call.execute()
                response.body()?.also {
                    if (response.isSuccessful) {
                        if (it.code == 0) {
                            // Switching to Main lets the callback update views directly; every
                            // branch switches the same way before calling action.
                            withContext(Dispatchers.Main) {
                                action(it.detail)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                action(null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            action(null)
                        }
                    }
                } ?: run {
                    // Retrofit returns a null body for non-2xx replies, so unsuccessful responses
                    // usually take this path rather than the isSuccessful else branch.
                    withContext(Dispatchers.Main) {
                        action(null)
                    }
                }
            } catch (e: Exception) {
                // Timeouts, connection failures and Gson conversion errors thrown by execute() all
                // end here. The stack trace and message are logged, and the caller gets only null.
                e.printStackTrace()
                Log.i(TAG, "request -> ${e.message}")
                withContext(Dispatchers.Main) {
                    action(null)
                }
            }
        }
    }

    /**
     * Passes num through unchanged and applies the same success rule as getLocation: detail only
     * when the reply is 2xx with body code 0.
     */
    fun getTopCity(num: Int, action: (CityTopBean?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = HttpManager.callService.getTopCity(num)
                val response = call.execute()
                response.body()?.also {
                    if (response.isSuccessful) {
                        if (it.code == 0) {
                            withContext(Dispatchers.Main) {
                                action(it.detail)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                action(null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            action(null)
                        }
                    }
                } ?: run {
                    withContext(Dispatchers.Main) {
                        action(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG, "request -> ${e.message}")
                withContext(Dispatchers.Main) {
                    action(null)
                }
            }
        }
    }

    fun getWeatheInfo(location: String, action: (WeatheBean?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Sends the fixed comma-separated string as the first argument and location as the
                // second. The result follows the same null rules as getLocation.
                val call = HttpManager.callService.getWeatherInfo("now,hour,days,indices", location)
                val response = call.execute()
                response.body()?.also {
                    if (response.isSuccessful) {
                        if (it.code == 0) {
                            withContext(Dispatchers.Main) {
                                action(it.detail)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                action(null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            action(null)
                        }
                    }
                } ?: run {
                    withContext(Dispatchers.Main) {
                        action(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG, "request -> ${e.message}")
                withContext(Dispatchers.Main) {
                    action(null)
                }
            }
        }
    }
}
