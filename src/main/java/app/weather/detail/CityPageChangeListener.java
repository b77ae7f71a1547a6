/*
 * Reacts to a page change in the home city pager. It shows the selected city's name, highlights
 * the matching dot in the indicator row, and stores that city as the app-wide default in
 * AppConstants. It then posts a "city_weather_complete" event on the default EventBus. The
 * position indexes both host.locations and the indicator's children, so the two must be in the
 * same order.
 */
package app.weather.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.constants.AppConstants;
import app.keyvalue.EventMessage;

import com.weather.cows.R;

import org.greenrobot.eventbus.EventBus;

public final class CityPageChangeListener implements ViewPager.OnPageChangeListener {
  public final HomeFragment host;

  public CityPageChangeListener(HomeFragment pager) {
    this.host = pager;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    ((TextView) this.host.rootView.findViewById(R.id.tv_city)).setText(this.host.locations.get(position).getCity());
    // The indicator row is optional; without it, only the title, the defaults and the event are
    // updated.
    if (this.host.rootView.findViewById(R.id.indicator) != null) {
      LinearLayout indicators = this.host.rootView.findViewById(R.id.indicator);
      int childCount = indicators.getChildCount();
      for (int i = 0; i < childCount; ++i) {
        View indicator = indicators.getChildAt(i);
        // The child at the same index as the page gets the selected drawable. For example, with
        // four dots and position 2, child 2 is selected and children 0, 1 and 3 get the normal
        // one.
        if (position == i) {
          indicator.setBackgroundResource(R.drawable.indicator_action_point_select);

        } else {
          indicator.setBackgroundResource(R.drawable.indicator_action_point_nomal);
        }
      }
    }
    // The defaults are written before the event is posted, so handlers of the event already see
    // the new city.
    AppConstants.defaultCityName = this.host.locations.get(position).getCity();
    AppConstants.defaultCityCode = this.host.locations.get(position).getLocationId();
    EventBus.getDefault().post(new EventMessage("city_weather_complete", "city_weather_complete"));
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
