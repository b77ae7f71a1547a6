// Stand-in for the content/ad SDK's feed item type (plain stand-in): only the getters and events
// the feed list uses.
package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.List;

/**
 * One feed item: a news, image or video entry, or an ad ("ad"), as told by getType.
 */
public interface IBasicCPUData {
    String getType();

    String getTitle();

    /** Video length in seconds. */
    int getDuration();

    String getLabel();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getThumbUrl();

    String getBrandName();

    boolean isDownloadApp();

    String getAppVersion();

    String getAppPublisher();

    String getAuthor();

    /** Publish time as "yyyy-MM-dd HH:mm:ss". */
    String getUpdateTime();

    int getPlayCounts();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    /** Called when the item's row is clicked. */
    void handleClick(View view);

    /** Called once the item's row is shown. */
    void onImpression(View view);
}
