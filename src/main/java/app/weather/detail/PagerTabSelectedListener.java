/*
 * Keeps a ViewPager2 in step with a TabLayout and restyles the tab titles. A selected tab's
 * tv_title gets the selected color and 18sp, and the pager scrolls to that tab's index. An
 * unselected tab goes back to the other color and 16sp. A tab without tv_title in its custom view
 * is not restyled but still moves the pager; TabPageChangeListener handles the opposite direction.
 */
package app.weather.detail;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valnevex.weather.app.WeatherApp;
import com.weather.cows.R;

import org.jetbrains.annotations.Nullable;

public final class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
  public final ViewPager2 pager;

  @Override
  public void onTabSelected(@Nullable TabLayout.Tab tab) {
    TextView textView = null;
    if (tab != null) {
      View customView = tab.getCustomView();
      if (customView != null) {
        textView = customView.findViewById(R.id.tv_title);
      }
    }

    if (textView != null) {
      Context context = WeatherApp.getContext();
      int color;
      // ContextCompat.getColor is used from API 23 (M) on, and Resources.getColor below it; both
      // resolve the same color resource.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) color = ContextCompat.getColor(context, R.color.color_0a59f7);
      else color = context.getResources().getColor(R.color.color_0a59f7);

      textView.setTextColor(color);
    }

    if (textView != null) {
      // Scaled pixels, so the size follows the user's font setting; 18 when selected, 16
      // when not.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
    }

    if (tab != null) {
      int position = tab.getPosition();
      // The tab index is used as the page index, so tabs and pages must match in order and count.
      this.pager.setCurrentItem(position, true);
    }

  }

  @Override
  public void onTabUnselected(@Nullable TabLayout.Tab tab) {
    TextView textView = null;
    if (tab != null) {
      View customView = tab.getCustomView();
      if (customView != null) {
        textView = customView.findViewById(R.id.tv_title);
      }
    }

    if (textView != null) {
      Context context = WeatherApp.getContext();
      int color;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) color = ContextCompat.getColor(context, R.color.color_666666);
      else color = context.getResources().getColor(R.color.color_666666);

      textView.setTextColor(color);
    }

    if (textView != null) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    }

  }

  @Override
  public void onTabReselected(@Nullable TabLayout.Tab tab) {
  }

  public PagerTabSelectedListener(ViewPager2 pager) {
    this.pager = pager;
  }
}
