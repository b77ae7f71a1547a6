/*
 * Calls HttpManager against the in-process server that AppTest starts, and checks the parsed
 * beans. await hands over a Kotlin callback and runs the main looper until the callback fires. It
 * asserts that every call arrived on the main looper's thread and returns the first value. An
 * unknown city id or a negative count makes the callback receive null.
 */
package com.weather.cows;

import static org.junit.Assert.*;

import android.os.Looper;

import com.valnevex.weather.http.base.HttpManager;
import com.valnevex.weather.http.entity.weather.WeatheBean;
import com.valnevex.weather.http.entity.weather.city.CityBean;
import com.valnevex.weather.http.entity.weather.city.CityTopBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class HttpTest extends AppTest {

    private static <T> T await(Consumer<Function1<T, Unit>> call) throws Exception {
        List<T> got = new ArrayList<>();
        // A one-element array lets the lambda update the flag; &= keeps it false once any call
        // arrives off the main looper.
        boolean[] main = {true};
        call.accept(v -> {
            main[0] &= Looper.myLooper() == Looper.getMainLooper();
            got.add(v);
            return Unit.INSTANCE;
        });
        idleUntil(() -> !got.isEmpty());
        assertTrue(main[0]);
        return got.get(0);
    }

    @Test
    public void weatherInfo() throws Exception {
        WeatheBean w = await(a -> HttpManager.INSTANCE.getWeatheInfo("101270101", a));
        assertEquals("10", w.getNow().getDat().getNow().getTemp());
        assertFalse(w.getHour().getDat().getHourly().isEmpty());
        assertFalse(w.getDays().getDat().getDaily().isEmpty());
        assertEquals(9, w.getIndices().getDat().getDaily().size());
        // The id 999 is unknown to the server, so the callback still fires, but with null.
        assertNull(await(a -> HttpManager.INSTANCE.getWeatheInfo("999", a)));
    }

    @Test
    public void cities() throws Exception {
        CityTopBean top = await(a -> HttpManager.INSTANCE.getTopCity(9, a));
        assertEquals(9, top.getTopCityList().size());
        assertEquals("北京", top.getTopCityList().get(0).getName());
        CityBean here = await(HttpManager.INSTANCE::getLocation);
        assertEquals("101010100", here.getLocation().get(0).getId());
        assertNull(await(a -> HttpManager.INSTANCE.getTopCity(-1, a)));
    }
}
