package app.channel.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the install channel that the manifest carries as the application's "CHANNEL" meta-data.
 */
public final class ChannelUtil {

    /**
     * Empty when the manifest carries no channel.
     */
    @NotNull
    public static String getChannel(@NotNull Context context) {
        try {
            // GET_META_DATA is needed: without it metaData stays null and the channel always reads
            // as empty.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("CHANNEL");
                // An absent key or a non-string value also gives "", so callers never receive
                // null.
                return channel != null ? channel : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
