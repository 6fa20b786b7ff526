package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import y0.b_2;
import y0.d;

/**
 * Adds the title, content root and more button to the parent bindings and sends item_root clicks
 * to clickRoot.
 */
public class MemberTimelineDiaryVH_ViewBinding extends MemberTimelineEventVH_ViewBinding {
    public MemberTimelineDiaryVH target;

    public View itemRootView;

    @UiThread
    public MemberTimelineDiaryVH_ViewBinding(MemberTimelineDiaryVH target, View source) {
        super(target, source);

        this.target = target;

        target.mTitle = d.e(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mContentRoot = d.e(source, R.id.content_root, "field 'mContentRoot'", LinearLayout.class);
        target.mMoreBtn = d.d(source, R.id.btn_more, "field 'mMoreBtn'");
        View view;
        view = d.d(source, R.id.item_root, "method 'clickRoot'");
        // Kept so unbind can remove the click listener.
        itemRootView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.clickRoot(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberTimelineDiaryVH target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContentRoot = null;
        target.mMoreBtn = null;

        itemRootView.setOnClickListener(null);
        itemRootView = null;

        // The parent's bindings are cleared after this class's own.
        super.unbind();
    }
}
