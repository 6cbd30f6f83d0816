/*
 * Stand-in for the tt ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.bytedance.sdk.openadsdk;

public class TTDrawFeedAd extends TTFeedAd {
    public boolean canInterruptVideoPlay;

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }
}
