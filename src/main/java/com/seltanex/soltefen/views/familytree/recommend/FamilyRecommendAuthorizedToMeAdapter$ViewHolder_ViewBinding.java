/*
 * Binds the avatar, name, age and check views of one FamilyRecommendAuthorizedToMeAdapter row into
 * its ViewHolder fields. unbind clears them again and throws if called a second time.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FamilyRecommendAuthorizedToMeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FamilyRecommendAuthorizedToMeAdapter.ViewHolder target;

    @UiThread
    public FamilyRecommendAuthorizedToMeAdapter$ViewHolder_ViewBinding(FamilyRecommendAuthorizedToMeAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with the named field when the id is missing from the row layout, so a
        // layout mismatch is found when the row is created.
        target.avatar = Utils.findRequiredViewAsType(
                source,
                2131361930,
                "field 'avatar'",
                android.widget.ImageView.class
        );
        target.name = Utils.findRequiredViewAsType(
                source,
                2131361933,
                "field 'name'",
                android.widget.TextView.class
        );
        target.age = Utils.findRequiredViewAsType(
                source,
                2131361929,
                "field 'age'",
                android.widget.TextView.class
        );
        target.cb = Utils.findRequiredViewAsType(
                source,
                2131361932,
                "field 'cb'",
                android.widget.ImageView.class
        );
    }

    /**
     * Nulls the holder's view fields, and nulls target first so a repeated call fails at the check
     * above.
     */
    @Override
    public void unbind() {
        FamilyRecommendAuthorizedToMeAdapter.ViewHolder target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.age = null;
        target.cb = null;
    }
}
