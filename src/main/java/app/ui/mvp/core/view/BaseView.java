package app.ui.mvp.core.view;

/**
 * Root of the view-model contracts.
 */
public interface BaseView {
}
