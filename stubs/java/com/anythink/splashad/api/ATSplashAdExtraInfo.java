/*
 * Stand-in for the AnyThink (TopOn) ad SDK's splash dismiss info, which is not served. The app
 * only receives it; it carries nothing.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
