/*
 * Finishes the splash ad progress animation: after a normal end it hides the progress row and
 * shows the bottom logo, and in every case it then asks the splash activity to move on through
 * runNextStep.
 */
package ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valnevex.weather.home.activity.SplashActivity;
import com.weather.cows.R;

import org.jetbrains.annotations.Nullable;

public final class SplashAdAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
        super.onAnimationCancel(animation);
        // Android calls onAnimationEnd after onAnimationCancel, so the flag is already set when
        // the end handler checks it.
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        super.onAnimationEnd(animation);
        // Only swap the progress bar for the logo when the animation ran to the end.
        if (!this.cancelled) {
            this.activity.findCachedView(R.id.layout_ad_progress).setVisibility(View.GONE);
            this.activity.findCachedView(R.id.img_splash_bottom_logo).setVisibility(View.VISIBLE);
        }

        // Runs whether or not the animation was cancelled, so the splash flow continues either
        // way.
        this.activity.runNextStep();
    }

    /**
     * Stays true once set; nothing here clears it for a later run.
     */
    public boolean cancelled;

    public SplashAdAnimatorListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    public final SplashActivity activity;
}
