/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk;

/** The SDK's start options; the app sets none. */
public class SDKOptions {
}
