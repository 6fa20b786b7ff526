/*
 * Binds EditRelationActivity's title text, tab indicator and view pager fields from its layout.
 * Binding throws if any id is missing or has the wrong view type. unbind clears those fields a
 * single time and then hands off to the toolbar binding's unbind. A second call to unbind throws.
 */
package com.seltanex.soltefen.views.familytree.relation.edit;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class EditRelationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private EditRelationActivity target;

    /**
     * Uses the decor view, so the activity's content must be set before this constructor is
     * called.
     */
    public EditRelationActivity_ViewBinding(EditRelationActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public EditRelationActivity_ViewBinding(EditRelationActivity target, View view) {
        super(target, view);
        // Stored so that unbind knows which fields to clear and can detect a repeated call.
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", TabPageAnimIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        EditRelationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.indicator = null;
        target.viewPager = null;

        super.unbind();
    }
}
