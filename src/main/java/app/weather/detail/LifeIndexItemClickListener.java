/*
 * Opens the life index detail screen when any item in the fragment's index list is tapped. Neither
 * the position nor the item is passed on, so every item leads to the same screen.
 */
package app.weather.detail;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valnevex.weather.home.activity.IndicesDetActivity;

import org.jetbrains.annotations.NotNull;

public final class LifeIndexItemClickListener implements OnItemClickListener {
  public final WeatherFragment fragment;

  @Override
  public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
    this.fragment.startActivity(new Intent(fragment.getActivity(), IndicesDetActivity.class));
  }

  public LifeIndexItemClickListener(WeatherFragment fragment) {
    super();
    this.fragment = fragment;
  }
}
