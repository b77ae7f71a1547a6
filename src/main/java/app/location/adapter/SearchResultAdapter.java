/*
 * Binds search results as "city·adm2·adm1" strings and colors the first matchEnd characters of
 * each with the accent color.
 */
package app.location.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.location.model.UILocation;
import com.weather.cows.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SearchResultAdapter extends BaseQuickAdapter<UILocation, BaseViewHolder> {
    /**
     * Must stay between 0 and the length of every built string, since setSpan rejects an end past
     * the text; "A·B·C" allows at most 5.
     */
    public int matchEnd;


    public SearchResultAdapter(@NotNull List<UILocation> data, int matchEnd) {
        super(R.layout.item_location_by_key_adapter_layout, data);
        this.matchEnd = matchEnd;
    }

    @Override
    public void convert(BaseViewHolder helper, UILocation item) {
        TextView tvLocation = (TextView) helper.getViewOrNull(R.id.tv_location);
        if (tvLocation != null) {
            /*
             * 清除之前的文字
             * */
            tvLocation.setText("");
        }

        String s = item.getLocation().getCity() + "·" + item.getLocation().getAdm2() + "·" + item.getLocation().getAdm1();
        SpannableString spannableString = new SpannableString(s);
        // INCLUSIVE_EXCLUSIVE colors indices 0 to matchEnd-1; with matchEnd 2, "AB·C·D" gets only
        // "AB" colored.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_5481FF)), 0, matchEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (tvLocation != null) {
            // append adds to the text already in the view, which is why the text is cleared first;
            // without that, reused cells would keep the earlier row's text.
            tvLocation.append(spannableString);
        }
    }

}
