/*
 * Logs the playback events of a short video content page under the owner fragment's log tag and
 * does nothing else. The content item passed to each callback is not read.
 */
package app.weather.detail;

import android.util.Log;

import com.kwad.sdk.api.KsContentPage;

import org.jetbrains.annotations.Nullable;

public final class ShortVideoListener implements KsContentPage.VideoListener {
  /**
   * The owner only supplies the log tag; none of the fragment's state is read or changed.
   */
  public final ShortVideoFragment owner;

  @Override
  public void onVideoPlayStart(@Nullable KsContentPage.ContentItem p0) {
    Log.d(this.owner.logTag, "onVideoPlayStart");
  }

  @Override
  public void onVideoPlayPaused(@Nullable KsContentPage.ContentItem p0) {
    Log.d(this.owner.logTag, "onVideoPlayPaused");
  }

  @Override
  public void onVideoPlayResume(@Nullable KsContentPage.ContentItem p0) {
    Log.d(this.owner.logTag, "onVideoPlayResume");
  }

  @Override
  public void onVideoPlayCompleted(@Nullable KsContentPage.ContentItem p0) {
    Log.d(this.owner.logTag, "onVideoPlayCompleted:");
  }

  @Override
  public void onVideoPlayError(@Nullable KsContentPage.ContentItem p0, int p1, int p2) {
    // The two integers are logged exactly as the SDK passes them, without interpretation.
    Log.d(this.owner.logTag, "onVideoPlayError: p1-->" + p1 + "   p2-->" + p2);
  }

  public ShortVideoListener(ShortVideoFragment fragment) {
    this.owner = fragment;
  }
}
