/*
 * Fills the four view fields of a CmtsAdapter.CmtsHolder from its row view, and nulls them again
 * on unbind. unbind may run only once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.album.album_comment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class CmtsAdapter$CmtsHolder_ViewBinding implements Unbinder {
    public CmtsAdapter.CmtsHolder target;

    @UiThread
    public CmtsAdapter$CmtsHolder_ViewBinding(CmtsAdapter.CmtsHolder target, View source) {
        this.target = target;

        // Each lookup is by id in the inflated row. CmtsHolder's constructor reads mContentTv and
        // mTimeTv right after super, so these fields must already be filled by then.
        target.mNameTv = ViewFinder.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mContentTv = ViewFinder.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
        target.mTimeTv = ViewFinder.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.bottomLine = ViewFinder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        CmtsAdapter.CmtsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mContentTv = null;
        target.mTimeTv = null;
        target.bottomLine = null;
    }
}
