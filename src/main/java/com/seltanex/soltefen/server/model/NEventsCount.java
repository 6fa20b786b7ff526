/*
 * Plain data holder wrapping a single integer count.
 */
package com.seltanex.soltefen.server.model;

public class NEventsCount {

    public int count;
}
