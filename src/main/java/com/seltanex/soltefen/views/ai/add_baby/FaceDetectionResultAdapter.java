/*
 * Recycler adapter that shows face selections through FaceDetectionResultVH with one fixed item
 * layout. The data can be replaced as a whole, which gives a full refresh, or extended at its end,
 * which animates only the new rows.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.view.View;

import app.support.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectionResultAdapter extends BaseRecyclerAdapter<AiFaceSelection, FaceDetectionResultVH> {

    @Override
    public int getLayoutId() {
        return 2131558785;
    }

    @Override
    public FaceDetectionResultVH createViewHolder(View view) {
        return new FaceDetectionResultVH(view);
    }

    @Override
    public void bindItem(FaceDetectionResultVH vh, int position) {
        vh.bindData(getItem(position));
    }

    public void appendData(List<AiFaceSelection> data) {
        // A null or empty batch changes nothing and sends no notification.
        if(data == null || data.isEmpty())
            return;

        if(this.data == null)
            this.data = new ArrayList<>();
        this.data.addAll(data);
        // The inserted range starts where the old list ended. For example, 4 items plus 3 appended
        // gives a size of 7, so the range starts at 7 - 3 = 4 and covers 3 items.
        notifyItemRangeInserted(this.data.size()-data.size(), data.size());
    }

    @Override
    public void setData(List<AiFaceSelection> faces) {
        // The adapter keeps its own copy, so later edits to the caller's list don't change what it
        // shows.
        super.setData(faces == null ? null : new ArrayList<>(faces));
        notifyDataSetChanged();
    }
}
