/*
 * Stand-in for the Tencent QQ open SDK's Constants (open_sdk jar, not on Maven Central): the
 * request and result codes of QQ login activities.
 */
package com.tencent.connect.common;

public final class Constants {

    /** Request code of the QQ login activity. */
    public static final int REQUEST_LOGIN = 11101;
    /** Result code of a finished QQ activity. */
    public static final int ACTIVITY_OK = -1;

    private Constants() {
    }
}
