/*
 * Callback taking an event name and a message when playback fails.
 */
package com.soltefen.th_video_new.controller;

public interface OnPlayErrorListener {
     void onError(String event,String message);
}
