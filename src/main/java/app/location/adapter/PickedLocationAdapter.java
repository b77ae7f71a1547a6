/*
 * Binds LocationPicked rows into cells that show the location name and either a delete icon, in
 * editing mode, or a "now" label and icon for the current location. Each bind attaches a new
 * PickedDeleteListener that holds this adapter, the holder and the item, and that listener calls
 * back through the listener field. Deletion is thus delegated to whoever supplied the
 * LocationDeleteCallback.
 */
package app.location.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.location.model.LocationPicked;
import com.weather.cows.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PickedLocationAdapter extends BaseQuickAdapter<LocationPicked, BaseViewHolder> {

    public LocationDeleteCallback listener;
    /**
     * Read on every bind, so changing it shows up only in cells that are bound again.
     */
    public boolean editing;

    public PickedLocationAdapter(@NotNull List<LocationPicked> data, boolean editing, @NotNull LocationDeleteCallback listener) {
        super(R.layout.item_location_picked_adapter_layout, data);
        this.editing = editing;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, LocationPicked item) {
        ImageView ivDelete = (ImageView) helper.getViewOrNull(R.id.iv_picked_location_delete);
        TextView tvLocation = (TextView) helper.getViewOrNull(R.id.tv_picked_location);
        TextView tvNow = (TextView) helper.getViewOrNull(R.id.tv_location_now);
        ImageView ivNow = (ImageView) helper.getViewOrNull(R.id.iv_location_now);

        if (tvLocation != null) {
            tvLocation.setText(item.getLocationName());
        }

        if (editing) { // editing -> delete button on and now & gps off
            if (ivDelete != null) {
                ivDelete.setVisibility(View.VISIBLE);
            }
            if (tvNow != null) {
                tvNow.setVisibility(View.GONE);
            }
            if (ivNow != null) {
                ivNow.setVisibility(View.GONE);
            }
        } else {
            if (ivDelete != null) {
                ivDelete.setVisibility(View.GONE);
            }
            // Outside editing, only rows flagged as current show the now label and icon; the else
            // branch hides them so that a reused cell from a current row does not keep them.
            if (item.isCurrent()) {
                if (tvNow != null) {
                    tvNow.setVisibility(View.VISIBLE);
                }

                if (ivNow != null) {
                    ivNow.setVisibility(View.VISIBLE);
                }
            } else {

                if (tvNow != null) {
                    tvNow.setVisibility(View.GONE);
                }

                if (ivNow != null) {
                    ivNow.setVisibility(View.GONE);
                }
            }
        }
        // The listener is replaced on every bind so it holds this row's holder and item rather
        // than those of the row the cell showed before.
        if (ivDelete != null) {
            ivDelete.setOnClickListener(new PickedDeleteListener(this, helper, item));
        }
    }
}
