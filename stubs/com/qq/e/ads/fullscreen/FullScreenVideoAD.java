/*
 * Stand-in for the gdt ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.qq.e.ads.fullscreen;

public class FullScreenVideoAD {
}
