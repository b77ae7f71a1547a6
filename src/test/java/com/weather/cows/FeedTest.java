/*
 * Covers the news and short-video feed fragments, each hosted in a bare FragmentActivity. Feed
 * content comes from Item objects passed to NativeCPUManager.offerItems, and noFill clears that
 * offer before each test. rows builds a channel page, forces a refresh and waits until it ends. It
 * then lays out the list at a fixed size and returns the NativeCPUView rows, whose title, author,
 * info and duration texts the tests compare. Other tests check the channel tabs, how an empty load
 * ends both refresh and load-more, and where the short-video page is placed.
 */
package com.weather.cows;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.weather.detail.InfoFlowAdListener;
import app.weather.detail.NewsFragment;
import app.weather.detail.NewsPagerAdapter;
import app.weather.detail.NewsPageFragment;
import app.weather.detail.ShortVideoFragment;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.kwad.sdk.api.KsContentPage;
import com.valnevex.weather.view.NativeCPUView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedTest extends AppTest {

    /** Feed test data: one item of the given type, video length and play count. */
    static class Item implements IBasicCPUData {
        final String type;
        final int duration, plays;
        /**
         * Set when a row reports an impression, so tests can check that every offered item was
         * marked shown.
         */
        boolean shown;

        Item(String type, int duration, int plays) {
            this.type = type;
            this.duration = duration;
            this.plays = plays;
        }

        public String getType() { return type; }
        /**
         * The title carries the play count, so a row shows which item it holds; for example, plays
         * 1 gives 标题1.
         */
        public String getTitle() { return "标题" + plays; }
        public int getDuration() { return duration; }
        public String getLabel() { return null; }
        public List<String> getImageUrls() { return null; }
        public List<String> getSmallImageUrls() { return null; }
        public String getThumbUrl() { return null; }
        public String getBrandName() { return null; }
        public boolean isDownloadApp() { return false; }
        public String getAppVersion() { return null; }
        public String getAppPublisher() { return null; }
        public String getAuthor() { return "作者"; }
        /**
         * A news row shows only the month and day of this time, which is 01-02.
         */
        public String getUpdateTime() { return "2020-01-02 03:04:05"; }
        public int getPlayCounts() { return plays; }
        public String getAppPrivacyUrl() { return null; }
        public String getAppPermissionUrl() { return null; }
        public void handleClick(View view) { }
        public void onImpression(View view) { shown = true; }
    }

    @Before
    public void noFill() {
        NativeCPUManager.offerItems(null);
    }

    /**
     * commitNow runs the add transaction at once, so the fragment's view exists when this returns.
     */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** The rows a channel page shows for the offered items; the page must stop refreshing. */
    private static List<NativeCPUView> rows(IBasicCPUData... items) throws Exception {
        // The items are offered before the page is created, so the page's first load receives
        // them.
        NativeCPUManager.offerItems(Arrays.asList(items));
        NewsPageFragment p = new NewsPageFragment(1022);
        host(p);
        SwipeRefreshLayout fresh = p.rootView.findViewById(R.id.layout_fresh);
        // The page clears the refreshing flag when its load completes; reading rows earlier would
        // see an unfilled list.
        fresh.setRefreshing(true);
        idleUntil(() -> !fresh.isRefreshing());
        RecyclerView list = p.rootView.findViewById(R.id.list_info_flow);
        // Without a measure and layout pass the RecyclerView has no children. A height of 9000 px
        // is tall enough for all the rows these tests offer to be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        List<NativeCPUView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child wraps its row as child 0. Rows of any other view type are skipped.
            View row = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            if (row instanceof NativeCPUView) rows.add((NativeCPUView) row);
        }
        return rows;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Checks that there are 16 channel tabs with the first one selected, that tab 15 is titled 体育,
     * and that the pager's createFragment(15) builds a NewsPageFragment for channel 1002.
     */
    @Test
    public void newsTabs() {
        NewsFragment f = new NewsFragment();
        host(f);
        TabLayout tabs = f.rootView.findViewById(R.id.tab_channel);
        assertEquals(16, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("体育", text(tabs.getTabAt(15).getCustomView().findViewById(R.id.tv_title)));
        ViewPager2 pages = f.rootView.findViewById(R.id.pager_news);
        assertEquals(1002, ((NewsPageFragment) ((NewsPagerAdapter) pages.getAdapter()).createFragment(15)).channel);
    }

    @Test
    public void newsPageRows() throws Exception {
        // A news item shows its title, author and month-day with the duration hidden. A 125 s
        // video shows its play count. Both items receive impressions.
        Item news = new Item("news", 0, 1), video = new Item("video", 125, 2);
        List<NativeCPUView> rows = rows(news, video);
        assertTrue(rows.size() >= 2);
        assertEquals("标题1", text(rows.get(0).titleText));
        assertEquals("作者", text(rows.get(0).authorText));
        assertEquals("01-02", text(rows.get(0).infoText));
        assertEquals(View.GONE, rows.get(0).durationText.getVisibility());
        assertEquals("播放: 2", text(rows.get(1).infoText));
        assertTrue(news.shown && video.shown);
        // An empty offer yields a page with no NativeCPUView rows.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void emptyPageEndsRefreshAndLoadMore() throws Exception {
        NativeCPUManager.offerItems(Arrays.asList(new Item("news", 0, 1)));
        NewsPageFragment p = new NewsPageFragment(1022);
        host(p);
        // Waiting for the first load to finish keeps its completion from resetting the flags that
        // are set below.
        idleUntil(() -> !p.infoList.isEmpty());
        SwipeRefreshLayout fresh = p.rootView.findViewById(R.id.layout_fresh);
        fresh.setRefreshing(true);
        p.loading = true;
        // An empty result must clear both refreshing and loading and set load-more to End.
        new InfoFlowAdListener(p, fresh).onAdLoaded(new ArrayList<>());
        assertFalse(fresh.isRefreshing());
        assertFalse(p.loading);
        assertEquals(LoadMoreStatus.End, p.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void durationAndPlays() throws Exception {
        List<NativeCPUView> rows = rows(new Item("video", 125, 9999), new Item("video", 6000, 123456),
                new Item("video", 59, 120000), new Item("video", 0, -5));
        // Traced: 125 s gives 02:05, and 6000 s gives 100:00 because minutes are not folded into
        // hours. 9999 plays are shown as is; 123456 gives 12.3万 (123456 / 10000, one decimal);
        // 120000 gives 12万 with no .0; -5 shows as 0.
        String[] want = {"02:05 播放: 9999", "100:00 播放: 12.3万", "00:59 播放: 12万", "00:00 播放: 0"};
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], text(rows.get(i).durationText) + " " + text(rows.get(i).infoText));
        }
    }

    @Test
    public void shortVideo() throws Exception {
        ShortVideoFragment f = new ShortVideoFragment();
        host(f);
        // After 100 ms of looper time a KsContentPage.Page has been added as a child fragment, and
        // its view sits directly inside the video_fragment container.
        idleFor(100);
        Fragment page = f.getChildFragmentManager().findFragmentById(R.id.video_fragment);
        assertTrue(page instanceof KsContentPage.Page);
        assertSame(f.rootView.findViewById(R.id.video_fragment), page.getView().getParent());
    }
}
