/*
 * Carries one ad request's parameters; LoadSupport reads unitId for the network call and copies
 * slotId, cpm, wf_sort and valid_time into each AdInfo.
 */
package com.lannevel.union.sdk;

/**
 * 广告请求：由接入方填好广告位，加载链路再写入所选平台的参数
 */
public final class UnionAdSlot {

    /**
     * Becomes AdInfo.posId as a string, e.g. 2 becomes "2".
     */
    private long slotId;
    /**
     * Passed to the chain's handleError and to the full-screen errorListener with each failure.
     */
    private int slotType;
    //场景，决定 Draw 视频所用布局与倒计时
    private int scene;
    private String appId;
    private String unitId;
    /**
     * Defaults to 1; only SspAdLoader.loadFeedList asks the network for this many, while the other
     * loads ask for one.
     */
    private int adCount = 1;
    private String wf_sort;
    private String wf_switch;
    //有效时长，单位毫秒
    private long valid_time;
    private String cpm;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
