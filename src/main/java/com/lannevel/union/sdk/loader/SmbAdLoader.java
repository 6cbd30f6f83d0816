/*
 * Loads smb splashes through LoadSupport and shows them; LoadSupport.splashAd casts any splash
 * type it does not otherwise match to WindSplashAD.
 */
package com.lannevel.union.sdk.loader;

import android.view.ViewGroup;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.chain.AdLoadChain;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * smb 开屏广告加载与展示
 */
public final class SmbAdLoader {

    private SmbAdLoader() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadChain chain,
            String error, long timeoutMs, boolean firstRound) {
        LoadSupport.loadSplash("smb", slot, listener, chain, WindSplashAD.class);
    }

    public static void show(WindSplashAD splashAD, ViewGroup container) {
        // Draws the loaded splash into the given container.
        splashAD.show(container);
    }
}
