/*
 * Presenter over a plain PresenterView that adds no behaviour beyond BasePresenter and keeps the
 * view in a public final field for direct access.
 */
package app.location.base;

import app.ui.presenter.BasePresenter;

import app.weather.net.callback.PresenterView;

import org.jetbrains.annotations.NotNull;

public final class CityPresenterHolder extends BasePresenter<PresenterView> {
    public final PresenterView view;

    public CityPresenterHolder(@NotNull PresenterView view) {
        super(view);
        this.view = view;
    }
}
