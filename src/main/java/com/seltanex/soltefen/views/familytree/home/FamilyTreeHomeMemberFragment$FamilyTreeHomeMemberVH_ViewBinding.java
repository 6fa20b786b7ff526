/*
 * Connects a member row's layout to its view holder. It looks up the avatar image and name text
 * views into the holder's fields and sends taps on the row root to clickItem. The taps go through
 * a debouncing listener. unbind undoes both, so the holder no longer points at views that may be
 * discarded.
 */
package com.seltanex.soltefen.views.familytree.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyTreeHomeMemberFragment$FamilyTreeHomeMemberVH_ViewBinding implements Unbinder {
    private FamilyTreeHomeMemberFragment.FamilyTreeHomeMemberVH target;

    /**
     * The row root is kept here so unbind can detach its click listener.
     */
    private View view2131297491;

    @UiThread
    public FamilyTreeHomeMemberFragment$FamilyTreeHomeMemberVH_ViewBinding(final FamilyTreeHomeMemberFragment.FamilyTreeHomeMemberVH target,
            View source) {
        this.target = target;

        View view;
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.family_tree_home_member_item_avatar_iv, "field 'mAvatarIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.family_tree_home_member_item_name_tv, "field 'mNameTv'", TextView.class);
        // The "method 'clickItem'" text only labels the exception thrown when the layout has no
        // row root.
        view = Utils.findRequiredView(source, R.id.family_tree_home_member_item_root, "method 'clickItem'");
        view2131297491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyTreeHomeMemberFragment.FamilyTreeHomeMemberVH target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mNameTv = null;

        view2131297491.setOnClickListener(null);
        view2131297491 = null;
    }
}
