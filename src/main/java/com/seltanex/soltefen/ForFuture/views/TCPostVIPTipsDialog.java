/*
 * Dialog with a fixed layout whose done button opens the VIP policy screen for the current baby,
 * passing "dlg_tc" as the third argument, and then dismisses itself.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;

public class TCPostVIPTipsDialog extends BaseDialog{

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_tc_vip_post;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        v.findViewById(R.id.dialog_tc_vip_post_doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The baby id is read when the button is clicked, not when the dialog is built.
                CyteTro_PolicyV2_Activity.launch(getContext(), BabyProvider.getInstance().getCurrentBabyId(), "dlg_tc");
                TCPostVIPTipsDialog.this.dismiss();
            }
        });
    }
}
