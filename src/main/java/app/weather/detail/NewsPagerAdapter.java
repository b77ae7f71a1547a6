/*
 * Feeds a ViewPager2 with the fragments of a prebuilt list, one page per entry in list order,
 * returning the stored instance rather than creating a new one. The pages live under the given
 * fragment's child fragment manager and lifecycle.
 */
package app.weather.detail;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class NewsPagerAdapter extends FragmentStateAdapter {

  public final ArrayList<Fragment> fragmentList;

  @Override
  @NotNull
  public Fragment createFragment(int position) {
    return this.fragmentList.get(position);
  }

  @Override
  public int getItemCount() {
    return fragmentList.size();
  }

  public NewsPagerAdapter(NewsFragment owner, ArrayList<Fragment> fragmentList, Fragment fragment) {
    super(fragment.getChildFragmentManager(), fragment.getLifecycle());
    this.fragmentList = fragmentList;
  }
}
