package app.location.picker;

import com.valnevex.weather.location.model.UILocation;

import app.weather.net.callback.PresenterView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * View contract for the location picker; showLocations carries a level that tells the receiver
 * which tier the list holds, while the search and full lists carry none.
 */
public interface LocationPickView extends PresenterView {
    void showSearchResults(@NotNull List<UILocation> list);

    void showLocations(@NotNull List<UILocation> list, int level);

    void showAllLocations(@NotNull List<UILocation> list);
}
