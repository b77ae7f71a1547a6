/*
 * Turns the error popup's action into a runtime permission request for the permissions
 * MainActivity lists in permissionsNeeded.
 */
package ui.home;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.valnevex.weather.home.activity.MainActivity;
import com.valnevex.weather.view.ErrorPopup;

public final class PermissionRequestCallback implements ErrorPopup.ActionListener {
    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        // 100001 is the request code for the missing permissions.
        this.activity.requestPermissions(this.activity.permissionsNeeded.toArray(new String[]{""}), 100001);
    }

    @Override
    public void onDismiss() {
    }

    public final MainActivity activity;

    public PermissionRequestCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
