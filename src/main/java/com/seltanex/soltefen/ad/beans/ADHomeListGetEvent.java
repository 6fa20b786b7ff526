/*
 * Event object carrying a list of ads in one public field.
 */
package com.seltanex.soltefen.ad.beans;

import java.util.List;

public class ADHomeListGetEvent {
    public List<ADBean> ads;

    public ADHomeListGetEvent(List<ADBean> ads){
        this.ads = ads;
    }
}
