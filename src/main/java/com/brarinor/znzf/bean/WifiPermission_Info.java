/*
 * Maps a response whose data field has the type parameter T; the nested Data class is not tied to
 * T, so a caller picks it as T when that shape is wanted.
 */
package com.brarinor.znzf.bean;

public class WifiPermission_Info<T> {
    public String msg;
    public int result;
    public T data;
    public class Data {
        public String ipUpload;
        public int wifiUserFlag;
        public int gpsUserFlag;
        public String wifiScanTime;
        public String gpsScanTime;
        public String wifiUpTime;
        public String gpsUpTime;
        public String wifiStartTime;
        public String wifiEndTime;
    }
}
