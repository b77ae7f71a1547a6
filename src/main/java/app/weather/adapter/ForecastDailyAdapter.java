/*
 * Binds one row per daily forecast entry: a weekday label, a month/day date, the daytime weather
 * text and icon, and a background that marks the selected day. The first row's label is the fixed
 * text 今天 rather than a computed weekday. The date text comes from reparsing the yyyy-MM-dd
 * forecast date, and the icon comes from WeatherIconMapper using the entry's daytime icon code.
 */
package app.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.http.entity.weather.Daily;
import com.weather.cows.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import weather.icon.DateFormatUtils;
import weather.icon.WeatherIconMapper;

public final class ForecastDailyAdapter extends BaseQuickAdapter<Daily, BaseViewHolder> {
    public ForecastDailyAdapter(@NotNull List<Daily> list) {
        super(R.layout.itme_day7_container, list);
        Intrinsics.checkParameterIsNotNull(list, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Daily daily) {
        String dateText;
        Intrinsics.checkParameterIsNotNull(daily, "item");
        TextView weekView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_week);
        if (weekView != null) {
            String weekText = "今天";
            // getItemPosition looks the entry up in the adapter's data, so the entry found at
            // index 0 keeps the fixed label and every other row goes through
            // DateFormatUtils.formatWeekday.
            if (getItemPosition(daily) != 0) {
                weekText = DateFormatUtils.formatWeekday(daily.getFxDate());
            }
            weekView.setText(weekText);
        }
        TextView dateView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today);
        if (dateView != null) {
            String fxDate = daily.getFxDate();
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            try {
                // An input with month 03 and day 09 prints as 03/09; text that does not parse as
                // yyyy-MM-dd shows the fixed error text 转换错误 instead.
                dateText = new SimpleDateFormat("MM/dd").format(simpleDateFormat.parse(fxDate));
            } catch (ParseException e) {
                e.printStackTrace();
                dateText = "转换错误";
            }
            dateView.setText(dateText);
        }
        TextView weatherView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today_weather);
        if (weatherView != null) {
            weatherView.setText(daily.getTextDay());
        }
        ImageView iconView = (ImageView) baseViewHolder.getViewOrNull(R.id.iv_today_temp);
        if (iconView != null) {
            iconView.setImageResource(WeatherIconMapper.getWeatherIconRes(daily.getIconDay()));
        }
        // Both branches set a background because holders are recycled, so without the transparent
        // reset a row that once showed the selected day would keep its highlight. A null selected
        // flag counts as not selected.
        if (Boolean.TRUE.equals(daily.getSelected())) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_day_bg);
        } else {
            baseViewHolder.itemView.setBackgroundResource(R.color.transparent);
        }
    }
}
