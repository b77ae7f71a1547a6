package ui.home;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.valnevex.weather.home.activity.SplashActivity;
import com.weather.cows.R;

/**
 * Toggles the privacy checkbox when the attached view is clicked, for example its label text.
 */
public final class PrivacyCheckToggleListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (MaterialCheckBox)this.activity.findCachedView(R.id.privacy_checkbox);
        CheckBox currentBox = (MaterialCheckBox)this.activity.findCachedView(R.id.privacy_checkbox);
        // Both lookups return the same checkbox, so this simply flips its current state.
        checkBox.setChecked(currentBox.isChecked() ^ true);
    }

    public final SplashActivity activity;

    public PrivacyCheckToggleListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
