/*
 * Turns a tap on a day in the weather chart view into a "click_weather_day" event on the default
 * EventBus. The event carries that Daily, which may be null; the tapped view is not used.
 */
package app.weather.detail;

import com.valnevex.weather.draw.WeatherItemView;
import com.valnevex.weather.draw.ZzWeatherView;
import com.valnevex.weather.http.entity.weather.Daily;

import app.keyvalue.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class WeatherItemClickListener implements ZzWeatherView.OnWeatherItemClickListener {

  @Override
  public void onWeatherItemClick(@Nullable WeatherItemView view, @Nullable Daily item) {
    EventBus.getDefault().post(new EventMessage("click_weather_day", item));
  }

}
