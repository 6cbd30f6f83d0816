/*
 * Stand-in for the tt ad SDK (not rebuilt): a plain object holding what the host gives it.
 * The host raises the video events through the kept listener.
 */
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    public TTImage videoCoverImage;
    //秒
    public double videoDuration;
    public VideoAdListener videoAdListener;

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
