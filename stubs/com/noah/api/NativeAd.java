/*
 * Stand-in for the noah ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.noah.api;

public class NativeAd {
}
