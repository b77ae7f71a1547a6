/*
 * Binds a list of DayDetBean items into rows of the item_day_det_container layout, giving each row
 * an icon, a title and a description from its bean. Each view is looked up with getViewOrNull and
 * skipped when the layout lacks that id, so the other views still get bound.
 */
package app.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.http.entity.weather.DayDetBean;
import com.weather.cows.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DayDetAdapter extends BaseQuickAdapter<DayDetBean, BaseViewHolder> {

    public DayDetAdapter(@NotNull List<DayDetBean> list) {
        super(R.layout.item_day_det_container, list);
        Intrinsics.checkParameterIsNotNull(list, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DayDetBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "item");
        ImageView iconView = (ImageView) baseViewHolder.getViewOrNull(R.id.iv_item);
        if (iconView != null) {
            // getIv is used directly as a drawable resource id.
            iconView.setImageResource(bean.getIv());
        }
        TextView titleView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_item_title);
        if (titleView != null) {
            titleView.setText(bean.getTitle());
        }
        TextView descView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_item_desc);
        if (descView != null) {
            descView.setText(bean.getDesc());
        }
    }
}
