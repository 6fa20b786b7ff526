/*
 * Shows a dialog about VIP space limits for one baby and sends the user to the policy screen. Call
 * setData before the view is built, because initView looks up the baby by the stored id; if no
 * baby is found, the dialog dismisses itself at once. The button records a statistics event, opens
 * the policy activity with a source tag, then closes the dialog.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro;

import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.vip.VIPManager;

public class VIPSpaceOverflowDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv;

    /**
     * Stays 0 if setData is never called before initView.
     */
    private long babyId;

    @Override
    public int getLayoutInflate(){return R.layout.dialog_vip_overflow;}

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv = view.findViewById(R.id.dialog_vip_overflow_tv);
        view.findViewById(R.id.dialog_vip_overflow_btn).setOnClickListener(this);

        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if(null == baby){
            dismiss();
            return;
        }

        VIPManager.setVipTipsStr(tv, baby);

        // The width is 270dp converted to pixels; the height argument is null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(270),null);

    }

    public void setData(long babyId){
        this.babyId = babyId;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_vip_overflow_btn){
            THStatisticsUtils.recordEvent(babyId, "vip_dialog");
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(getContext(), babyId, "VIP_Space_Overflow");
            dismiss();
        }
    }
}
