/*
 * Looks up AccountClaimActivity's four views in the given root and connects its two answer
 * buttons. Both buttons route to the single onClick, which tells them apart by view id. unbind
 * reverses all of this by nulling the fields and removing the listeners.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AccountClaimActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

    private AccountClaimActivity target;

    /**
     * Kept so that unbind can remove the click listeners from these buttons.
     */
    private View isMeBtnView;
    private View notMeBtnView;

    public AccountClaimActivity_ViewBinding(AccountClaimActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public AccountClaimActivity_ViewBinding(final AccountClaimActivity target, View source){
        super(target, source);

        this.target = target;
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'tipsTv'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.is_me_btn, "method 'onClick'");
        isMeBtnView = view;
        // The debouncing listener ignores a click that arrives right after a handled one, so a
        // double tap does not answer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.not_me_btn, "method 'onClick'");
        notMeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountClaimActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.avatarIv = null;
        target.nameTv = null;
        target.birthTv = null;
        target.tipsTv = null;

        // Listeners are removed before the references are dropped, so the buttons no longer reach
        // the activity.
        isMeBtnView.setOnClickListener(null);
        isMeBtnView = null;
        notMeBtnView.setOnClickListener(null);
        notMeBtnView = null;

        super.unbind();
    }

}
