/*
 * Stand-in for the ssp ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.baidu.mobads.sdk.api;

public class FullScreenVideoAd {
}
