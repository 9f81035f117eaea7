// Stand-in for the Baidu location SDK (com.baidu.location): the settings of a LocationClient. The stand-in uses the
// coordinate type (reported back), the scan span (repeat interval), GPS use and whether an address is wanted.
package com.baidu.location;

/**
 * Holds the settings for a location request in plain fields with setters and a few getters; in
 * this stub nothing acts on them to start GPS, network or address lookups, whereas the Baidu SDK's
 * client does.
 */
public final class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;
    boolean isNeedAltitude;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;
    boolean needDeviceDirect;
    int priority = NetWorkFirst;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public LocationClientOption() {
    }

    public void setCoorType(String coorType) {
        if (coorType != null) this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLocationMode(LocationMode locationMode) {
        if (locationMode != null) this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating
    }
}
