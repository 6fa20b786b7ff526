/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): the error codes the app and the stand-in use (Hyphenate's values).
 */
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int SERVER_UNKNOWN_ERROR = 303;
    public static final int FILE_DOWNLOAD_FAILED = 403;
    public static final int MESSAGE_INVALID = 500;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
