/*
 * Enumerates the connection kinds NetworkUtils reports (none, Wi-Fi, 2G, 3G or unknown), each with
 * a display label.
 */
package com.welriza.signalenhancement;

public enum NetworkType {
    NONE("无网络"),
    WIFI("无线WIFI"),
    GPRS_2G("2G网络"),
    GPRS_3G("3G网络"),
    UNKNOWN("未知网络类型");

    private String label;

    NetworkType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
