/*
 * Holds a timeline update's message text and its timestamp.
 */
package com.seltanex.soltefen.views.pig2019.beans;

public class TimeLineUpdateMsg {
    public String message;
    public long timestamp;
}
