package app.util.toast;

import android.content.Context;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;

/**
 * Short toasts; callers call show() on the result.
 */
public final class ToastUtil {

    @NotNull
    public static Toast makeText(@NotNull Context context, @NotNull String text) {
        // Only builds the toast; nothing appears until the caller shows it.
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
