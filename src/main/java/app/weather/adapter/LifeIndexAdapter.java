/*
 * Binds one row per life-index entry: a label built from the entry's name and category, and an
 * icon chosen from its type code. Type codes 1, 2 and 3 each map to their own icon; any other
 * code, or a null type, falls back to the fishing icon.
 */
package app.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.http.entity.weather.DailyX;
import com.weather.cows.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LifeIndexAdapter extends BaseQuickAdapter<DailyX, BaseViewHolder> {

    public LifeIndexAdapter(@NotNull List<DailyX> list) {
        super(R.layout.itme_life_container, list);
        Intrinsics.checkParameterIsNotNull(list, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DailyX dailyX) {
        Intrinsics.checkParameterIsNotNull(dailyX, "item");
        TextView textView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_life_level);
        if (textView != null) {
            // The two parts are joined with a middle dot, so name A and category B show as A·B.
            StringBuilder sb = new StringBuilder();
            sb.append(dailyX.getName());
            sb.append("·");
            sb.append(dailyX.getCategory());
            textView.setText(sb.toString());
        }
        String type = dailyX.getType();
        int iconRes = R.mipmap.ic_life_fishing;
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (type != null) {
            switch (type) {
                case "1":
                    iconRes = R.mipmap.ic_life_movement;
                    break;
                case "2":
                    iconRes = R.mipmap.ic_life_car;
                    break;
                case "3":
                    iconRes = R.mipmap.ic_life_dress;
                    break;
                default:
                    // "4" keeps the default fishing icon
                    break;
            }
        }
        ImageView imageView = (ImageView) baseViewHolder.getViewOrNull(R.id.iv_life);
        if (imageView != null) {
            imageView.setImageResource(iconRes);
        }
    }
}
