/*
 * A Presenter type that adds no methods of its own.
 */
package app.weather.net.callback;

import app.ui.mvp.core.presenter.Presenter;

public interface PresenterView extends Presenter {
}
