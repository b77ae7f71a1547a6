/*
 * Presenter for the feedback screen that passes its view to BasePresenter and also keeps it in a
 * public field.
 */
package app.feedback;

import app.ui.presenter.BasePresenter;

import org.jetbrains.annotations.NotNull;

public final class FeedbackPresenter extends BasePresenter<FeedbackView> {
    public final FeedbackView view;

    public FeedbackPresenter(@NotNull FeedbackView view) {
        super(view);
        this.view = view;
    }
}
