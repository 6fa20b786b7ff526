package com.seltanex.soltefen.widgets.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives an adapter whose data changed without being notified:
 * an error while laying out the children is logged and that frame is left partly laid out,
 * instead of the app crashing.
 */
public class AdapterCrashLLM extends LinearLayoutManager {

    private static final String TAG = "AdapterCrashLLM";

    public AdapterCrashLLM(Context context) {
        super(context);
    }

    public AdapterCrashLLM(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdapterCrashLLM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalStateException e) {
            Log.e(TAG, "layout of the list failed: " + e);
        }
    }
}
