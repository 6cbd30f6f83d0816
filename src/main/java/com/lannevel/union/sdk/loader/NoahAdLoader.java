/*
 * Entry points for noah feed and splash loads: both pass the slot and chain to LoadSupport with
 * the noah ad class, and a splash result becomes a wrapper holding the noah SplashAd through
 * setNoahSplashAd.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.chain.AdLoadChain;
import com.noah.api.NativeAd;
import com.noah.api.SplashAd;

/**
 * noah 广告加载
 */
public final class NoahAdLoader {

    private NoahAdLoader() {
    }

    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error, boolean cacheable) {
        // Always asks for one ad, whatever the slot's ad count.
        LoadSupport.loadFeed("noah", slot, listener, chain, 1, NativeAd.class);
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadChain chain,
            String error, long timeoutMs, boolean firstRound) {
        LoadSupport.loadSplash("noah", slot, listener, chain, SplashAd.class);
    }
}
