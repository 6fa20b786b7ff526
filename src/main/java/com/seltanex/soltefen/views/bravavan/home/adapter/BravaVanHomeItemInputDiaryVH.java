package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.view.View;

/**
 * Adds nothing to BravaVanHomeItemBaseVH; binding and data handling are inherited.
 */
public class BravaVanHomeItemInputDiaryVH extends BravaVanHomeItemBaseVH {
    public BravaVanHomeItemInputDiaryVH(View itemView) {
        super(itemView);
    }
}
