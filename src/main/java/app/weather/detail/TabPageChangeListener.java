/*
 * Selects the tab at the same index when the ViewPager2 settles on a new page, so swiping keeps
 * the TabLayout in step. An index that has no tab is ignored.
 */
package app.weather.detail;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
  public final TabLayout tabLayout;

  @Override
  public void onPageSelected(int position) {
    TabLayout.Tab tab = this.tabLayout.getTabAt(position);
    if (tab != null) {
      tab.select();
    }

  }

  public TabPageChangeListener(TabLayout tabLayout) {
    super();
    this.tabLayout = tabLayout;
  }
}
