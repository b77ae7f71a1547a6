package ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnevex.weather.home.activity.SplashActivity;
import com.weather.cows.R;

import org.jetbrains.annotations.Nullable;

/**
 * After the splash progress animation, hides the progress bar, shows the logo, and moves to the
 * next step.
 */
public final class SplashAdAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
        super.onAnimationCancel(animation);
        // onAnimationEnd also fires after a cancel, so this flag tells the two cases apart.
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        super.onAnimationEnd(animation);
        // Only swap the progress bar for the logo when the animation ran to the end.
        if (!this.cancelled) {
            LinearLayout progressLayout = (LinearLayout)this.activity.findCachedView(R.id.layout_ad_progress);
            progressLayout.setVisibility(View.GONE);
            ImageView bottomLogo = (ImageView)this.activity.findCachedView(R.id.img_splash_bottom_logo);
            bottomLogo.setVisibility(View.VISIBLE);
        }

        // The next step runs whether the animation was cancelled or not.
        SplashActivity splash = this.activity;
        int flag = SplashActivity.DEFAULT_FLAG;
        splash.runNextStep();
    }

    public boolean cancelled;

    public SplashAdAnimatorListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    public final SplashActivity activity;
}
