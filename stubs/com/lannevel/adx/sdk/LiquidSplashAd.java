/*
 * Stand-in for the adx (ad exchange) SDK, which is not served anywhere: a splash ad holding the
 * host's view; the host raises the events through the kept listener.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidSplashAd {
    public View view;
    public InteractionListener interactionListener;

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
