/*
 * Binds a long press on the user header to MyInfoMainFragment.longClickMyInfo, as its ButterKnife
 * @OnLongClick annotation asks, on top of the base fragment bindings; unbind removes the listener
 * and may run only once.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MyInfoMainFragment_ViewBinding extends FragmentBase_ViewBinding {
    private MyInfoMainFragment target;
    private View userBtnView;

    public MyInfoMainFragment_ViewBinding(final MyInfoMainFragment target, View source) {
        super(target, source);

        this.target = target;

        userBtnView = Utils.findRequiredView(source, R.id.myInfo_main_userBtn, "method 'longClickMyInfo'");
        userBtnView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.longClickMyInfo(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoMainFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws here instead of unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        userBtnView.setOnLongClickListener(null);
        userBtnView = null;

        super.unbind();
    }
}
