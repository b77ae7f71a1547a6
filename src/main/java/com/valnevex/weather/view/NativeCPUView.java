/*
 * Builds a feed row wholly in code and exposes each part as a public final field for a binder to
 * fill. A vertical root holds one padded main area that stacks the title, a frame with the large
 * image, play icon and duration, a row of three equal images, the app-details block, and a bottom
 * row. bindContent fills or hides one part, formatUpdateTime makes relative time text, and openUrl
 * opens MyWebActivity with the row's title.
 */
package com.valnevex.weather.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.valnevex.weather.setting.MyWebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One row of the news feed: title, one large image or three small ones (with play icon and
 * duration for videos), the app details of download ads, and a bottom line with label, author,
 * info and the dislike icon. NewsFeedAdapter fills the fields and binds them.
 */
public class NativeCPUView extends LinearLayout {
    public final LinearLayout mainArea;
    public final TextView titleText;
    public final ImageView singleImage;
    public final ImageView playIcon;
    public final TextView durationText;
    public final ImageView imageArea1;
    public final ImageView imageArea2;
    public final ImageView imageArea3;
    public final LinearLayout appArea;
    public final TextView appNameText;
    public final TextView appVersionText;
    public final TextView publisherText;
    public final TextView privacyText;
    public final TextView functionText;
    public final TextView labelText;
    public final LinearLayout authorArea;
    public final TextView authorText;
    public final TextView infoText;
    public final ImageView dislikeIcon;

    /**
     * Set from outside; the constructor leaves them null.
     */
    public String type;
    public String title;
    public String duration;
    public String label;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public String author;
    public String info;

    public NativeCPUView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mainArea = new LinearLayout(context);
        mainArea.setOrientation(VERTICAL);
        int pad = dp(12);
        mainArea.setPadding(pad, pad, pad, pad);
        addView(mainArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Children are added in the order they are created, so moving a helper call here moves the
        // part on screen.
        titleText = text(mainArea);
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // Large image with the video's play icon in the middle and its duration in a corner.
        FrameLayout media = new FrameLayout(context);
        mainArea.addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        singleImage = image();
        // The large image has a fixed 180 dp height; the frame wraps it, and the icon and duration
        // sit over it because FrameLayout stacks its children.
        media.addView(singleImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        media.addView(playIcon, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));
        durationText = new TextView(context);
        durationText.setTextColor(Color.WHITE);
        durationText.setTextSize(12);
        durationText.setBackgroundColor(0x80000000);
        durationText.setPadding(dp(4), 0, dp(4), 0);
        media.addView(durationText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

        LinearLayout images = row(mainArea);
        imageArea1 = image();
        imageArea2 = image();
        imageArea3 = image();
        for (ImageView view : new ImageView[]{imageArea1, imageArea2, imageArea3}) {
            // Width 0 with weight 1 each splits the row into equal thirds of what is left after
            // the 2 dp side margins.
            LayoutParams params = new LayoutParams(0, dp(80), 1);
            params.setMargins(dp(2), 0, dp(2), 0);
            images.addView(view, params);
        }

        appArea = new LinearLayout(context);
        appArea.setOrientation(VERTICAL);
        mainArea.addView(appArea);
        appNameText = text(appArea);
        appVersionText = text(appArea);
        publisherText = text(appArea);
        LinearLayout links = row(appArea);
        privacyText = text(links);
        privacyText.setText("隐私");
        functionText = text(links);
        functionText.setText("权限");
        functionText.setPadding(dp(12), 0, 0, 0);

        LinearLayout bottom = row(mainArea);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        labelText = text(bottom);
        labelText.setTextColor(Color.parseColor("#5C76FF"));
        labelText.setPadding(0, 0, dp(8), 0);
        authorArea = new LinearLayout(context);
        bottom.addView(authorArea);
        authorText = text(authorArea);
        infoText = text(bottom);
        infoText.setPadding(dp(8), 0, 0, 0);
        // A zero-width view with weight 1 takes the spare width, pushing the dislike icon to the
        // row's end.
        bottom.addView(new View(context), new LayoutParams(0, 1, 1));
        dislikeIcon = new ImageView(context);
        dislikeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        bottom.addView(dislikeIcon, new LayoutParams(dp(20), dp(20)));
    }

    /**
     * Rounds dp times density to whole pixels, e.g. 12 dp at density 2.75 gives 33 px.
     */
    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Default text size and the parent's default layout params; callers change padding, lines or
     * colour afterwards.
     */
    private TextView text(LinearLayout parent) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.parseColor("#333333"));
        parent.addView(view);
        return view;
    }

    private LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(0, dp(6), 0, 0);
        parent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Not attached; each caller adds it with its own size, and center-crop fills that size,
     * cutting off what overflows.
     */
    private ImageView image() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** Shows value as text (kind 1) or loads it as an image URL (kind 2); an empty value hides the view. */
    public void bindContent(View view, AQuery aq, String value, int kind) {
        // Null and empty both hide the view; the old text or image is left in place, only hidden.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        // Kind 1 needs a TextView, since the view is cast; any kind other than 1 or 2 only makes
        // the view visible.
        if (kind == 1) {
            ((TextView) view).setText(value);
        } else if (kind == 2) {
            aq.id(view).image(value);
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as 刚刚, N分钟前, N小时前 or MM-dd; unparseable gives "". */
    public String formatUpdateTime(String time) {
        // A fixed Locale.CHINA keeps parsing independent of the device language; the text is read
        // in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Strict parsing: a field out of range, such as month 13, throws ParseException and gives
        // "".
        format.setLenient(false);
        try {
            // A null time throws NullPointerException, caught below. A time in the future gives a
            // negative diff and so 刚刚.
            long diff = System.currentTimeMillis() - format.parse(time).getTime();
            if (diff < 60000L) {
                return "刚刚";
            } else if (diff < 3600000L) {
                // Whole minutes, rounded down: a diff of 125000 ms gives 2分钟前.
                return diff / 60000L + "分钟前";
            } else if (diff < 86400000L) {
                return diff / 3600000L + "小时前";
            }
            // A day or more: characters 5 to 9 of the input, the month and day as MM-dd.
            return time.substring(5, 10);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** Opens url in the app's web page, titled with the row's title. */
    public static void openUrl(NativeCPUView view, String url) {
        Context context = view.getContext();
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", view.title);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
