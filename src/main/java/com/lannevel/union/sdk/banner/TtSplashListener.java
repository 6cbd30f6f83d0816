/*
 * Receives tt splash callbacks for show, click and close. Each is first reported with the owning
 * ad's adInfo, so reporting happens even without a caller listener, and is then forwarded to the
 * caller's listener when one was given. Show and click pass along the splash view. A close of any
 * closeType is forwarded as onAdTimeOver.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.report.AdEventReporter;

final class TtSplashListener implements CSJSplashAd.SplashAdListener {
  final UnionSplashAd.InteractionListener listener;
  final UnionSplashAdImpl outer;

  TtSplashListener(UnionSplashAdImpl outer, UnionSplashAd.InteractionListener listener) {
    this.outer = outer;
    this.listener = listener;
  }

  @Override
  public final void onSplashAdClick(CSJSplashAd csjSplashAd) {
    AdEventReporter.reportClick(outer.adInfo);
    if (listener != null) {
      listener.onAdClick(csjSplashAd.getSplashView());
    }
  }

  @Override
  public final void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
    AdEventReporter.reportClose(outer.adInfo);
    if (listener != null) {
      listener.onAdTimeOver();
    }
  }

  @Override
  public final void onSplashAdShow(CSJSplashAd csjSplashAd) {
    AdEventReporter.reportShow(outer.adInfo);
    if (listener != null) {
      listener.onAdShow(csjSplashAd.getSplashView());
    }
  }
}
