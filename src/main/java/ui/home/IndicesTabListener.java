/*
 * Reacts to tab selection on the indices detail screen: it asks the activity to show the index
 * named by the tab's text and, when the tab carries a tag, puts the matching entry of the
 * activity's tips into the life text view.
 */
package ui.home;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valnevex.weather.home.activity.IndicesDetActivity;
import com.weather.cows.R;

import org.jetbrains.annotations.Nullable;

public final class IndicesTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        // A null tab or null text becomes the string "null", which is still passed on to
        // showIndexByName.
        String tabText = String.valueOf(tab != null ? tab.getText() : null);
        this.activity.showIndexByName(tabText);
        Object tag = tab != null ? tab.getTag() : null;
        if (tag == null) {
            return;
        }

        // The tab tag holds the index of the matching tip.
        TextView lifeText = (TextView) this.activity.findCachedView(R.id.tv_life);
        // The tag must be an Integer that is a valid index into tips; any other tag type fails the
        // cast.
        lifeText.setText(this.activity.tips.get((Integer) tag));
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
    }

    public final IndicesDetActivity activity;

    public IndicesTabListener(IndicesDetActivity activity) {
        super();
        this.activity = activity;
    }
}
