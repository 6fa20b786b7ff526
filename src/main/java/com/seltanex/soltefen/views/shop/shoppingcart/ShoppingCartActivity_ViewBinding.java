/*
 * Connects ShoppingCartActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * activity. It also wires the select-all checkbox to onSelectAllChanged and the create button to
 * onClickCreate. unbind undoes all of this at once and may run only once per binding.
 */
package com.seltanex.soltefen.views.shop.shoppingcart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ShoppingCartActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

    /**
     * Kept so unbind can clear the activity's fields; null once unbinding has run.
     */
    private ShoppingCartActivity target;

    /**
     * The two views that carry listeners are remembered so unbind can detach those listeners.
     */
    private View selectAllView;
    private View createView;

    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        // Without an explicit source, the activity window's decor view is searched, and it holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws an exception naming this field and method when the id is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onSelectAllChanged'");
        target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", CheckBox.class);
        selectAllView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onSelectAllChanged(buttonView, isChecked);
            }
        });
        target.mTotalTitle = Utils.findRequiredView(source, R.id.total_title, "field 'mTotalTitle'");
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onClickCreate'");
        target.mBtnCreate = Utils.castView(view, R.id.btn_create, "field 'mBtnCreate'", TextView.class);
        createView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not run onClickCreate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreate();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBlankLayout = Utils.findRequiredView(source, R.id.blank_layout, "field 'mBlankLayout'");
        target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // A second call to unbind is rejected with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity's bound fields read as null.
        target.mSelectAll = null;
        target.mTotalTitle = null;
        target.mTotal = null;
        target.mBtnCreate = null;
        target.mRecyclerView = null;
        target.mBlankLayout = null;
        target.mBottomLayout = null;

        ((CompoundButton) selectAllView).setOnCheckedChangeListener(null);
        // The checkbox and button listeners are removed before the references are dropped, so
        // neither view keeps calling into the activity.
        selectAllView = null;
        createView.setOnClickListener(null);
        createView = null;

        super.unbind();
    }
}
