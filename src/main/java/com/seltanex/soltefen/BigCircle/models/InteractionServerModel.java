/*
 * Server model whose init calls init on each InteractionsBean in its list. A null list is left
 * alone.
 */
package com.seltanex.soltefen.BigCircle.models;

import com.seltanex.soltefen.models.InteractionsBean;
import com.seltanex.soltefen.server.model.BigCircleBaseServerModel;

public class InteractionServerModel extends BigCircleBaseServerModel<InteractionsBean> {
    @Override
    public void init() {
        if(list != null) {
            for (InteractionsBean i : list) {
                i.init();
            }
        }
    }
}
