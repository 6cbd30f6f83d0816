/*
 * Stand-in for the adx (ad exchange) SDK, which is not served anywhere: unit ids per slot,
 * network and type, and full-screen backup lists, as the host puts them in.
 */
package com.lannevel.adx.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdxManager {

    private final Map<String, String> unitIds = new ConcurrentHashMap<>();
    private final Map<String, List<String>> backupSdkLists = new ConcurrentHashMap<>();

    public void putAdUnitId(long slotId, String network, String unitId) {
        unitIds.put(slotId + "/" + network, unitId);
    }

    public void putAdUnitId(long slotId, String network, String type, String unitId) {
        unitIds.put(slotId + "/" + network + "/" + type, unitId);
    }

    public void putFullScreenBackupSdkList(String type, List<String> sdks) {
        backupSdkLists.put(type, sdks);
    }

    public String getAdUnitId(long slotId, String network) {
        return unitIds.get(slotId + "/" + network);
    }

    public String getAdUnitId(long slotId, String network, String type) {
        return unitIds.get(slotId + "/" + network + "/" + type);
    }

    /**
     * A new list on each call, since the caller consumes it.
     */
    public List<String> getFullScreenBackupSdkList(String type) {
        List<String> sdks = backupSdkLists.get(type);
        return sdks == null ? new ArrayList<String>() : new ArrayList<>(sdks);
    }
}
