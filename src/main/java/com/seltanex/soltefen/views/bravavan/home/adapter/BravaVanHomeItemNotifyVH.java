package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.view.View;

/**
 * Adds no fields or binding beyond BravaVanHomeItemBaseVH.
 */
public class BravaVanHomeItemNotifyVH extends BravaVanHomeItemBaseVH {
    public BravaVanHomeItemNotifyVH(View itemView) {
        super(itemView);
    }
}
