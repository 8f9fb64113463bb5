/*
 * Stand-in for the AnyThink (TopOn) ad SDK's error, which is not served. The stand-ins never
 * fail, so nothing creates one; the app only reads it in its failure callbacks.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + desc;
    }

    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
