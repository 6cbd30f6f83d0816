/*
 * Stand-in for the tt ad SDK (not rebuilt): a plain object holding what the host gives it.
 * The host raises the network's events through the kept listeners.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class CSJSplashAd {
    public View splashView;
    public int interactionType;
    public String pkgName;
    public SplashAdListener splashAdListener;
    public TTAppDownloadListener downloadListener;

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
