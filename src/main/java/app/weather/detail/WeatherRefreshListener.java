/*
 * Reloads a city's weather on pull-to-refresh. It asks HttpManager for the location id stored in
 * the fragment's arguments, passing a WeatherCallback that reports to the fragment's presenter.
 */
package app.weather.detail;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.location.base.WeatherCallback;

import com.valnevex.weather.http.base.HttpManager;

public final class WeatherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final WeatherFragment fragment;

  @Override
  public final void onRefresh() {
    Bundle arguments = this.fragment.getArguments();
    if (arguments != null) {

      // Bundle.getLong returns 0 when the key is absent, so arguments without locationId request
      // location "0".
      long locationId = arguments.getLong("locationId");
      HttpManager.INSTANCE.getWeatheInfo(String.valueOf(locationId), new WeatherCallback(this.fragment.presenter, locationId));
    }
  }

  public WeatherRefreshListener(WeatherFragment fragment) {
    super();
    this.fragment = fragment;
  }
}
