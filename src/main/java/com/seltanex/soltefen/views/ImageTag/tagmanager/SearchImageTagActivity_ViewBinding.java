/*
 * Binds SearchImageTagActivity's fields to the views found under a root view and sends clicks on
 * the create button to its onClick through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind clears those fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SearchImageTagActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private SearchImageTagActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View btnCreateView;

    public SearchImageTagActivity_ViewBinding(SearchImageTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchImageTagActivity_ViewBinding(final SearchImageTagActivity target, View source) {
        super(target, source);

        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIV, "field 'avatarIv'", ImageView.class);
        target.searchET = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'searchET'", EditText.class);

        btnCreateView = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
        target.btnCreate = Utils.castView(btnCreateView, R.id.btn_create, "field 'btnCreate'", TextView.class);
        btnCreateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mTagRV = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'mTagRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchImageTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that any later unbind call hits the already-cleared check.
        this.target = null;

        target.avatarIv = null;
        target.searchET = null;
        target.btnCreate = null;
        target.mTagRV = null;

        btnCreateView.setOnClickListener(null);
        btnCreateView = null;

        super.unbind();
    }
}
