package app.weather.detail;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.location.base.ViewModelHolder;
import app.location.base.WeatherCallback;

import com.valnevex.weather.http.base.HttpManager;

public final class WeatherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final WeatherFragment fragment;

  @Override
  public final void onRefresh() {
    Bundle arguments = this.fragment.getArguments();
    // Without arguments the refresh does nothing.
    if (arguments != null) {

      // A missing locationId reads as 0; the id is sent to the request as a decimal string.
      long locationId = arguments.getLong("locationId");
      ViewModelHolder presenter = this.fragment.presenter;
      HttpManager httpManager = HttpManager.INSTANCE;
      WeatherCallback callback = new WeatherCallback(presenter, locationId);
      httpManager.getWeatheInfo(String.valueOf(locationId), callback);
    }
  }

  public WeatherRefreshListener(WeatherFragment fragment) {
    super();
    this.fragment = fragment;
  }
}
