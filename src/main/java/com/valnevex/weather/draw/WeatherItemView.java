package com.valnevex.weather.draw;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.weather.http.entity.weather.Daily;

import weather.icon.DateFormatUtils;
import weather.icon.WeatherIconMapper;

/**
 * One day's column of the 15-day strip: weekday, date, day weather, the maximum, an empty band in
 * which ZzWeatherView draws the temperature lines, the minimum, night weather and wind.
 */
public class WeatherItemView extends LinearLayout {
    /** The empty band the temperature lines cross. */
    final View band;
    /**
     * ZzWeatherView reads these values to place this column's points on the scale shared by the
     * whole strip.
     */
    final int tempMax;
    final int tempMin;

    public WeatherItemView(Context context, Daily daily, boolean today) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        setPadding(0, pad, 0, pad);
        // parseInt throws NumberFormatException on null or non-integer text such as "12.5", so
        // temperatures must be whole degrees.
        tempMax = Integer.parseInt(daily.getTempMax());
        tempMin = Integer.parseInt(daily.getTempMin());
        String date = daily.getFxDate();
        // Only the first column reads 今天; the rest show their weekday.
        text(today ? "今天" : DateFormatUtils.formatWeekday(date), 14);
        // A 10-character yyyy-MM-dd date becomes MM/dd. Null or any other length shows an empty
        // line, which keeps the rows aligned.
        text(date != null && date.length() == 10 ? date.substring(5).replace('-', '/') : "", 12);
        text(daily.getTextDay(), 13);
        icon(daily.getIconDay());
        text(daily.getTempMax() + "°", 14);
        band = new View(context);
        // Fixed 90dp height. ZzWeatherView reads the height and top of this view to place the line
        // points.
        addView(band, new LayoutParams(LayoutParams.MATCH_PARENT, dp(90)));
        text(daily.getTempMin() + "°", 14);
        icon(daily.getIconNight());
        text(daily.getTextNight(), 13);
        // Direction and scale on two lines, since the columns are narrow.
        text(daily.getWindDirDay() + "\n" + daily.getWindScaleDay() + "级", 12).setMaxLines(2);
    }

    private int dp(int dp) {
        // Rounded to whole pixels: 8dp at density 2.75 is 22px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Adds a one-line, centred, dark grey text so every column keeps the same heights. */
    private TextView text(String value, int sp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(0, dp(2), 0, dp(2));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void icon(String code) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(WeatherIconMapper.getWeatherIconRes(code));
        LayoutParams params = new LayoutParams(dp(26), dp(26));
        params.setMargins(0, dp(4), 0, dp(4));
        addView(view, params);
    }
}
