package com.seltanex.soltefen.server.model;

/**
 * A baby's video allowance for the current period, in seconds: the basic (free) part, and the
 * total with what VIP adds.
 */
public class VideoQuota {
    public long basic;
    public long total;
}
