/*
 * Tests the splash screen with Robolectric: the privacy dialog and its links, how a located place
 * becomes the first stored picked-location id, and the query parameters RequestInterceptor adds.
 * Location input is given through "location.*" system properties, which clear() removes after each
 * test. Picked ids and the privacy flag are read and written through LocationStore. Request
 * parameters are checked in two ways: by searching captured System.out text, and by a local OkHttp
 * chain that records the rewritten request without using the network.
 */
package com.weather.cows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnevex.weather.home.activity.MainActivity;
import com.valnevex.weather.home.activity.SplashActivity;
import com.valnevex.weather.http.base.HttpManager;
import com.valnevex.weather.http.base.RequestInterceptor;
import com.valnevex.weather.setting.MyWebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import app.config.MainConfig;
import kotlin.Unit;
import app.location.LocationStore;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SplashTest extends AppTest {
    /**
     * Key of the privacy-accepted flag. Once it is true, the splash screen is expected to skip the
     * privacy dialog.
     */
    static final String ACCEPT = "is_accept_privacy_protocol_and_terms";

    @After
    public void clear() {
        // System properties are process-wide, so a value left by one test would reach the next.
        for (String k : new String[]{"cityCode", "province", "district"}) System.clearProperty("location." + k);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static int vis(SplashActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void click(SplashActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Marks privacy as accepted and seeds the picked list with the given ids. It sets only the
     * non-null location properties: null leaves a property unset, while "" sets it empty. Then it
     * starts the splash screen and idles so it can finish locating.
     */
    static SplashActivity locate(String cityCode, String province, String district, Long... picked) throws Exception {
        locationDb();
        LocationStore.putBoolean(ACCEPT, true);
        LocationStore.savePickedLocations(Arrays.asList(picked));
        // The properties are set before start(), so they are in place when the activity is
        // created.
        if (cityCode != null) System.setProperty("location.cityCode", cityCode);
        if (province != null) System.setProperty("location.province", province);
        if (district != null) System.setProperty("location.district", district);
        SplashActivity a = start();
        idleFor(100);
        return a;
    }

    @Test
    public void appStartCopiesLocationDb() throws Exception {
        // The test passes only if locationDb() returns without throwing.
        locationDb();
    }

    @Test
    public void privacyDialog() {
        // Privacy is not yet accepted here, so the dialog is expected. Cancel shows the
        // persuade-to-stay layout, stay returns to the dialog, and quit finishes the activity.
        SplashActivity a = start();
        assertEquals(View.VISIBLE, vis(a, R.id.dialog_privacy_description));
        click(a, R.id.tv_privacy_cancel);
        assertEquals(View.VISIBLE, vis(a, R.id.layout_persuade_stay));
        assertEquals(View.GONE, vis(a, R.id.layout_privacy_description));
        click(a, R.id.tv_stay);
        assertEquals(View.GONE, vis(a, R.id.layout_persuade_stay));
        assertEquals(View.VISIBLE, vis(a, R.id.layout_privacy_description));
        click(a, R.id.tv_quit);
        assertTrue(a.isFinishing());

        a = start();
        // Agreeing before the checkbox is ticked must show the hint toast, keep the dialog and
        // leave the flag false.
        click(a, R.id.tv_privacy_agree);
        assertEquals(a.getString(R.string.uncheck_privacy_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, vis(a, R.id.dialog_privacy_description));
        assertFalse(LocationStore.getBoolean(ACCEPT, false));
        click(a, R.id.ll_check);
        assertTrue(((CheckBox) a.findViewById(R.id.privacy_checkbox)).isChecked());
        click(a, R.id.tv_privacy_agree);
        assertTrue(LocationStore.getBoolean(ACCEPT, false));
        assertEquals(View.GONE, vis(a, R.id.dialog_privacy_description));

        // The flag is now stored, so a new start shows no dialog and starts the next activity at
        // once.
        a = start();
        assertEquals(View.GONE, vis(a, R.id.dialog_privacy_description));
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void policyLinksOpenWebPage() {
        SplashActivity a = start();
        TextView hint = a.findViewById(R.id.tv_privacy_hint);
        Spanned text = (Spanned) hint.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two spans are expected, in text order: terms first, then privacy.
        assertEquals(2, spans.length);
        String[][] want = {{"《服务条款》", "terms_of_use_url", "服务条款"}, {"《隐私协议》", "privacy_policy_url", "隐私协议"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(want[i][0], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(hint);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MyWebActivity.class.getName(), next.getComponent().getClassName());
            // Finds the string resource by its name at run time and compares it with the "url"
            // extra.
            assertEquals(a.getString(a.getResources().getIdentifier(want[i][1], "string", a.getPackageName())),
                    next.getStringExtra("url"));
            assertEquals(want[i][2], next.getStringExtra("title"));
        }
    }

    @Test
    public void locatesByDistrict() throws Exception {
        // With an empty cityCode, the district alone must give 101010200, the same id that
        // cityCode "110108" gives in locatedIdRules.
        locate("", null, "海淀区");
        assertEquals(Long.valueOf(101010200L), LocationStore.loadPickedLocations().get(0));
    }

    @Test
    public void locatesByServerThenStartsMain() throws Exception {
        // No properties are set, so the id must come from the server lookup. idleUntil waits until
        // an id has been stored.
        SplashActivity a = locate(null, null, null);
        idleUntil(() -> !LocationStore.loadPickedLocations().isEmpty());
        assertEquals(Arrays.asList(101010100L), LocationStore.loadPickedLocations());
        // After locating, loading must show 100%, the progress layout must give way to the bottom
        // logo, and MainActivity must be started as the splash finishes.
        assertEquals("加载中100%", ((TextView) a.findViewById(R.id.tv_ad_progress)).getText().toString());
        assertEquals(View.GONE, vis(a, R.id.layout_ad_progress));
        assertEquals(View.VISIBLE, vis(a, R.id.img_splash_bottom_logo));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void locatedIdRules() throws Exception {
        // The located id replaces only the first picked entry and keeps the rest. So [101020100,
        // 101030100] becomes [101010200, 101030100].
        locate("110108", null, null, 101020100L, 101030100L);
        assertEquals(Arrays.asList(101010200L, 101030100L), LocationStore.loadPickedLocations());
        // Each locate call stores its own seed list again, so this second case does not depend on
        // the first case's result.
        locate("", "北京市", "朝阳区", 101020100L, 101030100L);
        assertEquals(Arrays.asList(101010300L, 101030100L), LocationStore.loadPickedLocations());
    }

    @Test
    public void loadPickedLocationsFallsBackToEmpty() {
        assertTrue(LocationStore.loadPickedLocations().isEmpty());
        // Writes the raw stored value directly. Text that is not JSON, and an empty array, must
        // both load as an empty list.
        for (String s : new String[]{"garbage{", "[]"}) {
            MainConfig.INSTANCE.store.putString("location_picked", s);
            assertTrue(s, LocationStore.loadPickedLocations().isEmpty());
        }
    }

    @Test
    public void requestParametersReachServer() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // A one-element array, so the lambda can set the flag.
        boolean[] done = {false};
        System.setOut(new PrintStream(buf, true));
        try {
            // The callback is a Kotlin function type, so it has to return Unit.INSTANCE.
            HttpManager.INSTANCE.getLocation(b -> {
                done[0] = true;
                return Unit.INSTANCE;
            });
            idleUntil(() -> done[0]);
        } finally {
            // Restores the real System.out even if waiting throws. A swapped stream would
            // otherwise stay in place for later tests.
            System.setOut(out);
        }
        String line = buf.toString();
        for (String p : new String[]{"channel=0", "pkg=com.weather.cows", "app_ver=1.0.0", "os_ver=15", "rom=gc",
                "rom_ver=0", "brand=robolectric"}) {
            // Each name=value pair must appear somewhere in the captured output. The output is
            // included in the failure message.
            assertTrue(p + " in " + line, line.contains(p));
        }
    }

    static String rom(String manufacturer) throws Exception {
        ShadowBuild.setManufacturer(manufacturer);
        Request[] seen = {null};
        // OkHttp runs application interceptors in the order they were added. The second one
        // therefore sees the request after RequestInterceptor has changed it, and returns an empty
        // 200 reply without any network call.
        new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).addInterceptor(c -> {
            seen[0] = c.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200).message("")
                    .body(ResponseBody.create(null, "")).build();
        }).build().newCall(new Request.Builder().url("http://127.0.0.1/").build()).execute();
        // Returns rom and rom_ver joined by one space. An empty rom_ver leaves a trailing space,
        // as in "miui ".
        return seen[0].url().queryParameter("rom") + " " + seen[0].url().queryParameter("rom_ver");
    }

    @Test
    public void romPerManufacturer() throws Exception {
        // Only HUAWEI reads this property; the expected version is "10.1.0". Other listed brands
        // expect an empty rom_ver, and an unlisted brand expects "gc 0".
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.1.0");
        assertEquals("miui ", rom("Xiaomi"));
        assertEquals("miui ", rom("Redmi"));
        assertEquals("emui 10.1.0", rom("HUAWEI"));
        assertEquals("oppo ", rom("OPPO"));
        assertEquals("vivo ", rom("vivo"));
        assertEquals("gc 0", rom("samsung"));
    }
}
