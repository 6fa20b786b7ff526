/*
 * Spacer item at each end of the thumbnail strip; bindData sets its width, in pixels, to the value
 * the adapter passes in.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceHolder extends RecyclerView.ViewHolder {

    private boolean hadMeasure = false;

    public SpaceHolder(View view) {
        super(view);
    }

    public void bindData(int spaceSize) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = spaceSize;
        itemView.setLayoutParams(params);
    }
}
