package app.feedback;

import app.weather.net.callback.PresenterView;

/**
 * Feedback screen view; adds nothing to the PresenterView contract.
 */
public interface FeedbackView extends PresenterView {
}
