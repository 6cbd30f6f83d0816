/*
 * Stand-in for the tt ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
}
