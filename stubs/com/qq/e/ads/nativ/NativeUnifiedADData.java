/*
 * Stand-in for the gdt ad SDK (not rebuilt): a plain object holding what the host gives it.
 * Plain Android views stand for its containers; the host raises the events through the kept
 * listeners.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

/**
 * Holds fields the host sets; bindAdToView and bindMediaView only store views and listeners,
 * ignoring context and params, and unlike the real SDK neither shows the ad nor plays video, while
 * destroy and resume only set flags.
 */
public class NativeUnifiedADData {
    public String title;
    //毫秒
    public int videoDuration;
    public String iconUrl;
    public boolean appAd;
    public AppMiitInfo appMiitInfo;
    //2 为视频
    public int adPatternType;
    public int appStatus;
    public int progress;
    public FrameLayout container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public FrameLayout mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;
    public NativeADEventListener eventListener;
    public boolean destroyed;
    public boolean resumed;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams params,
            List<View> clickViews, List<View> creativeViews) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
    }

    public void bindMediaView(FrameLayout mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        this.videoOption = option;
        this.mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public void resume() {
        resumed = true;
    }
}
