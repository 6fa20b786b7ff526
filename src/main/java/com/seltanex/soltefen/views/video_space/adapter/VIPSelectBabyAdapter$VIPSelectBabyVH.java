/*
 * Abstract view holder whose only constructor takes no arguments and passes null to
 * BaseItemViewHolder.
 */
package com.seltanex.soltefen.views.video_space.adapter;

import app.support.BaseItemViewHolder;

public abstract class VIPSelectBabyAdapter$VIPSelectBabyVH extends BaseItemViewHolder {

    protected VIPSelectBabyAdapter$VIPSelectBabyVH() {
        super(null);
    }
}
