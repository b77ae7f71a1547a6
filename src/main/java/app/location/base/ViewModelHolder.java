/*
 * Thin BaseView subclass for a ViewModelContract that keeps the contract in a public final field
 * for direct access.
 */
package app.location.base;

import app.ui.view.BaseView;

import app.weather.net.callback.ViewModelContract;

import org.jetbrains.annotations.NotNull;

public final class ViewModelHolder extends BaseView<ViewModelContract> {

    public final ViewModelContract view;

    public ViewModelHolder(@NotNull ViewModelContract view) {
        super(view);
        this.view = view;
    }
}
