/*
 * Builds each tab's custom view when TabLayoutMediator attaches the tabs to the pager. It inflates
 * item_home_tab, writes the title from MainActivity.tabTitles at the tab's position, and sets the
 * unselected icon. Tab 0 then gets the highlight color and the selected icon as its starting look;
 * TabStyleListener uses the same ids to restyle tabs when the selection changes.
 */
package ui.home;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valnevex.weather.app.WeatherApp;
import com.valnevex.weather.home.activity.MainActivity;
import com.weather.cows.R;

import org.jetbrains.annotations.NotNull;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public final void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
        // Inflated with a null parent because setCustomView attaches the view itself, so the
        // layout root's own layout params are not applied.
        View tabItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_home_tab, null);
        tab.setCustomView(tabItemView);
        TextView tabTitleTv = tabItemView.findViewById(R.id.tv_tab_title);
        ImageView tabIconIv = tabItemView.findViewById(R.id.img_tab_icon);
        // tabTitles needs an entry for every position the mediator configures, or get throws.
        String tabTitle = this.activity.tabTitles.get(position);
        tabTitleTv.setText(tabTitle);
        // Only the icon is checked for null; the layout must contain tv_tab_title, or setText
        // throws.
        if (tabIconIv != null) {
            int iconRes = MainActivity.tabIconRes(this.activity, tabTitle, false);
            tabIconIv.setImageResource(iconRes);
        }

        // The first tab starts out selected.
        if (position == 0) {
            Context context = WeatherApp.getContext();
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = ContextCompat.getColor(context, R.color.color_0a59f7);
            } else {
                color = context.getResources().getColor(R.color.color_0a59f7);
            }

            tabTitleTv.setTextColor(color);
            if (tabIconIv != null) {
                // Replaces the unselected icon set above with the selected variant, matching what
                // TabStyleListener sets on selection.
                tabIconIv.setImageResource(MainActivity.tabIconRes(this.activity, tabTitle, true));
            }
        }

    }

    public final MainActivity activity;

    public TabTitleBinder(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
