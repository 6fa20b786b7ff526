/*
 * Message object carrying one feed item, held in mBean, from whoever posts it to its receivers.
 */
package com.seltanex.soltefen.models.eventbus;

import com.seltanex.soltefen.BigCircle.models.IFeedBean;

public class CancelWantEvent {
    public IFeedBean mBean;

    public CancelWantEvent(IFeedBean bean){
        mBean = bean;
    }
}
