/*
 * Builds a permission prompt in code as an XPopup popup: a white rounded panel holding a message
 * and a rounded button. Tapping the button calls the listener's requestPermission and then
 * dismisses the popup, and the onDismiss override forwards the popup's closing to the listener, so
 * a tap yields requestPermission followed by onDismiss.
 */
package com.valnevex.weather.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Popup telling that the location permission is missing, with a button that asks for it.
 */
public class ErrorPopup extends BasePopupView {

    /** What the popup's button and its closing do. */
    public interface ActionListener {
        void requestPermission();

        void onDismiss();
    }

    public final Activity activity;
    private final ActionListener listener;

    /**
     * The listener must not be null; both the button and the dismissal call it without a check.
     */
    public ErrorPopup(Activity activity, ActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected View onCreateContentView(Context context) {
        // Sizes are written in dp and multiplied by the screen density; at density 2 the 24 dp
        // padding becomes 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(24 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(Math.round(280 * density));
        panel.setBackground(rounded(Color.WHITE, 12 * density));

        TextView message = new TextView(context);
        message.setText("需要定位权限才能显示当前城市的天气");
        message.setTextSize(16);
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        panel.addView(message);

        TextView button = new TextView(context);
        button.setText("去授权");
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackground(rounded(Color.parseColor("#5C76FF"), 20 * density));
        // Integer division: with pad 48 the button gets 96 px at each side and 16 px above and
        // below.
        button.setPadding(pad * 2, pad / 3, pad * 2, pad / 3);
        button.setOnClickListener(v -> {
            listener.requestPermission();
            dismiss();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        panel.addView(button, params);
        return panel;
    }

    /**
     * Solid fill with all four corners rounded by radius pixels.
     */
    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Runs on any closing, including the one the button triggers.
     */
    @Override
    protected void onDismiss() {
        listener.onDismiss();
    }
}
