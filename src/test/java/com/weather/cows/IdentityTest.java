/*
 * Tests how IdentityManager caches an identifier string through CacheStore. clearStore empties the
 * store's memory cache and preferences before each test, so results do not depend on earlier
 * tests. collect runs InitTask twice: with nothing saved it reports error -2, and after saveCache
 * it returns the saved value. saveCacheOnlyDfp shows that rejected values touch neither memory,
 * preferences nor system settings.
 */
package com.weather.cows;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import app.identity.IdentityManager;
import app.identity.InitTask;
import app.identity.ResultCallback;
import app.identity.device.fingerprint.core.store.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IdentityTest extends AppTest {
    /**
     * Built as 3 + 60 + 1 = 64 characters that start with DFP and end with a letter.
     */
    private static final String DFP = "DFP" + "0123456789".repeat(6) + "A";
    private final Context c = RuntimeEnvironment.getApplication();
    private CacheStore store;

    @Before
    public void clearStore() {
        store = CacheStore.getInstance(c);
        store.memoryCache.clear();
        store.prefs.editor.clear().commit();
    }

    @Test
    public void collect() {
        IdentityManager m = new IdentityManager(null);
        m.context = c;
        String[] got = new String[1];
        m.callback = new ResultCallback() {
            public void onSuccess(String cache, String dfp) { got[0] = cache; }
            public void onError(int code, String msg) { got[0] = code + " " + msg; }
        };
        new InitTask(m).run();
        assertEquals("-2 need check", got[0]);
        assertTrue(m.saveCache(c, DFP));
        new InitTask(m).run();
        assertEquals(DFP, got[0]);
    }

    @Test
    public void saveCacheOnlyDfp() {
        IdentityManager m = new IdentityManager(null);
        // The rejected inputs are null, 64 characters without the DFP prefix, 65 characters, and
        // 63 characters with the final letter cut off.
        for (String bad : new String[]{null, DFP.substring(1) + "0", DFP + "0", DFP.substring(0, 63)}) {
            assertFalse(m.saveCache(c, bad));
        }
        assertTrue(store.memoryCache.isEmpty());
        assertNull(store.prefs.preferences.getString("kwtk", null));
        assertNull(Settings.System.getString(store.context.getContentResolver(), "k_w_o_d_out_dtt"));
        assertTrue(m.saveCache(c, DFP));
        assertEquals(DFP, store.memoryCache.get("cache_e"));
        assertNotNull(store.prefs.preferences.getString("kwtk", null));
    }
}
