package app.weather.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.valnevex.weather.location.model.Location;

import app.weather.detail.WeatherFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pager adapter with one page per entry in locations.
 */
public final class LocationPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Location> locations = new ArrayList<>();

    @Override
    public int getCount() {
        return this.locations.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // Each page shows the weather of its location; WeatherFragment reads the id from
        // "locationId".
        Bundle arguments = new Bundle();
        arguments.putLong("locationId", this.locations.get(position).getLocationId());
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemPosition(@NotNull Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "obj");
        // Returning POSITION_NONE makes the pager rebuild every page on
        // notifyDataSetChanged, so adding, removing or reordering locations takes effect.
        return POSITION_NONE;
    }

    public LocationPagerAdapter(@Nullable FragmentManager fragmentManager) {
        super(fragmentManager);
        if (fragmentManager == null) {
            Intrinsics.throwNpe();
        }
    }
}
