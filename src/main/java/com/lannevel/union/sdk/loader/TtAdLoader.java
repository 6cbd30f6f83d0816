/*
 * Routes each tt ad request to the shared LoadSupport helpers, passing the "tt" network tag, the
 * slot and the caller's listener, chain or request. Each call also passes the SDK classes that ad
 * kind uses. Draw loads pass two classes, a self-rendered draw feed ad and an express ad, while
 * feed, splash and full-screen loads pass one each. The class keeps no state, and its private
 * constructor means it only offers static entry points.
 */
package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.RewardVideoRequest;
import com.lannevel.union.sdk.chain.AdLoadChain;

/**
 * 头条（tt）广告加载
 */
public final class TtAdLoader {

    private TtAdLoader() {
    }

    public static void load(UnionAdSlot slot, AdLoadChain chain,
            UnionDrawVideoAd.UnionDrawVideoAdListener listener, String error, boolean cacheable) {
        LoadSupport.loadDraw("tt", slot, listener, chain, TTDrawFeedAd.class, TTNativeExpressAd.class);
    }

    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error, boolean cacheable) {
        LoadSupport.loadFeed("tt", slot, listener, chain, 1, TTFeedAd.class);
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadChain chain,
            String error, long timeoutMs, boolean firstRound) {
        LoadSupport.loadSplash("tt", slot, listener, chain, CSJSplashAd.class);
    }

    public static void loadFullScreen(UnionAdSlot slot, RewardVideoRequest request) {
        LoadSupport.loadFullScreen("tt", slot, request, TTFullScreenVideoAd.class);
    }
}
