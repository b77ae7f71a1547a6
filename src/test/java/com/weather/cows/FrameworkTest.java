/*
 * Checks that a SettingActivity, through its base activity, registers one receiver for each of two
 * framework actions when created, gets a white status bar with the light-status-bar flag, and
 * drops its exit receiver on destroy. Counts are read from ReceiverRegistry.receiversByAction and
 * compared with the count taken before setup, so receivers left by other code do not affect the
 * result.
 */
package com.weather.cows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.view.View;

import com.valnevex.weather.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.receiver.ReceiverRegistry;

public class FrameworkTest extends AppTest {

    /**
     * Gives 0 when the action has no entry in the map.
     */
    private static int receivers(String action) {
        return ReceiverRegistry.receiversByAction.containsKey(action) ? ReceiverRegistry.receiversByAction.get(action).size() : 0;
    }

    @Test
    public void activityBaseAppliesStatusBarAndReceivers() {
        String exit = "com.darkmagic.android.framework.message.event.ACTION_EXIT";
        int before = receivers(exit);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertEquals(before + 1, receivers(exit));
        assertEquals(before + 1, receivers("com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED"));
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // The light-status-bar bit must be set in the decor view's flags; other bits may vary.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        controller.pause().stop().destroy();
        assertEquals(before, receivers(exit));
    }
}
