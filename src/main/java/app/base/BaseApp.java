/*
 * Holds the running Application in a static field set by an instance initializer, so getInstance
 * and getAppContext can reach it from anywhere once the platform has constructed the subclass.
 * onTerminate empties the receiver registry and then clears the field.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.receiver.ReceiverRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * 基类 APP
 */
public abstract class BaseApp extends Application {

    public static BaseApp instance;

    {
        // Runs before any constructor body, so the field is set as soon as the subclass is
        // instantiated.
        instance = this;
    }

    /**
     * 获取 BaseApp 实例
     */
    @NotNull
    public static final BaseApp getInstance() {
        // Before construction, or after onTerminate, the field is null and callers get a
        // NullPointerException.
        if (instance == null) {
            throw new NullPointerException();
        }
        return instance;
    }

    /**
     * 全局 Context
     */
    @NotNull
    public static final Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * Get Versiion Name
     */
    @NotNull
    public String getVersionName() {
        String versionName = "";
        // On any exception, such as the package not being found, the empty string is returned.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The app's own channel, used when the manifest carries none.
     */
    @NotNull
    public String getChannel() {
        return "default";
    }

    /**
     * 进程创建时回调
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 进程销毁时回调
     */
    @Override
    public void onTerminate() {
        try {
            // Drops the callback lists for every action at once.
            ReceiverRegistry.receiversByAction.clear();
            synchronized (ReceiverRegistry.class) {
            }
        } catch (Exception e) {
        }
        instance = null;
        super.onTerminate();
    }
}
