/*
 * Stand-in for the gdt ad SDK (not rebuilt): a plain object holding what the host gives it.
 */
package com.qq.e.ads.cfg;

/**
 * A builder whose setters fill one shared VideoOption; build returns that same object on each
 * call.
 */
public class VideoOption {
    public int autoPlayPolicy;
    public boolean autoPlayMuted;
    public boolean detailPageMuted;
    public boolean needProgressBar;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
