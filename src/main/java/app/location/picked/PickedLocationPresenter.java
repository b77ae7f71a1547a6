/*
 * Builds the list of picked locations for PickedLocationView from stored ids. Each id is resolved
 * to a city name through DBHelp and marked as current when it equals AppConstants.cityCode. An
 * empty store leads to showEmpty instead of a list.
 */
package app.location.picked;

import app.location.LocationStore;
import app.ui.presenter.BasePresenter;

import com.valnevex.weather.location.model.DBHelp;
import com.valnevex.weather.location.model.LocationPicked;

import app.config.MainConfig;
import app.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PickedLocationPresenter extends BasePresenter<PickedLocationView> {
    public final PickedLocationView view;

    public PickedLocationPresenter(@NotNull PickedLocationView view) {
        super(view);
        this.view = view;
    }

    /**
     * 加载当前已经选择的城市数据
     */
    public final void loadPickedLocations() {
        List<Long> list = LocationStore.loadPickedLocations();
        if (list.size() == 0) {
            view.showEmpty();
            return;
        }
        // Output order follows the stored id order, and each entry's name is the city field of the
        // record found for its id.
        List<LocationPicked> finalList = new ArrayList<>();
        for (long locationId : list) {
            String locationName = DBHelp.searchCityById(locationId).getLocation().getCity();
            MainConfig.INSTANCE.read("default_location");
            long cityCode = AppConstants.cityCode;
            // An id is current when it equals AppConstants.cityCode; with ids 101 and 202 and
            // cityCode 202, only the second entry is flagged.
            boolean current = cityCode == locationId;
            finalList.add(new LocationPicked(locationId, locationName, current));
        }
        view.showPickedLocations(finalList);
    }

}
