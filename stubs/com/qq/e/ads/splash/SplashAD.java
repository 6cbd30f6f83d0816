/*
 * Stand-in for the gdt ad SDK (not rebuilt): a plain object holding what the host gives it.
 * showAd puts a plain view into the container.
 */
package com.qq.e.ads.splash;

import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    public boolean valid = true;

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
