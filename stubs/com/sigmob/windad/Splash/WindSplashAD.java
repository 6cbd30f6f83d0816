/*
 * Stand-in for the smb ad SDK (not rebuilt): a plain object holding what the host gives it.
 * show puts a plain view into the container.
 */
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    public boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
