// Stand-in for the short-video content SDK's content page (plain stand-in): it shows a short
// placeholder text instead of videos and never plays anything.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A page of short-video content, shown through its fragment.
 */
public class KsContentPage {
    private final Fragment fragment = new Page();
    /** Kept for playback events; nothing plays here, so it is never called. */
    private VideoListener videoListener;

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** Playback events for the page's videos. */
    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** One video of the page. */
    public static class ContentItem {
    }

    /** The placeholder view: a centred text in a FrameLayout built in code. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            TextView text = new TextView(inflater.getContext());
            text.setText("短视频内容");
            layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return layout;
        }
    }
}
