/*
 * Loads the picker's tiers from DBHelp and passes each list to LocationPickView together with its
 * level: 1 from queryProvinces, 2 from queryShiUnderSheng and 3 from queryXianUnderZhiXiaShi. A
 * province is expanded by its adm1 value.
 */
package app.location.picker;

import app.ui.presenter.BasePresenter;

import com.valnevex.weather.location.model.DBHelp;
import com.valnevex.weather.location.model.UILocation;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LocationPickPresenter extends BasePresenter<LocationPickView> {
    public final LocationPickView view;

    public LocationPickPresenter(@NotNull LocationPickView view) {
        super(view);
        this.view = view;
    }

    public final void loadSubLocations(@NotNull UILocation location) {
        String province = location.getLocation().getAdm1();
        // The four listed adm1 values skip level 2 and go straight to level 3; any other value,
        // including a different spelling of those names, takes the default branch.
        switch (province) {
            case "北京市":
            case "上海市":
            case "天津市":
            case "重庆市":
                List<UILocation> xian = DBHelp.queryXianUnderZhiXiaShi(province);
                view.showLocations(xian, 3);
                break;
            default:
                List<UILocation> shi = DBHelp.queryShiUnderSheng(province);
                view.showLocations(shi, 2);
                break;
        }
    }

    public final void loadProvinces() {
        List<UILocation> list = DBHelp.queryProvinces();
        view.showLocations(list, 1);
    }
}
