/*
 * Stand-in for the tt ad SDK (not rebuilt): a plain object holding what the host gives it.
 * render() reports render success with the host's size; the host raises the other events
 * through the kept listeners.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Holds fields the host sets and stores listeners for the host to call.
 */
public class TTNativeExpressAd {
    public View expressAdView;
    public float width;
    public float height;
    public int interactionType;
    public String title;
    //秒
    public double videoDuration;
    public String pkgName;
    public boolean canInterruptVideoPlay;
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;

    public View getExpressAdView() {
        return expressAdView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Real rendering may fail or finish later; this reports onRenderSuccess at once with the
     * stored view and size, and does nothing without a listener.
     */
    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressAdView, width, height);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
