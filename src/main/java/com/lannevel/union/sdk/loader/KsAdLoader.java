/*
 * Entry points for ks: draw, feed, splash and full-screen loads each pass the slot, the chain and
 * the ks ad class to LoadSupport, which reports success and failure.
 */
package com.lannevel.union.sdk.loader;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.RewardVideoRequest;
import com.lannevel.union.sdk.chain.AdLoadChain;

/**
 * 快手（ks）广告加载
 */
public final class KsAdLoader {

    private KsAdLoader() {
    }

    public static void load(UnionAdSlot slot, AdLoadChain chain,
            UnionDrawVideoAd.UnionDrawVideoAdListener listener, String error, boolean cacheable) {
        // The KsDrawAd is wrapped with the slot's scene, and its duration is copied unchanged.
        LoadSupport.loadDraw("ks", slot, listener, chain, KsDrawAd.class);
    }

    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error, boolean cacheable) {
        LoadSupport.loadFeed("ks", slot, listener, chain, 1, KsFeedAd.class);
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadChain chain,
            String error, boolean firstRound) {
        // LoadSupport.splashAd builds the splash wrapper from the KsSplashScreenAd through its own
        // constructor.
        LoadSupport.loadSplash("ks", slot, listener, chain, KsSplashScreenAd.class);
    }

    public static void loadFullScreen(UnionAdSlot slot, RewardVideoRequest request) {
        LoadSupport.loadFullScreen("ks", slot, request, KsFullScreenVideoAd.class);
    }
}
