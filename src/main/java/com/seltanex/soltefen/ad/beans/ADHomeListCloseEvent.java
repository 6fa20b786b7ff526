/*
 * Event carrying the ad whose banner page should leave the list.
 */
package com.seltanex.soltefen.ad.beans;

public class ADHomeListCloseEvent {
    public ADBean ad;

    public ADHomeListCloseEvent(ADBean ad){
        this.ad = ad;
    }
}
