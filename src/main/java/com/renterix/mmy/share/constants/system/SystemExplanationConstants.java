/*
 * Defines numeric codes for release importance levels and app platform types, with string labels
 * for the two platforms.
 */
package com.renterix.mmy.share.constants.system;

public interface SystemExplanationConstants {

    /**
     * The values don't follow declaration order: forced update-release is 3, update is 1 and
     * release is 2.
     */
    public static final int IMPORTANCE_FORCED_UPDATING_RELEASE = 3;
    public static final int IMPORTANCE_UPDATE = 1;
    public static final int IMPORTANCE_RELEASE = 2;

    //1-安卓，2-ios
    public static final int TYPE_APP_ANDROID = 1;
    public static final String TYPE_APP_ANDROID_STRING = "android";
    public static final int TYPE_APP_IOS = 2;
    public static final String TYPE_APP_IOS_STRING = "ios";
}
