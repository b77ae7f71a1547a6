/*
 * Abstract view base whose constructor accepts a ViewModelContract and stores nothing from it.
 */
package app.ui.view;

import app.weather.net.callback.ViewModelContract;

import org.jetbrains.annotations.NotNull;

/**
 * 基础 View
 */
public abstract class BaseView <viewCallback extends ViewModelContract> {

    public BaseView(@NotNull ViewModelContract presenter) {
    }
}
