/*
 * Tests MainActivity and the weather screens against the in-process server and Location.db. start
 * stores the picked ids and builds the activity, and it keeps the controller so that end can
 * pause, stop and destroy it and clear the location properties. home, weather and page find
 * fragments through their managers: home in the activity, WeatherFragment among home's children,
 * and page waits until the hourly list has rows. The tests cover tabs and the permission dialog, a
 * location fix replacing the first pick, the pager following city_change, weather data and
 * refresh, day selection, the indices screen, and icon and date mapping.
 */
package com.weather.cows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.valnevex.weather.home.activity.IndicesDetActivity;
import com.valnevex.weather.home.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import app.constants.AppConstants;
import app.keyvalue.EventMessage;
import app.location.LocationStore;
import app.weather.detail.HomeFragment;
import app.weather.detail.WeatherDetFragment;
import app.weather.detail.WeatherFragment;
import weather.icon.DateFormatUtils;
import weather.icon.WeatherIconMapper;

public class MainTest extends AppTest {
    private ActivityController<MainActivity> c;

    @Before
    public void db() throws Exception {
        locationDb();
    }

    @After
    public void end() {
        // c stays null when a test never calls start, as in iconCodesAndDateFormats.
        if (c != null) c.pause().stop().destroy();
        // These properties are set by locationFixReplacesFirstPick before its activity starts;
        // clearing them keeps them out of later tests.
        System.clearProperty("location.province");
        System.clearProperty("location.district");
    }

    private MainActivity start(Long... ids) {
        LocationStore.savePickedLocations(new ArrayList<>(Arrays.asList(ids)));
        return (c = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /**
     * Returns the first added fragment that is an instance of k, or null if there is none.
     */
    private static <T> T frag(FragmentManager m, Class<T> k) {
        for (Fragment f : m.getFragments()) if (k.isInstance(f)) return k.cast(f);
        return null;
    }

    private HomeFragment home() {
        return frag(c.get().getSupportFragmentManager(), HomeFragment.class);
    }

    private WeatherFragment weather() {
        // Gives null until home is attached, so idleUntil conditions can poll it without a
        // NullPointerException.
        return home() == null ? null : frag(home().getChildFragmentManager(), WeatherFragment.class);
    }

    private View page() throws Exception {
        // The weather page is added and filled asynchronously. Children in the hourly list mean
        // the server data has arrived and been bound.
        idleUntil(() -> weather() != null && weather().getView() != null
                && ((RecyclerView) weather().getView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        return weather().getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView r, int pos, int id) {
        return text(r.findViewHolderForAdapterPosition(pos).itemView, id);
    }

    private static ViewGroup strip(View v) {
        // The strip's first child holds one view per forecast day; the tests expect 15 of them.
        return (ViewGroup) ((ViewGroup) v.findViewById(R.id.weather15_view)).getChildAt(0);
    }

    private static int icon(View v, int id) {
        // Robolectric's shadow reports the resource id that the drawable was created from, so
        // icons can be compared with R.mipmap ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainTabsPermissionPopupAndLoading() throws Exception {
        // With the location permission denied, the activity shows its permission dialog on start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = start(101270101L);
        TabLayout t = a.findViewById(R.id.home_tab);
        assertEquals(2, t.getTabCount());
        assertEquals("天气预报", text(t.getTabAt(0).getCustomView(), R.id.tv_tab_title));
        assertEquals("天气详情", text(t.getTabAt(1).getCustomView(), R.id.tv_tab_title));
        assertEquals(R.mipmap.icon_home_selected, icon(t.getTabAt(0).getCustomView(), R.id.img_tab_icon));
        assertEquals(R.mipmap.icon_weather_info_unselect, icon(t.getTabAt(1).getCustomView(), R.id.img_tab_icon));
        // Clicking the second child of the dialog layout's root requests the permission with code
        // 100001 and dismisses the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(100001, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(d.isShowing());
        View l = a.findViewById(R.id.loading_weather);
        // The loading view and its background are hidden once the weather has loaded.
        idleUntil(() -> l.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.loading_bg).getVisibility());
    }

    @Test
    public void locationFixReplacesFirstPick() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("location.province", "北京市");
        System.setProperty("location.district", "朝阳区");
        start(101020100L, 101030100L);
        // The located district's id, 101010300, replaces the first picked id, 101020100, and the
        // second id stays in place.
        idleUntil(() -> LocationStore.loadPickedLocations().get(0) == 101010300L);
        assertEquals(Arrays.asList(101010300L, 101030100L), LocationStore.loadPickedLocations());
    }

    @Test
    public void homePagerFollowsPickedCities() throws Exception {
        start(101270101L, 101010100L);
        idleUntil(() -> home() != null && home().getView() != null);
        View v = home().getView();
        ViewPager p = v.findViewById(R.id.weather_container);
        ViewGroup dots = v.findViewById(R.id.indicator);
        assertEquals(2, p.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals("成都", text(v, R.id.tv_city));
        // Changing the page updates the shown city and AppConstants.defaultCityCode to that page's
        // id.
        p.setCurrentItem(1);
        assertEquals("北京", text(v, R.id.tv_city));
        assertEquals(101010100L, AppConstants.defaultCityCode);
        LocationStore.savePickedLocations(new ArrayList<>(Arrays.asList(101270101L, 101010100L, 101020100L)));
        // After a third city and a city_change, the pager stays on item 1 and the dots grow to
        // three.
        EventBus.getDefault().post(new EventMessage("city_change", "city_change"));
        assertEquals(1, p.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertEquals("北京", text(v, R.id.tv_city));
        assertEquals(101010100L, AppConstants.defaultCityCode);
        LocationStore.savePickedLocations(new ArrayList<>(Arrays.asList(101020100L)));
        // With only one city left, the pager falls back to a single page for that city.
        EventBus.getDefault().post(new EventMessage("city_change", "city_change"));
        assertEquals(1, p.getAdapter().getCount());
        assertEquals(1, dots.getChildCount());
        assertEquals("上海", text(v, R.id.tv_city));
        MMKV w = MMKV.mmkvWithID("weather", 2);
        // Waits until entries keyed by both displayed city ids have been written to the weather
        // MMKV store.
        idleUntil(() -> w.decodeString("101010100") != null && w.decodeString("101020100") != null);
    }

    @Test
    public void weatherPageShowsServerWeatherAndRefreshes() throws Exception {
        start(101270101L);
        View v = page();
        assertEquals("10", text(v, R.id.tv_temp));
        assertEquals("阴", text(v, R.id.tv_weather));
        assertEquals("无持续风向 1", text(v, R.id.tv_wind));
        assertEquals("湿度 84%", text(v, R.id.tv_humidity));
        assertEquals("今天4~11°  阴", text(v, R.id.tv_day_temp_night));
        RecyclerView h = v.findViewById(R.id.recycler_view);
        // The page shows 24 hourly rows starting at 15:00, plus a 15-day strip.
        assertEquals(24, h.getAdapter().getItemCount());
        assertEquals("15:00", row(h, 0, R.id.tv_today_time));
        assertEquals("11°", row(h, 0, R.id.tv_today_temp));
        assertEquals(15, strip(v).getChildCount());
        RecyclerView life = v.findViewById(R.id.recycler_view2);
        assertEquals(4, life.getAdapter().getItemCount());
        assertEquals("洗车指数·较适宜", row(life, 0, R.id.tv_life_level));
        SwipeRefreshLayout s = v.findViewById(R.id.swipeRefresh);
        s.setRefreshing(true);
        ((TextView) v.findViewById(R.id.tv_temp)).setText("");
        // SwipeRefreshLayout has no getter for its listener, and setRefreshing(true) does not call
        // it. So the private mListener is read by reflection and onRefresh is called as a swipe
        // would. tv_temp was blanked first, so the value seen afterwards proves the refresh
        // refilled it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
        idleUntil(() -> !s.isRefreshing());
        assertEquals("10", text(v, R.id.tv_temp));
    }

    @Test
    public void detailTabShowsDaysAndStripClickSelectsDay() throws Exception {
        MainActivity a = start(101270101L);
        View v = page();
        WeatherDetFragment d = frag(a.getSupportFragmentManager(), WeatherDetFragment.class);
        View dv = d.getView();
        RecyclerView days = dv.findViewById(R.id.recycler_view);
        RecyclerView grid = dv.findViewById(R.id.recycler_view2);
        // Both lists lay out asynchronously, so the test waits until each has more than one child.
        idleUntil(() -> days.getChildCount() > 1 && grid.getChildCount() > 1);
        assertEquals(15, days.getAdapter().getItemCount());
        assertEquals("今天", row(days, 0, R.id.tv_week));
        assertEquals("周日", row(days, 1, R.id.tv_week));
        assertEquals("12/13", row(days, 1, R.id.tv_today));
        assertEquals("成都", text(dv, R.id.tv_city_name));
        assertEquals("4~11°", text(dv, R.id.tv_date_temp));
        assertEquals("84%", row(grid, 1, R.id.tv_item_desc));
        // Clicking strip day 2 moves home_pager to the detail tab (item 1), shows that day's
        // temperatures and text, and moves the selected flag from day 0 to day 2.
        strip(v).getChildAt(2).performClick();
        assertEquals(1, ((ViewPager2) a.findViewById(R.id.home_pager)).getCurrentItem());
        assertEquals("6~12°", text(dv, R.id.tv_date_temp));
        assertEquals("多云", text(dv, R.id.tv_temp_text));
        assertTrue(d.dailyList.get(2).getSelected());
        assertFalse(d.dailyList.get(0).getSelected());
        // The grid's humidity for the selected day is updated later than the header, so it is
        // polled.
        idleUntil(() -> "74%".equals(row(grid, 1, R.id.tv_item_desc)));
    }

    @Test
    public void indicesScreenTabsAndTips() throws Exception {
        // With an id that has no weather data, the indices screen opens with no tabs and the time
        // text reduced to 更新.
        AppConstants.defaultCityCode = 1L;
        IndicesDetActivity none = Robolectric.buildActivity(IndicesDetActivity.class).setup().get();
        assertEquals(0, ((TabLayout) none.findViewById(R.id.tab_indicies)).getTabCount());
        assertEquals("更新", text(none.getWindow().getDecorView(), R.id.tv_time));
        MainActivity a = start(101270101L);
        page().findViewById(R.id.life_more).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(IndicesDetActivity.class.getName(), i.getComponent().getClassName());
        // The screen is built from the recorded intent, so it receives the extras that life_more
        // set.
        IndicesDetActivity d = Robolectric.buildActivity(IndicesDetActivity.class, i).setup().get();
        View v = d.getWindow().getDecorView();
        TabLayout t = d.findViewById(R.id.tab_indicies);
        String[] names = {"运动指数", "洗车指数", "穿衣指数", "钓鱼指数", "旅游指数", "感冒指数"};
        assertEquals(names.length, t.getTabCount());
        for (int k = 0; k < names.length; k++) assertEquals(names[k], t.getTabAt(k).getText());
        assertEquals("运动指数·较适宜", text(v, R.id.tv_indices));
        assertEquals("阴天，气温偏低，宜选择室内运动。", text(v, R.id.tv_indices_desc));
        assertEquals(d.tips.get(0), text(v, R.id.tv_life));
        assertEquals("阴 4°~11° 无持续风向 1-2级", text(v, R.id.tv_weather));
        // The server time appears as 12-12 14:00, in the format that DateFormatUtils.format
        // produces below.
        assertEquals("12-12 14:00更新", text(v, R.id.tv_time));
        RecyclerView r = v.findViewById(R.id.recycler_view2);
        // The detail grid lays out asynchronously; the test waits until it has six children.
        idleUntil(() -> r.getChildCount() == 6);
        View p = r.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("降水量", text(p, R.id.tv_item_title));
        assertEquals("0.0毫米", text(p, R.id.tv_item_desc));
        assertEquals(R.mipmap.ic_precip, icon(p, R.id.iv_item));
        // Selecting tab 2 switches the index text, its description and the tip to the third index.
        t.getTabAt(2).select();
        assertEquals("穿衣指数·冷", text(v, R.id.tv_indices));
        assertEquals("天气冷，宜着棉衣、羽绒服等冬装。", text(v, R.id.tv_indices_desc));
        assertEquals(d.tips.get(2), text(v, R.id.tv_life));
    }

    @Test
    public void iconCodesAndDateFormats() throws Exception {
        // Every mipmap named a followed by three digits must be what WeatherIconMapper returns for
        // those digits; for example, "101" gives R.mipmap.a101. Reading R.mipmap by reflection
        // covers every such icon.
        for (Field f : R.mipmap.class.getFields())
            if (f.getName().matches("a\\d{3}"))
                assertEquals(f.getName(), f.getInt(null), WeatherIconMapper.getWeatherIconRes(f.getName().substring(1)));
        // An unknown code, a non-numeric code and null all fall back to a101.
        assertEquals(R.mipmap.a101, WeatherIconMapper.getWeatherIconRes("999"));
        assertEquals(R.mipmap.a101, WeatherIconMapper.getWeatherIconRes("abc"));
        assertEquals(R.mipmap.a101, WeatherIconMapper.getWeatherIconRes(null));
        // Only an ISO time with a T and an offset is accepted, giving MM-dd HH:mm; a space instead
        // of the T gives "".
        assertEquals("12-12 14:00", DateFormatUtils.format("2026-12-12T14:00+08:00"));
        assertEquals("", DateFormatUtils.format("2026-12-12 14:00"));
        assertEquals("", DateFormatUtils.format(null));
        assertEquals("周六", DateFormatUtils.formatWeekday("2026-12-12"));
        assertEquals("周日", DateFormatUtils.formatWeekday("2026-12-13"));
        // An impossible date such as 02-30 and a non-ISO order both give "".
        assertEquals("", DateFormatUtils.formatWeekday("2026-02-30"));
        assertEquals("", DateFormatUtils.formatWeekday("12/12/2026"));
        // HH:mm is taken from a full timestamp ending in Z; a bare time or null gives "".
        assertEquals("14:00", DateFormatUtils.formatTime("2026-12-12T14:00Z"));
        assertEquals("", DateFormatUtils.formatTime("14:00"));
        assertEquals("", DateFormatUtils.formatTime(null));
    }
}
