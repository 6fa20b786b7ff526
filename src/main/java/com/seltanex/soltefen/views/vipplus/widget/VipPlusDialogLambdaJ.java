/*
 * Keeps the arguments of a call to reinvokeVipPlusDialog so the call can be repeated later as a
 * Function2 over a composer and a change value. The constructor only copies the values into final
 * fields. invoke hands them on unchanged and in the same order, followed by the two call-time
 * arguments.
 */
package com.seltanex.soltefen.views.vipplus.widget;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.vipplus.VipPlusViewModel;

import kotlin.jvm.functions.Function2;

// Forwards the captured arguments to VipPlusDialogKt.
public final class VipPlusDialogLambdaJ implements Function2 {
    /**
     * Field order here is independent of the constructor's, since invoke refers to each field by
     * name.
     */
    public final int count;
    public final VipPlusViewModel uiState;
    public final MutableState visibilityState;
    public final int position;
    public final BoxScope boxScope;
    public final long timestamp;
    public final CyteTroStateBean detailBean;

    public VipPlusDialogLambdaJ(BoxScope boxScope, MutableState visibilityState, CyteTroStateBean detailBean, long timestamp, VipPlusViewModel uiState, int position, int count) {
        super();
        this.boxScope = boxScope;
        this.visibilityState = visibilityState;
        this.detailBean = detailBean;
        this.timestamp = timestamp;
        this.uiState = uiState;
        this.position = position;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The two casts fail with ClassCastException on any other argument types; the return value
        // comes straight from reinvokeVipPlusDialog.
        return VipPlusDialogKt.reinvokeVipPlusDialog(boxScope, visibilityState, detailBean, timestamp, uiState, position, count, (Composer) composer, (Integer) changed);
    }
}
