/*
 * Abstract presenter base whose constructor takes a PresenterView but keeps no reference to it.
 */
package app.ui.presenter;

import app.weather.net.callback.PresenterView;

import org.jetbrains.annotations.NotNull;

/**
 * 基类 Presenter
 */
public abstract class BasePresenter<viewCallback extends PresenterView> {

    public BasePresenter(@NotNull PresenterView viewContext) {
    }

}
