package com.weather.cows;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.valnevex.weather.location.model.DBHelp;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import weather.server.WeatherServer;

/**
 * Base of the app's tests: the app from the manifest under Robolectric, with the weather server
 * replacement started once in-process and HttpManager pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static HttpServer server;

    static {
        // Runs once, when the class is initialized. Every subclass's tests share this server, and
        // the server is never stopped.
        try {
            server = WeatherServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This is set before any test runs, so every request the app makes reaches the local
        // server.
        System.setProperty("weather.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 20 ms, about 20 seconds, before the wait fails.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the app has copied the whole Location.db, then opens it as SplashActivity does. */
    protected static void locationDb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] asset = app.getAssets().open("Location.db").readAllBytes();
        File copy = app.getDatabasePath("Location.db");
        // The whole content is compared, so a copy that is still partly written is not opened.
        idleUntil(() -> copy.exists() && Arrays.equals(asset, Files.readAllBytes(copy.toPath())));
        DBHelp.initDb(app);
    }

    /** Runs the main looper for about the given time. */
    protected static void idleFor(long millis) throws Exception {
        // Rounds of 20 ms each: 0 does nothing, and 50 runs three rounds.
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
