/*
 * An event carrying a single string, stored in VIP_From when it is built.
 */
package com.seltanex.soltefen.views.video_space.models;

//VIP购买来源
public class VIPBuyFromEvent {
    public String VIP_From ;

    public VIPBuyFromEvent(String from) {
        VIP_From = from;
    }
}
