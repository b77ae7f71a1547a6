package app.ui.mvp.core.presenter;

/**
 * Root of the presenter-side view contracts.
 */
public interface Presenter {
}
