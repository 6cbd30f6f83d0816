/*
 * Stand-in for the adx (ad exchange) SDK, which is not served anywhere: its ad settings, of which
 * only the waterfall entry is used, built by the host.
 */
package com.lannevel.adx.sdk.entity;

public final class AdSetting {
    public static final class Data {
        public static final class As {
            public static final class Wf {
                /**
                 * A waterfall entry: the network, its unit id, the position, the valid time in
                 * ms and the cpm.
                 */
                public static final class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
