/*
 * Extends the base event binding. After the parent's lookups, it fills the title, content
 * container and more-button fields, and routes debounced clicks on the item root to clickRoot.
 * unbind reverses this, clearing this class's fields and click listener before delegating to the
 * parent's unbind.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberTimelineDiaryVH_ViewBinding extends MemberTimelineEventVH_ViewBinding {
    public MemberTimelineDiaryVH target;

    public View itemRootView;

    @UiThread
    public MemberTimelineDiaryVH_ViewBinding(MemberTimelineDiaryVH target, View source) {
        super(target, source);

        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'mContentRoot'", LinearLayout.class);
        target.mMoreBtn = Utils.findRequiredView(source, R.id.btn_more, "field 'mMoreBtn'");
        View view;
        view = Utils.findRequiredView(source, R.id.item_root, "method 'clickRoot'");
        itemRootView = view;
        // The debouncing listener drops a second tap that arrives within its debounce window, so
        // the diary screen is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoot(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberTimelineDiaryVH target = this.target;
        // Throws on a second unbind, since target is cleared here on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContentRoot = null;
        target.mMoreBtn = null;

        itemRootView.setOnClickListener(null);
        itemRootView = null;

        super.unbind();
    }
}
