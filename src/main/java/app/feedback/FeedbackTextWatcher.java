/*
 * Styles the feedback screen as the user types: after each edit it counts the trimmed text, shows
 * the count against a limit of 200, and recolours the submit button and the counter. All views are
 * looked up through the activity's findCachedView, so the activity must have those views inflated
 * before text changes. Only appearance changes here; the submit button's enabled state is not
 * touched.
 */
package app.feedback;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnevex.weather.setting.FeedbackActivity;
import com.weather.cows.R;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        // Surrounding whitespace is not counted, so "  abc  " shows "3/200". A null editable
        // becomes the string "null" and counts as 4 characters.
        String feedbackText = StringsKt.trim(String.valueOf(editable)).toString();
        TextView lengthView = (TextView) activity.findCachedView(R.id.tv_edit_length);
        lengthView.setText(feedbackText.length() + "/200");
        // There are three states: over 200 characters gives a grey button and a counter in
        // space_photo_color; under 10 gives a grey button and a grey counter; 10 to 200 inclusive
        // gives a blue button with white text. For example, 9 and 201 characters are both greyed
        // out, while 200 is active.
        if (feedbackText.length() > 200) {
            ((TextView) activity.findCachedView(R.id.btn_submit)).setBackgroundResource(R.drawable.bg_f0f0f0_r5);
            // Each SDK branch picks the same colour resource; below Android M the colour is read
            // through Resources.getColor, from M on through ContextCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((TextView) activity.findCachedView(R.id.btn_submit)).setTextColor(activity.getResources().getColor(R.color.color_999999));
            } else {
                ((TextView) activity.findCachedView(R.id.btn_submit)).setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((TextView) activity.findCachedView(R.id.tv_edit_length)).setTextColor(activity.getResources().getColor(R.color.space_photo_color));
            } else {
                ((TextView) activity.findCachedView(R.id.tv_edit_length)).setTextColor(ContextCompat.getColor(activity, R.color.space_photo_color));
            }
        } else if (feedbackText.length() < 10) {
            ((TextView) activity.findCachedView(R.id.btn_submit)).setBackgroundResource(R.drawable.bg_f0f0f0_r5);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((TextView) activity.findCachedView(R.id.btn_submit)).setTextColor(activity.getResources().getColor(R.color.color_999999));
            } else {
                ((TextView) activity.findCachedView(R.id.btn_submit)).setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((TextView) activity.findCachedView(R.id.tv_edit_length)).setTextColor(activity.getResources().getColor(R.color.color_999999));
            } else {
                ((TextView) activity.findCachedView(R.id.tv_edit_length)).setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            }
        } else {
            ((TextView) activity.findCachedView(R.id.btn_submit)).setBackgroundResource(R.drawable.bg_289ffe_r5);
            // This is the only state in which the button uses the blue background.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((TextView) activity.findCachedView(R.id.btn_submit)).setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                ((TextView) activity.findCachedView(R.id.btn_submit)).setTextColor(ContextCompat.getColor(activity, R.color.white));
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((TextView) activity.findCachedView(R.id.tv_edit_length)).setTextColor(activity.getResources().getColor(R.color.color_999999));
            } else {
                ((TextView) activity.findCachedView(R.id.tv_edit_length)).setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            }
        }

    }

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }
}
