/*
 * Feeds a fixed list of fragments to a ViewPager2, so page n is the nth element of that list.
 */
package ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valnevex.weather.home.activity.MainActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class HomePagerAdapter extends FragmentStateAdapter {
    @Override
    @NotNull
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new fragment; a position outside the list
        // throws IndexOutOfBoundsException.
        return this.fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragmentList.size();
    }

    public final ArrayList<Fragment> fragmentList;

    /**
     * The list is kept by reference, so later changes to it change what getItemCount and
     * createFragment report.
     */
    public HomePagerAdapter(MainActivity activity, ArrayList<Fragment> fragmentList, FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        this.fragmentList = fragmentList;
    }
}
