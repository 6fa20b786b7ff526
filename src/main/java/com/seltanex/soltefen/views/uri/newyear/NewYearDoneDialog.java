/*
 * Shows a 330dp-wide image dialog that, when its image is tapped, opens NewYearActivity for a
 * resolved baby id, and it closes on any click it handles. launch builds the dialog, stores the
 * image source, makes it non-cancelable and shows it. initView later loads that source or a
 * bundled drawable, so setBG must run before the view is created.
 */
package com.seltanex.soltefen.views.uri.newyear;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;

public class NewYearDoneDialog extends BaseDialog implements View.OnClickListener {

    ImageView mIV;
    /**
     * Image source for the background; null or empty selects the bundled drawable.
     */
    String mBG;

    @Override
    public int getLayoutInflate() {
        return R.layout.newyear_done_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(330.0), null);

        mIV = rootView.findViewById(R.id.newyear_dialog_bg);
        rootView.findViewById(R.id.newyear_dialog_bg).setOnClickListener(this);

        if(!TextUtils.isEmpty(mBG)) {
            ImageLoaderHelper.getInstance().showFitByWidth(mBG, mIV, DeviceUtils.dpToPx(330.0), null);
        }else{
            mIV.setImageResource(R.drawable.newyear_dialog_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.newyear_dialog_bg) {
            // -1 means no baby id has been found yet.
            long babyId = -1L;
            // In family tree mode the selected member's baby id wins; without one, the baby id of
            // the latest current member is looked up.
            if (Global.isFamilyTree()) {
                IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
                if (member != null && member.getBabyId() != -1) {
                    babyId = member.getBabyId();
                } else {
                    babyId = MemberProvider.getInstance().getBabyIdByMemberId(MemberProvider.getInstance().getLatestCurrentMemberId());
                }
            }
            // Outside family tree mode, or when the lookups gave -1, the current baby is used.
            if (babyId == -1) {
                babyId = BabyProvider.getInstance().getCurrentBabyId();
            }
            NewYearActivity.launchNewYearActivity(getContext(), babyId);
        }

        // Runs for every click this listener receives, not only the image.
        dismiss();
    }

    public void setBG(String bg) {
        mBG = bg;
    }

    public static void launch(FragmentManager fm, String bg) {
        NewYearDoneDialog d = new NewYearDoneDialog();
        d.setBG(bg);
        d.setCancelable(false);
        d.show(fm);
    }
}
