/*
 * Binds the four views of AccountTransferResultActivity from its layout into the activity's
 * fields, on top of the bindings made by the parent ExtraToolbarBoundActivity binding, and clears
 * them again on unbind.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AccountTransferResultActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private AccountTransferResultActivity target;

    public AccountTransferResultActivity_ViewBinding(AccountTransferResultActivity target) {
        // With no root view given, the activity window's decor view is searched, so every id in
        // the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AccountTransferResultActivity_ViewBinding(AccountTransferResultActivity target, View source) {
        super(target, source);
        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountTransferResultActivity target = this.target;
        // Clearing target on the first unbind makes a second call fail here instead of silently
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarIv = null;
        target.infoTv = null;
        target.nameTv = null;
        target.phoneTv = null;

        // The parent's bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
