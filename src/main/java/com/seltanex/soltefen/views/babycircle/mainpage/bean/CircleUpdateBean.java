/*
 * Holds a single public long, max_id, which is zero until assigned.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

public class CircleUpdateBean {
    public long max_id;
}
