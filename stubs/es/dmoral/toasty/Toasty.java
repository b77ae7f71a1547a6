// Stands in for the Toasty library (com.github.GrenderG:Toasty): a toast with an icon on a tinted
// background.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds styled toasts.
 */
public class Toasty {

    /**
     * A toast showing text in textColor, on a tintColor background when shouldTint, led by icon
     * when withIcon. The caller shows it.
     */
    public static Toast custom(Context context, CharSequence text, Drawable icon, int tintColor,
                               int textColor, int duration, boolean withIcon, boolean shouldTint) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (shouldTint) {
            layout.setBackgroundColor(tintColor);
        }
        // Toasty throws IllegalArgumentException for withIcon with a null icon; this stub adds an
        // empty icon view.
        if (withIcon) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            iconView.setPadding(0, 0, padding, 0);
            layout.addView(iconView);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        layout.addView(textView);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
