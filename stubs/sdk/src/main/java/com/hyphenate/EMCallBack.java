/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): an action's outcome, called as the SDK calls it.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
