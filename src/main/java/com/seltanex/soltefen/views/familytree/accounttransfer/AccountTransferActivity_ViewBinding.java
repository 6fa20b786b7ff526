/*
 * Looks up AccountTransferActivity's three text views and its turn-over button in the given root
 * and routes the button's clicks to onClick. unbind undoes all of it.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AccountTransferActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

    private AccountTransferActivity target;

    private View doneBtnView;

    public AccountTransferActivity_ViewBinding(AccountTransferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountTransferActivity_ViewBinding(AccountTransferActivity target, View source){
        super(target, source);

        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);

        // The button is both a field and a click source, so one lookup serves both. castView
        // checks that the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.turn_over_btn, "field 'doneBtn' and method 'onClick'");
        target.doneBtn = Utils.castView(view, R.id.turn_over_btn, "field 'doneBtn'", TextView.class);
        doneBtnView = view;
        // Debouncing ignores a click that arrives right after a handled one, so one tap cannot
        // launch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AccountTransferActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.titleTv = null;
        target.infoTv = null;
        target.tipsTv = null;
        target.doneBtn = null;


        // Removing the listener stops the button from reaching the activity after unbind.
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;
        super.unbind();
    }

}
