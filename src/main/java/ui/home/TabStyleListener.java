/*
 * Restyles the home tabs as selection changes: the selected tab gets color_0a59f7 and its selected
 * icon, and the tab being left gets color_666666 and its plain icon. The title and icon are found
 * by the same ids that TabTitleBinder's inflated tab layout uses. The icon comes from
 * MainActivity.tabIconRes, keyed by the tab's title text. A tab with no custom view, or a layout
 * missing the title or the icon, is skipped for that part.
 */
package ui.home;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.valnevex.weather.app.WeatherApp;
import com.valnevex.weather.home.activity.MainActivity;
import com.weather.cows.R;

import org.jetbrains.annotations.Nullable;

public final class TabStyleListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        // Each lookup checks for null, so a tab without a custom view does nothing instead of
        // throwing.
        View customView = tab != null ? tab.getCustomView() : null;
        TextView tabTitleTv = customView != null ? customView.findViewById(R.id.tv_tab_title) : null;
        if (tabTitleTv != null) {
            Context context = WeatherApp.getContext();
            int color;
            // ContextCompat.getColor is used from API 23 up; older releases use
            // Resources.getColor, which resolves the same color resource without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = ContextCompat.getColor(context, R.color.color_0a59f7);
            } else {
                color = context.getResources().getColor(R.color.color_0a59f7);
            }

            tabTitleTv.setTextColor(color);
        }

        // The custom view is fetched again for the icon step; it is the same view used for the
        // title.
        customView = tab != null ? tab.getCustomView() : null;
        ImageView tabIconIv = customView != null ? customView.findViewById(R.id.img_tab_icon) : null;
        if (tabIconIv != null) {
            // The icon is chosen by the title text, so the title must already be set; a missing
            // title view passes null to tabIconRes.
            CharSequence titleText = tabTitleTv != null ? tabTitleTv.getText() : null;
            // Passing true requests the same variant that TabTitleBinder gives the first tab,
            // which starts out selected.
            int iconRes = MainActivity.tabIconRes(this.mainActivity, titleText != null ? titleText.toString() : null, true);
            tabIconIv.setImageResource(iconRes);
        }
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        // Mirrors onTabSelected with color_666666 and the false flag, returning the tab to the
        // look TabTitleBinder gives every tab except the first.
        View customView = tab != null ? tab.getCustomView() : null;
        TextView tabTitleTv = customView != null ? customView.findViewById(R.id.tv_tab_title) : null;
        if (tabTitleTv != null) {
            Context context = WeatherApp.getContext();
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = ContextCompat.getColor(context, R.color.color_666666);
            } else {
                color = context.getResources().getColor(R.color.color_666666);
            }

            tabTitleTv.setTextColor(color);
        }

        customView = tab != null ? tab.getCustomView() : null;
        ImageView tabIconIv = customView != null ? customView.findViewById(R.id.img_tab_icon) : null;
        if (tabIconIv != null) {
            CharSequence titleText = tabTitleTv != null ? tabTitleTv.getText() : null;
            int iconRes = MainActivity.tabIconRes(this.mainActivity, titleText != null ? titleText.toString() : null, false);
            tabIconIv.setImageResource(iconRes);
        }
    }

    public final MainActivity mainActivity;

    public TabStyleListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
}
