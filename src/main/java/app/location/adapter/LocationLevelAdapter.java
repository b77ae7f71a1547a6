/*
 * Binds UILocation rows into a list cell that shows one administrative field of each location and
 * styles the cell as checked or unchecked. The field is picked by a level fixed at construction
 * and read on every bind, so one adapter instance always shows a single tier. Nothing is written
 * when a cell lacks the tv_item_city view.
 */
package app.location.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.location.model.UILocation;
import com.weather.cows.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LocationLevelAdapter extends BaseQuickAdapter<UILocation, BaseViewHolder> {
    /**
     * Level 1 shows adm1, 2 shows adm2 and 3 shows city; any other value leaves the text as the
     * reused cell last had it.
     */
    public final int level;

    public LocationLevelAdapter(@NotNull List<UILocation> data, int level) {
        super(R.layout.item_location_adapter_layout, data);
        this.level = level;
    }

    @Override
    public void convert(BaseViewHolder helper, UILocation item) {
        TextView tvLocation = (TextView) helper.getViewOrNull(R.id.tv_item_city);
        switch (level) {
            case 1:
                if (tvLocation != null) {
                    tvLocation.setText(item.getLocation().getAdm1());
                }
                break;
            case 2:
                if (tvLocation != null) {
                    tvLocation.setText(item.getLocation().getAdm2());
                }
                break;
            case 3:
                if (tvLocation != null) {
                    tvLocation.setText(item.getLocation().getCity());
                }
                break;
            default:
                break;
        }
        // Background and text color are set on both branches because cells are reused; styling
        // only checked rows would leave a stale highlight on rows bound later that are unchecked.
        if (item.isChecked()) {
            if (tvLocation != null) {
                tvLocation.setBackground(getContext().getDrawable(R.drawable.bg_1a5481ff_r4));
            }
            if (tvLocation != null) {
                tvLocation.setTextColor(getContext().getResources().getColor(R.color.color_5481FF));
            }
        } else {
            if (tvLocation != null) {
                tvLocation.setBackground(getContext().getDrawable(R.drawable.bg_f8f8f8_r4));
            }
            if (tvLocation != null) {
                tvLocation.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            }
        }

    }

}
