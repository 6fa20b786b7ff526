/*
 * Connects RecommendMemberVH to its item view. The constructor looks up the two required child
 * views and stores them in the holder's fields. It then makes the whole item view forward
 * debounced taps to the holder's onClick. unbind clears those fields and the listener, and it can
 * run only once: the holder reference is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.circle.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecommendMemberVH_ViewBinding implements Unbinder {
    private RecommendMemberVH target;

    private View viewSource;

    public RecommendMemberVH_ViewBinding(RecommendMemberVH target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or its view has another type; the
        // quoted text names the field in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        viewSource = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecommendMemberVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;

        // Removing the listener drops the anonymous listener's reference to the holder, so the
        // item view no longer keeps it reachable.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
