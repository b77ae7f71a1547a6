/*
 * Binds one row per hourly forecast entry with its formatted time, its temperature followed by a
 * degree sign, its weather text and its icon. The row at position 0 gets a distinct background and
 * dark time text, and every other row gets a plain background and lighter time text. Colors are
 * resolved through the application context from WeatherApp, not the row's own context.
 */
package app.weather.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.app.WeatherApp;
import com.valnevex.weather.http.entity.weather.Hourly;
import com.weather.cows.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import weather.icon.DateFormatUtils;
import weather.icon.WeatherIconMapper;

public final class HourlyAdapter extends BaseQuickAdapter<Hourly, BaseViewHolder> {
    public HourlyAdapter(@NotNull List<Hourly> list) {
        super(R.layout.itme_hour24_container, list);
        Intrinsics.checkParameterIsNotNull(list, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Hourly hourly) {
        Intrinsics.checkParameterIsNotNull(hourly, "item");
        TextView timeView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today_time);
        if (timeView != null) {
            timeView.setText(DateFormatUtils.formatTime(hourly.getFxTime()));
        }
        TextView tempView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today_temp);
        if (tempView != null) {
            StringBuilder sb = new StringBuilder();
            // getTemp is appended unchanged, so a temperature of 22 shows as 22°.
            sb.append(hourly.getTemp());
            sb.append("°");
            tempView.setText(sb.toString());
        }
        TextView weatherView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today_weather);
        if (weatherView != null) {
            weatherView.setText(hourly.getText());
        }
        ImageView iconView = (ImageView) baseViewHolder.getViewOrNull(R.id.iv_today_temp);
        if (iconView != null) {
            iconView.setImageResource(WeatherIconMapper.getWeatherIconRes(hourly.getIcon()));
        }
        // getItemPosition finds the entry's index in the adapter's data, so the highlight follows
        // the first entry of the list.
        int position = getItemPosition(hourly);
        // the first hour is highlighted
        if (position == 0) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_day15_bg);
            TextView timeLabel = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today_time);
            if (timeLabel != null) {
                Context context = WeatherApp.getAppContext();
                // ContextCompat.getColor is used from API 23 (M) up; older releases fall back to
                // Resources.getColor.
                timeLabel.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, R.color.color_333333)
                        : context.getResources().getColor(R.color.color_333333));
            }
        } else {
            // This branch must reset both the background and the text color, since a recycled
            // holder that last showed the first hour would otherwise keep its highlighted style.
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_day15);
            TextView timeLabel = (TextView) baseViewHolder.getViewOrNull(R.id.tv_today_time);
            if (timeLabel != null) {
                Context context = WeatherApp.getAppContext();
                timeLabel.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, R.color.color_999999)
                        : context.getResources().getColor(R.color.color_999999));
            }
        }
    }
}
