package com.seltanex.soltefen.views.VideoSpace.removing;

import android.view.View;

/**
 * Tap on a moment cell of the removing-moments grid: the tapped view and the adapter position.
 */
public interface MomentClickListener {
    void onMomentClick(View view, int position);
}
