package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.databinding.LayoutClusterBubbleBinding;
import com.seltanex.soltefen.models.MapMoment;

import java.util.List;

/**
 * Cluster marker in the bubble style: a bubble with the number of moments at that place, drawn
 * into the marker bitmap as soon as the moments are set.
 */
public class BubbleClusterView extends MapSymbolView {
    public TextView tvBubbleCount;

    public BubbleClusterView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BubbleClusterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        tvBubbleCount = LayoutClusterBubbleBinding.inflate(LayoutInflater.from(context), this).tvBubbleCount;
    }

    /** Shows the number of moments and hands the new bitmap to the listener. */
    public void setData(List<MapMoment> moments) {
        tvBubbleCount.setText(String.valueOf(moments == null ? 0 : moments.size()));
        refresh();
    }
}
