/*
 * Stand-in for the ks ad SDK (not rebuilt): a plain object holding what the host gives it.
 * Its view is a plain view built against the given context; the host raises the events through
 * the kept listener.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsSplashScreenAd {
    public boolean adEnable = true;
    public SplashScreenAdInteractionListener interactionListener;

    public boolean isAdEnable() {
        return adEnable;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.interactionListener = listener;
        return new FrameLayout(context);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
