/*
 * Stand-in for the tt ad SDK (not rebuilt): a plain object holding what the host gives it.
 * The host raises the network's events through the kept listeners.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Holds fields the host sets; registerViewForInteraction stores the container, click views and
 * listener but drops the creative views and, unlike the real SDK, wires no clicks or shows.
 */
public class TTNativeAd {
    public String title;
    public String description;
    public String buttonText;
    public TTImage icon;
    public Bitmap adLogo;
    public int interactionType;
    public String pkgName;
    public View adView;
    public ViewGroup container;
    public List<View> clickViews;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return icon;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getAdView() {
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
