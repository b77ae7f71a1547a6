/*
 * Rewrites the splash screen's loading label on every frame of a value animation, turning the
 * animated integer into a whole percentage.
 */
package ui.home;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.valnevex.weather.home.activity.SplashActivity;
import com.weather.cows.R;

public final class AdProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Values that are not Integers leave the label as it was.
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue instanceof Integer) {
            TextView progressText = (TextView)this.activity.findCachedView(R.id.tv_ad_progress);
            // The animated value runs in tenths of a percent.
            StringBuilder builder = new StringBuilder();
            builder.append("加载中");
            // Integer division drops the remainder: an animated value of 457 gives 加载中45%, and
            // 1000 gives 加载中100%.
            builder.append((Integer) animatedValue / 10);
            builder.append('%');
            progressText.setText(builder.toString());
        }

    }

    public final SplashActivity activity;

    public AdProgressUpdater(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
