/*
 * Connects MyQRCodeActivity's view fields to the inflated layout and clears them again. The
 * constructor first lets the parent binding run, then looks up six required views by id, each
 * checked against its expected type. unbind nulls those fields and then lets the parent unbind.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import binding.ViewFinder;

public class MyQRCodeActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Held so unbind can reach the activity. It becomes null after unbinding, which marks the
     * binding as cleared.
     */
    public MyQRCodeActivity target;

    @UiThread
    public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.qrcodeIv = ViewFinder.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcodeIv'", ImageView.class);
        target.avatarIv = ViewFinder.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
        target.ageTv = ViewFinder.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
        target.nameTv = ViewFinder.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.qrcodeIdTv = ViewFinder.findRequiredViewAsType(source, R.id.qrcodeIdTv, "field 'qrcodeIdTv'", TextView.class);
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MyQRCodeActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcodeIv = null;
        target.avatarIv = null;
        target.ageTv = null;
        target.nameTv = null;
        target.qrcodeIdTv = null;
        target.rootLayout = null;

        // The parent is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
