// Stand-in for the content/ad SDK's feed manager (plain stand-in, no network): it serves only the
// items a test or driver hands over through offerItems.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads one page of feed items for a channel and reports the result to its listener on the main
 * looper.
 */
public class NativeCPUManager {
    /** Items every loadAd delivers; null or empty means no fill. */
    private static List<IBasicCPUData> offered;

    private final CPUAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.listener = listener;
    }

    /** Hands over the items that each later loadAd delivers, whatever page or channel it asks for. */
    public static void offerItems(List<IBasicCPUData> items) {
        offered = items;
    }

    public void loadAd(int page, int channel, boolean flag) {
        final List<IBasicCPUData> items = offered;
        handler.post(() -> {
            if (items == null || items.isEmpty()) {
                listener.onAdError("no fill", 1);
            } else {
                listener.onAdLoaded(items);
            }
        });
    }

    /** Receives load results and the feed's display events. */
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> adData);

        void onAdError(String adError, int adStatus);

        void onContentClick();

        void onContentImpression();

        void onAdClick();

        void onAdImpression();

        void onAdStatusChanged(String adStatus);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
