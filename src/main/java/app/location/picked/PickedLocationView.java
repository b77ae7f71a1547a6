package app.location.picked;

import com.valnevex.weather.location.model.LocationPicked;

import app.common.base.ui.presenter.BasePresenterView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PickedLocationView extends BasePresenterView {

    /**
     * Shown instead of the list when no locations have been picked.
     */
    void showEmpty();

    void showPickedLocations(@NotNull List<LocationPicked> list);

}
