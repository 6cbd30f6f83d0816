/*
 * Passes each adx splash callback (click, show, skip and time-over) straight to the caller's
 * interaction listener, and drops it when that listener is null; no event reporting is done here.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

final class AdxInteractionForwarder implements LiquidSplashAd.InteractionListener {
  /**
   * Fixed at construction, so a later setInteractionListener on the ad does not reach this
   * instance; render must run again.
   */
  final UnionSplashAd.InteractionListener listener;
  final UnionSplashAdImpl outer;

  AdxInteractionForwarder(UnionSplashAdImpl outer, UnionSplashAd.InteractionListener listener) {
    this.outer = outer;
    this.listener = listener;
  }

  @Override
  public final void onAdClick(View view) {
    if (listener != null) {
      listener.onAdClick(view);
    }
  }

  @Override
  public final void onAdShow(View view) {
    if (listener != null) {
      listener.onAdShow(view);
    }
  }

  @Override
  public final void onAdSkip() {
    if (listener != null) {
      listener.onAdSkip();
    }
  }

  @Override
  public final void onAdTimeOver() {
    if (listener != null) {
      listener.onAdTimeOver();
    }
  }
}
