/*
 * Wires a feedback history row holder to its item view. The constructor finds each view by id and
 * stores it in the holder's fields, and unbind clears those fields again. Required lookups fail at
 * binding if the layout lacks the view, while optional ones may leave a field null.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class FeedbackHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FeedbackHistoryAdapter.ViewHolder holder;

    @UiThread
    public FeedbackHistoryAdapter$ViewHolder_ViewBinding(FeedbackHistoryAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.mContent = Utils.findRequiredViewAsType(source, com.seltanex.soltefen.R.id.content, "field 'mContent'", TextView.class);
        holder.mSign = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mSign'", TextView.class);
        holder.mImagesLayout = Utils.findOptionalViewAsType(source, R.id.layout_images, "field 'mImagesLayout'", ViewGroup.class);
        holder.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRoot'", ViewGroup.class);
        // listFilteringNull drops views the layout lacks, so this list can hold fewer than three
        // thumbnails. A list index then no longer matches the attachment slot number.
        holder.mImageViews = Utils.listFilteringNull(new ImageView[]{
            Utils.findOptionalViewAsType(source, R.id.iv_attachment1, "field 'mImageViews'", ImageView.class),
            Utils.findOptionalViewAsType(source, R.id.iv_attachment2, "field 'mImageViews'", ImageView.class),
            Utils.findOptionalViewAsType(source, R.id.iv_attachment3, "field 'mImageViews'", ImageView.class)
        });
        // Play overlays are looked up directly, without a type check, and filtered for null in the
        // same way.
        holder.mPlays = Utils.listFilteringNull(new View[]{
            source.findViewById(R.id.play1),
            source.findViewById(R.id.play2),
            source.findViewById(R.id.play3)
        });
    }

    @Override
    public void unbind() {
        FeedbackHistoryAdapter.ViewHolder target = holder;
        // Unbinding works only once: the holder reference is cleared before the fields, so a
        // second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.mContent = null;
        target.mSign = null;
        target.mImagesLayout = null;
        target.mRoot = null;
        target.mImageViews = null;
        target.mPlays = null;
    }
}
