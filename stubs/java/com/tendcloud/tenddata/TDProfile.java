/*
 * Stand-in for the TalkingData analytics SDK's profile types, which are not served.
 */
package com.tendcloud.tenddata;

public class TDProfile {
    public enum ProfileType {
        REGISTERED,
        WEIXIN
    }
}
