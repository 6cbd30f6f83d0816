/*
 * Loaded splash ad: the app sets an interaction listener and renders into a container. The getters
 * and setters hold the AdInfo and the network object that LoadSupport.splashAd picks by its
 * runtime type.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;

/**
 * 开屏广告
 */
public interface UnionSplashAd {

    void setInteractionListener(InteractionListener interactionListener);

    InteractionListener getInteractionListener();

    String source();

    String getCacheTime();

    boolean isValid();

    boolean render(ViewGroup container);

    String getWfSort();

    String getId();

    String getPkgName();

    String getCpm();

    SplashAD getSplashAD();

    void setAdInfo(AdInfo adInfo);

    AdInfo getAdInfo();

    void setSplashAd(SplashAD splashAD);

    CSJSplashAd getTTSplashAd();

    SplashAd getBdSplashAd();

    void setBdSplashAd(SplashAd bdSplashAd);

    KsSplashScreenAd getKsSplashAd();

    void setVivoSplashAdView(View splashAdView);

    View getVivoSplashView();

    void setNoahSplashAd(com.noah.api.SplashAd ad);

    com.noah.api.SplashAd getNoahSplashAd();

    /**
     * 开屏广告交互回调
     */
    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    /**
     * 开屏广告加载回调：加载到的广告，或瀑布流用尽后的错误
     */
    interface UnionSplashAdListener {
        /**
         * LoadSupport.loadSplash passes the first ad the network returned, wrapped with a fresh
         * AdInfo.
         */
        void onLoad(UnionSplashAd ad);

        /**
         * From LoadSupport, heard only when no chain takes the failure over.
         */
        void onError(int code, String msg);
    }
}
