/*
 * View side of the weather contract: renderWeather receives a loaded result, and onDataEmpty
 * signals that there is none.
 */
package app.weather.net.callback;

import com.valnevex.weather.http.entity.weather.WeatheBean;

import app.ui.mvp.core.view.BaseView;

import org.jetbrains.annotations.NotNull;

public interface ViewModelContract extends BaseView{
    void renderWeather(@NotNull WeatheBean weather);

    void onDataEmpty();
}
