/*
 * Binds MemberBabyListActivity's babyListView field to the ListView in its layout, after the
 * superclass has bound its own views, and clears the field in unbind. The lookup throws if the id
 * is missing or the view is not a ListView. unbind throws if it is called a second time.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MemberBabyListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private MemberBabyListActivity target;

    public MemberBabyListActivity_ViewBinding(MemberBabyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberBabyListActivity_ViewBinding(MemberBabyListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.babyListView = Utils.findRequiredViewAsType(source, R.id.detail_relative_babyList, "field 'babyListView'", ListView.class);

    }

    @Override
    public void unbind() {
        MemberBabyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.babyListView = null;

        super.unbind();
    }
}
