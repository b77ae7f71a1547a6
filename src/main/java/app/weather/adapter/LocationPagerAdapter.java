package app.weather.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.valnevex.weather.location.model.Location;

import h.m.c.b0;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pager adapter with one page per entry in locations.
 */
public final class LocationPagerAdapter extends b0 {
    public ArrayList<Location> locations = new ArrayList<>();

    @Override
    public int getCount() {
        return this.locations.size();
    }

    @Override
    public int getItemPosition(@NotNull Object obj) {
        if (obj == null) {
            k.j.b.g_2.g("obj");
            throw null;
        }
        // Returning -2, the POSITION_NONE value, makes the pager rebuild every page on
        // notifyDataSetChanged, so adding, removing or reordering locations takes effect.
        return -2;
    }

    @Override
    public void setPrimaryItem(@NotNull ViewGroup viewGroup, int position, @NotNull Object obj) {
        if (viewGroup == null) {
            k.j.b.g_2.g("viewGroup");
            throw null;
        } else if (obj != null) {
            Fragment fragment = (Fragment) obj;
            Fragment currentPrimary = this.f;
            if (fragment != currentPrimary) {
                if (currentPrimary != null) {
                    currentPrimary.setMenuVisibility(false);
                    // In mode 1 visibility is expressed through lifecycle caps (STARTED for the
                    // old page, RESUMED for the new one) inside a lazily created pending
                    // transaction; otherwise the older user-visible hint is used.
                    if (b == 1) {
                        if (c == null) {
                            FragmentManager fragmentManager = this.a_4;
                            c = new h.m.c.a(fragmentManager);
                        }
                        c.o(this.f, Lifecycle.State.STARTED);
                    } else {
                        this.f.setUserVisibleHint(false);
                    }
                }
                fragment.setMenuVisibility(true);
                if (b == 1) {
                    if (c == null) {
                        FragmentManager fragmentManager = this.a_4;
                        c = new h.m.c.a(fragmentManager);
                    }
                    c.o(fragment, Lifecycle.State.RESUMED);
                } else {
                    fragment.setUserVisibleHint(true);
                }
                this.f = fragment;
            }
        } else {
            k.j.b.g_2.g("obj");
            throw null;
        }
    }

    public LocationPagerAdapter(@Nullable FragmentManager fragmentManager) {
        super(fragmentManager);
        if (fragmentManager == null) {
            k.j.b.g_2.f();
            throw null;
        }
    }
}
