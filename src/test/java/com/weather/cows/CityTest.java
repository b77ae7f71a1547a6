/*
 * Exercises the city screens against the Location.db that locationDb copies and opens: the list of
 * picked cities in LocationAddedActivity, drilling down and searching in LocationPickActivity, and
 * the list level chosen for municipalities. Each test seeds the picked ids through LocationStore,
 * builds an activity with Robolectric, drives it by clicks and by advancing the main looper, then
 * checks rows, the stored id list and the event keys that Sub records from the default EventBus.
 * Sub is registered before each test and unregistered after it, so its list holds only the current
 * test's events.
 */
package com.weather.cows;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.keyvalue.EventMessage;
import app.location.LocationStore;
import app.location.adapter.LocationLevelAdapter;

import com.valnevex.weather.location.LocationPickActivity;
import com.valnevex.weather.location.added.LocationAddedActivity;
import com.valnevex.weather.location.model.DBHelp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CityTest extends AppTest {

    /**
     * Records the key of every EventMessage posted while it is registered; tests compare this list
     * with ["city_change"] to prove exactly one change event was sent, or with an empty list to
     * prove none was.
     */
    public static class Sub {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EventMessage m) {
            got.add(m.key);
        }
    }

    private final Sub sub = new Sub();

    @Before
    public void db() throws Exception {
        // Blocks until the asset database has been fully copied and opened, so the activities'
        // queries see the whole city table.
        locationDb();
        // Set to the same id that the tests store first.
        AppConstants.cityCode = 101270101L;
        // Registering the same instance twice throws in EventBus, so registration is paired with
        // the unregister in off.
        EventBus.getDefault().register(sub);
    }

    @After
    public void off() {
        EventBus.getDefault().unregister(sub);
    }

    /**
     * Advances the main looper's clock by 100 ms and runs whatever is due, which covers
     * RecyclerView layout passes and callbacks posted by clicks.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // without scrolling and a frame the next line would throw a NullPointerException.
        rv.scrollToPosition(pos);
        frame();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void store(Long... ids) {
        // The ArrayList copy gives LocationStore a growable list instead of the fixed-size
        // Arrays.asList view.
        LocationStore.savePickedLocations(new ArrayList<>(asList(ids)));
    }

    /**
     * Clicks the first row whose city text equals name, then returns whatever adapter the
     * RecyclerView holds afterwards. A click swaps in the adapter for the next level, so the
     * caller reads its level field. If no row matches, it throws an AssertionError that carries
     * the name.
     */
    private static LocationLevelAdapter level(RecyclerView rv, String name) {
        LocationLevelAdapter a = (LocationLevelAdapter) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            View v = row(rv, i);
            if (text(v, R.id.tv_item_city).equals(name)) {
                v.performClick();
                frame();
                return (LocationLevelAdapter) rv.getAdapter();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Scrolls to each row in turn so that it is bound before its city text is read.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add(text(row(rv, i), R.id.tv_item_city));
        }
        return l;
    }

    /**
     * With three stored cities the rows follow the stored order, and only row 0 shows the now
     * marker. Edit mode reveals the delete buttons. Deleting row 1 removes exactly that id and
     * posts one city_change. The add button opens LocationPickActivity until five ids are stored;
     * after that it shows a toast instead.
     */
    @Test
    public void addedList() throws Exception {
        store(101270101L, 101010100L, 101020100L);
        LocationAddedActivity a = Robolectric.buildActivity(LocationAddedActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rcv_added);
        frame();
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("成都", text(row(rv, 0), R.id.tv_picked_location));
        assertEquals("北京", text(row(rv, 1), R.id.tv_picked_location));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_location_now).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_location_now).getVisibility());
        TextView edit = a.findViewById(R.id.tv_edit);
        edit.performClick();
        frame();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.iv_picked_location_delete).getVisibility());
        row(rv, 1).findViewById(R.id.iv_picked_location_delete).performClick();
        frame();
        assertEquals(asList(101270101L, 101020100L), LocationStore.loadPickedLocations());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("上海", text(row(rv, 1), R.id.tv_picked_location));
        assertEquals(asList("city_change"), sub.got);
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        a.findViewById(R.id.ll_add_city).performClick();
        // getNextStartedActivity removes the intent it returns, so the null check below sees only
        // what the second click started.
        assertEquals(LocationPickActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The store changes behind the open activity, so the limit check on the next click reacts
        // to the store without the list being reloaded.
        store(101270101L, 101010100L, 101020100L, 101030100L, 101040100L);
        a.findViewById(R.id.ll_add_city).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // The message is read from the last child of the toast's custom view.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("最多只能添加5个城市",
                ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
    }

    /**
     * Deleting row 0 in edit mode leaves both stored ids, both rows and no change event, so the
     * first city cannot be removed here.
     */
    @Test
    public void firstRowKept() throws Exception {
        store(101270101L, 101010100L);
        LocationAddedActivity a = Robolectric.buildActivity(LocationAddedActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rcv_added);
        a.findViewById(R.id.tv_edit).performClick();
        frame();
        row(rv, 0).findViewById(R.id.iv_picked_location_delete).performClick();
        frame();
        assertEquals(asList(101270101L, 101010100L), LocationStore.loadPickedLocations());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(sub.got.isEmpty());
    }

    @Test
    public void pickDrillDown() throws Exception {
        LocationPickActivity a = Robolectric.buildActivity(LocationPickActivity.class).setup().get();
        RecyclerView hot = a.findViewById(R.id.rcv_hot), all = a.findViewById(R.id.rcv_all);
        // The hot-city grid fills asynchronously, so the test waits for its adapter before
        // counting its nine items in three columns.
        idleUntil(() -> hot.getAdapter() != null);
        assertEquals(9, hot.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) hot.getLayoutManager()).getSpanCount());
        assertEquals("北京", text(row(hot, 0), R.id.tv_item_city));
        View ret = a.findViewById(R.id.tv_return);
        assertEquals(View.GONE, ret.getVisibility());
        // A province row leads to a level-2 list of its cities, and tv_return becomes visible once
        // the list is below level 1.
        assertEquals(2, level(all, "四川省").level);
        assertEquals(asList("成都", "绵阳", "泸州"), names(all));
        assertEquals(View.VISIBLE, ret.getVisibility());
        assertEquals(3, level(all, "成都").level);
        assertEquals(asList("成都", "龙泉驿", "新都", "温江"), names(all));
        ret.performClick();
        assertEquals(2, ((LocationLevelAdapter) all.getAdapter()).level);
        ret.performClick();
        assertEquals(1, ((LocationLevelAdapter) all.getAdapter()).level);
        // 北京市 jumps from level 1 straight to level 3. For this reason the return below lands on
        // level 1 rather than 2.
        assertEquals(3, level(all, "北京市").level);
        assertEquals(asList("北京", "海淀", "朝阳", "顺义"), names(all));
        ret.performClick();
        assertEquals(1, ((LocationLevelAdapter) all.getAdapter()).level);
        // Clicking a level-3 district picks it: the store then holds only that id, one city_change
        // is posted and the activity finishes.
        level(all, "四川省");
        level(all, "成都");
        level(all, "新都");
        assertEquals(asList(101270103L), LocationStore.loadPickedLocations());
        assertEquals(asList("city_change"), sub.got);
        assertTrue(a.isFinishing());
    }

    /**
     * Typing one character shows the search list with one match written as city·city·province.
     */
    @Test
    public void pickSearch() throws Exception {
        LocationPickActivity a = Robolectric.buildActivity(LocationPickActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rcv_search_by_key);
        ((EditText) a.findViewById(R.id.edt_search)).setText("成");
        frame();
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView tv = row(rv, 0).findViewById(R.id.tv_location);
        assertEquals("成都·成都·四川省", tv.getText().toString());
        Spanned s = (Spanned) tv.getText();
        // Exactly one ForegroundColorSpan covers the range [0, 1), which is the typed character at
        // the start of the text.
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, s.getSpanStart(spans[0]));
        assertEquals(1, s.getSpanEnd(spans[0]));
        assertEquals(0xFF5481FF, spans[0].getForegroundColor());
        row(rv, 0).performClick();
        assertEquals(asList(101270101L), LocationStore.loadPickedLocations());
        assertEquals(asList("city_change"), sub.got);
        assertTrue(a.isFinishing());
    }

    /**
     * Calls the presenter directly. The first entry of each of the four municipalities leads to a
     * level-3 list, while the entry for an ordinary city id leads to a level-2 list with a single
     * item.
     */
    @Test
    public void municipalityBranch() throws Exception {
        LocationPickActivity a = Robolectric.buildActivity(LocationPickActivity.class).setup().get();
        RecyclerView all = a.findViewById(R.id.rcv_all);
        for (String m : asList("北京市", "上海市", "天津市", "重庆市")) {
            a.presenter.loadSubLocations(DBHelp.queryXianUnderZhiXiaShi(m).get(0));
            // The municipality name is the assertion message, so a failure says which one broke.
            assertEquals(m, 3, ((LocationLevelAdapter) all.getAdapter()).level);
        }
        a.presenter.loadSubLocations(DBHelp.searchCityById(101071201L));
        assertEquals(2, ((LocationLevelAdapter) all.getAdapter()).level);
        assertEquals(1, all.getAdapter().getItemCount());
    }
}
