/*
 * Stand-in for iFlytek MSC's InitListener (closed SDK): told how setting up an engine went;
 * code 0 means success.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
