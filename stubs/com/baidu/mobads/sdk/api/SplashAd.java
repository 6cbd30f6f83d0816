/*
 * Stand-in for the ssp ad SDK (not rebuilt): a plain object holding what the host gives it.
 * show puts a plain view into the container.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
