/*
 * View contract for the picked-location screen, which receives either the empty state or the
 * resolved list as chosen by PickedLocationPresenter.
 */
package app.location.picked;

import com.valnevex.weather.location.model.LocationPicked;

import app.weather.net.callback.PresenterView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PickedLocationView extends PresenterView {

    void showEmpty();

    void showPickedLocations(@NotNull List<LocationPicked> list);

}
