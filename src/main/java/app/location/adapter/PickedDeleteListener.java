/*
 * Click handler for a picked-location delete icon that forwards the row's location id to the
 * adapter's delete callback, except for the row at position zero.
 */
package app.location.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.location.model.LocationPicked;

public final class PickedDeleteListener implements View.OnClickListener {
    public final PickedLocationAdapter adapter;
    /**
     * The position is read from this holder when the click happens, not when the row was bound, so
     * it reflects moves made since binding.
     */
    public final BaseViewHolder holder;
    public final LocationPicked picked;

    public PickedDeleteListener(PickedLocationAdapter adapter, BaseViewHolder holder, LocationPicked picked) {
        this.adapter = adapter;
        this.holder = holder;
        this.picked = picked;
    }

    @Override
    public final void onClick(View v) {
        // the first item is the current location and cannot be deleted
        if (holder.getLayoutPosition() == 0) {
            return;
        }
        // The id comes from the item captured at bind time and goes to whatever
        // LocationDeleteCallback the adapter currently holds.
        adapter.listener.deleteLocation(picked.getLocationId());
    }

}
