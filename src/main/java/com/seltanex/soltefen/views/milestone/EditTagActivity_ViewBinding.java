/*
 * Butter Knife binding for EditTagActivity. The constructor finds each required view under the
 * given root, assigns it to the activity's field, and routes icon taps through a debouncing
 * listener to clickToSwitchIcon. unbind undoes this.
 */
package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EditTagActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private EditTagActivity target;

    private View mIconIVView;

    @UiThread
    public EditTagActivity_ViewBinding(EditTagActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTagActivity_ViewBinding(final EditTagActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, with a message that names both the field
        // and the click method bound to it.
        view = Utils.findRequiredView(source, R.id.iv_type_icon, "field 'mIconIV' and method 'clickToSwitchIcon'");
        target.mIconIV = Utils.castView(view, R.id.iv_type_icon, "field 'mIconIV'", ImageView.class);
        // The icon view is also kept here so that unbind can clear its listener after the
        // activity's field has been nulled.
        mIconIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToSwitchIcon(p0);
            }
        });
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_milestone_title, "field 'mTitleTV'", EditText.class);
        target.mDescET = Utils.findRequiredViewAsType(source, R.id.tv_milestone_description, "field 'mDescET'", EditText.class);
        target.mBigdataTipsView = Utils.findRequiredViewAsType(source, R.id.edit_tag_bigdata_tips_view, "field 'mBigdataTipsView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditTagActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconIV = null;
        target.mTitleTV = null;
        target.mDescET = null;
        target.mBigdataTipsView = null;

        mIconIVView.setOnClickListener(null);
        mIconIVView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
