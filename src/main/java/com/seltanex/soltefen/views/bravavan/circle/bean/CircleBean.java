package com.seltanex.soltefen.views.bravavan.circle.bean;

/**
 * One card of the circle page (family, requests, buddies, recommendations). Each kind sets its
 * own type, which is the card's view type in the circle list.
 */
public abstract class CircleBean {
    public int type;
}
