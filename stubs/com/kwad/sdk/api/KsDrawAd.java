/*
 * Stand-in for the ks ad SDK (not rebuilt): a plain object holding what the host gives it.
 * Its view is a plain view built once against the first context asked for; the host raises the
 * events through the kept listener.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsDrawAd {
    public View drawView;
    public String title;
    //毫秒
    public int videoDuration;
    public AdInteractionListener interactionListener;

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new FrameLayout(context);
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
