/*
 * Stand-in for the ks ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.kwad.sdk.api;

public class KsFeedAd {
}
