/*
 * Sets up the application: MultiDex is installed when the base context attaches, then onCreate
 * initializes MMKV and hands Location.db and its target paths to DatabaseCopyTask on a new thread.
 */
package com.valnevex.weather.app

import android.content.Context
import androidx.multidex.MultiDex
import app.storage.DatabaseCopyTask
import app.base.BaseApp
import com.tencent.mmkv.MMKV

class WeatherApp : BaseApp() {
    companion object {
        val appContext: Context
            get() = BaseApp.getAppContext()

        @JvmStatic
        fun getContext(): Context = BaseApp.getAppContext()
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)

        // Location.db is prepared in the app's databases folder on a background thread.
        val destFilePath: String = applicationContext?.filesDir?.parent.toString() + "/databases/"
        // The target is the parent of filesDir followed by /databases/Location.db.
        val databaseAbsolutePath = destFilePath + "Location.db"
        Thread(DatabaseCopyTask(this, "Location.db", databaseAbsolutePath, destFilePath)).start()
    }
}
