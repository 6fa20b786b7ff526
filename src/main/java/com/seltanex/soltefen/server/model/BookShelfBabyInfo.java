/*
 * A baby id paired with a from-month and a to-month.
 */
package com.seltanex.soltefen.server.model;

public class BookShelfBabyInfo {
    public int from_month;
    public int to_month;
    public long baby_id;
}
