/*
 * Stand-in for the gdt ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.qq.e.ads.nativ;

public class AppMiitInfo {
    private final String appName;

    public AppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
