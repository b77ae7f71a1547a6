/*
 * Makes a tapped day the selected entry in the detail fragment's daily list, redraws the list, and
 * asks the fragment to show that day.
 */
package app.weather.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valnevex.weather.http.entity.weather.Daily;

import org.jetbrains.annotations.NotNull;

public final class DailyItemClickListener implements OnItemClickListener {
  public final WeatherDetFragment owner;

  @Override
  public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
    // Every flag is cleared first, so at most one day stays selected, whichever was selected
    // before.
    for (Daily daily : this.owner.dailyList) {
      daily.setSelected(false);
    }

    Daily selected = this.owner.dailyList.get(position);
    selected.setSelected(true);
    if (this.owner.dailyAdapter != null) this.owner.dailyAdapter.notifyDataSetChanged();

    this.owner.showDay(selected);
  }

  public DailyItemClickListener(WeatherDetFragment fragment) {
    super();
    this.owner = fragment;
  }
}
