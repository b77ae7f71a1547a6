/*
 * Shows a news feed split into channels. A TabLayout holds one custom tab per channel, above a
 * ViewPager2 with one NewsPageFragment per channel, each built with that channel's id. The tabs,
 * pages and adapter are built on the first onCreateView, and the same rootView is returned after
 * that. Tabs and pages are added in the same loop, so index i in both belongs to channels[i]. The
 * pager and the tab layout are linked through two listeners, each of which holds the other widget.
 */
package app.weather.detail

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.view.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.valnevex.weather.app.WeatherApp
import com.weather.cows.R

class NewsFragment : BaseFragment() {
    lateinit var rootView: View

    /**
     * A feed channel: the tab title and the channel id its page requests.
     */
    class Channel(val title: String, val id: Int)
    /**
     * The list order is the tab and page order, and the first of the sixteen entries is the tab
     * shown as selected at start.
     */
    val channels: ArrayList<Channel> = arrayListOf(
        Channel("推荐",    1022),
        Channel("娱乐", 1001),
        Channel("视频", 1057),
        Channel("热讯",   1081),
        Channel("健康",  1043),
        Channel("军事",     1012),
        Channel("母婴",   1042),
        Channel("生活",     1035),
        Channel("游戏",     1040),
        Channel("汽车",     1007),
        Channel("财经",     1006),
        Channel("科技",     1013),
        Channel("热点",     1021),
        Channel("图集",   1068),
        Channel("搞笑",   1025),
        Channel("体育",   1002))

    override fun loadData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built only once, so re-adding the fragment reuses the same tabs, pages and adapter.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_news, container, false)

            // 视图
            val vpNews: ViewPager2 = rootView.findViewById(R.id.pager_news)
            val tabLayout = rootView.findViewById<TabLayout>(R.id.tab_channel)

            vpNews.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            val fragments = ArrayList<Fragment>()
            // 为每个频道添加页面和标签
            for (i in channels.indices) {
                // 每个页面使用其频道ID
                val fragment = NewsPageFragment(channels[i].id)
                fragments.add(fragment)
                val tab = tabLayout.newTab()
                val tabView = LayoutInflater.from(activity).inflate(R.layout.item_news_channel_tab, null)
                tab.customView = tabView
                // tabCount is read before the tab is added, so only the first tab is added as
                // selected.
                tabLayout.addTab(tab, tabLayout.tabCount == 0)

                val title = tabView.findViewById<TextView>(R.id.tv_title)
                title.text = channels[i].title
                // Only the first tab's title gets the selected style when the tabs are built: the
                // accent color and 18 sp.
                if (i == 0) {
                    val context = WeatherApp.appContext
                    // The color lookup depends on the API level: ContextCompat on API 23 and
                    // later, the Resources call below that.
                    title.setTextColor(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ContextCompat.getColor(context, R.color.color_0a59f7)
                        } else {
                            context.resources.getColor(R.color.color_0a59f7 )
                        }
                    )
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }
            }

            val pagerAdapter = NewsPagerAdapter(this, fragments, this)
            // 设置适配器
            vpNews.adapter = pagerAdapter

            // 将 ViewPager2 与 TabLayout 关联
            vpNews.offscreenPageLimit = 3
            val tabPageChangeListener = TabPageChangeListener(tabLayout)
            vpNews.registerOnPageChangeCallback(tabPageChangeListener)
            val tabSelectedListener = PagerTabSelectedListener(vpNews)
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            // Tab 0 is already selected by addTab, so this select reaches the listener added above
            // as a reselection, not as a new selection.
            val tab = tabLayout.getTabAt(0)
            tab?.select()

            val locationTextView: TextView = rootView.findViewById(R.id.tv_location)
            val weatherTextView: TextView = rootView.findViewById(R.id.tv_weather_tips)
            val weatherImageView: ImageView = rootView.findViewById(R.id.icon_weather)


        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 不要清除 rootView，以便在 Fragment 重新添加时使用
    }
}
