/*
 * Enumerates the carriers that NetworkUtils derives from the subscriber ID, plus UNKNOWN, each
 * with a display label.
 */
package com.welriza.signalenhancement;

public enum CarrierType {
    CMCC("中国移动"),
    UNICOM("中国联通"),
    TELECOM("中国电信"),
    UNKNOWN("未知运营商");

    private String label;

    CarrierType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
