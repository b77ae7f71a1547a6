/*
 * Flips the privacy checkbox on the splash screen on every click of the view it is attached to, so
 * any view given this listener toggles the box.
 */
package ui.home;

import android.view.View;
import android.widget.CheckBox;

import com.valnevex.weather.home.activity.SplashActivity;
import com.weather.cows.R;

public final class PrivacyCheckToggleListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) this.activity.findCachedView(R.id.privacy_checkbox);
        checkBox.setChecked(!checkBox.isChecked());
    }

    public final SplashActivity activity;

    public PrivacyCheckToggleListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
