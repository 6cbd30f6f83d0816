/*
 * Stand-in for the noah ad SDK (not rebuilt): a plain object holding what the host gives it.
 * showSplashAd puts a plain view into the container.
 */
package com.noah.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public boolean valid = true;

    public boolean isValid() {
        return valid;
    }

    public void showSplashAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
