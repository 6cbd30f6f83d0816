/*
 * Entry points for gdt: each load hands the slot to LoadSupport with the gdt name and the ad class
 * wanted, so results and failures follow LoadSupport's chain protocol. show puts a loaded SplashAD
 * into a container.
 */
package com.lannevel.union.sdk.loader;

import android.view.ViewGroup;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.RewardVideoRequest;
import com.lannevel.union.sdk.chain.AdLoadChain;
import com.qq.e.ads.fullscreen.FullScreenVideoAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

/**
 * 广点通（gdt）广告加载与开屏展示
 */
public final class GdtAdLoader {

    private GdtAdLoader() {
    }

    /**
     * Asks for one NativeUnifiedADData; LoadSupport.drawAd wraps it with the slot's scene and
     * copies its duration as milliseconds.
     */
    public static void load(UnionAdSlot slot, AdLoadChain chain,
            UnionDrawVideoAd.UnionDrawVideoAdListener listener, String error, boolean cacheable) {
        LoadSupport.loadDraw("gdt", slot, listener, chain, NativeUnifiedADData.class);
    }

    /**
     * Same as the five-argument feed load with cacheable true.
     */
    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error) {
        load(slot, listener, chain, error, true);
    }

    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error, boolean cacheable) {
        LoadSupport.loadFeed("gdt", slot, listener, chain, 1, NativeUnifiedADData.class);
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadChain chain,
            String error, long timeoutMs, boolean firstRound) {
        LoadSupport.loadSplash("gdt", slot, listener, chain, SplashAD.class);
    }

    /**
     * The ad goes to request.chain when one is set, else to request.adListener.
     */
    public static void loadFullScreen(UnionAdSlot slot, RewardVideoRequest request) {
        LoadSupport.loadFullScreen("gdt", slot, request, FullScreenVideoAD.class);
    }

    public static void show(ViewGroup container, SplashAD splashAD, AdInfo adInfo) {
        splashAD.showAd(container);
    }
}
