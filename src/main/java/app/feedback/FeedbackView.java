package app.feedback;

import app.base.ui.mvp.core.BaseView;

/**
 * Feedback screen view; adds nothing to the BaseView contract.
 */
public interface FeedbackView extends BaseView {
}
