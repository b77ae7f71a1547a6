package app.ui.view;

import org.jetbrains.annotations.NotNull;

/**
 * 基础 View
 */
public abstract class BaseView <viewCallback extends ViewPresenter> {

    /**
     * The presenter argument is not stored here.
     */
    public BaseView(@NotNull ViewPresenter presenter) {
    }
}
