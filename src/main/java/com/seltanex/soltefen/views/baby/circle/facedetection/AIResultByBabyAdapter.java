/*
 * Feeds BabyAIRecommend items into a grid, building each cell from face_detection_result_item and
 * an AIResultByBabyVH, which draws and toggles the item.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;

public class AIResultByBabyAdapter extends BaseRecycleViewAdapter<BabyAIRecommend, AIResultByBabyVH> {
    @Override
    public int setLayoutContent() {
        return R.layout.face_detection_result_item;
    }

    @Override
    public AIResultByBabyVH createNewViewHolder(View view) {
        return new AIResultByBabyVH(view);
    }

    @Override
    public void onBaseBindViewHolder(AIResultByBabyVH holder, int position) {
        // Passes the item at this position to the holder, which loads its image and sets its check
        // mark.
        holder.bindData(getDataWithPosition(position));
    }

}
