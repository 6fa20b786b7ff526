/*
 * Offers a choice between creating a new baby record and adding an existing one, each opening its
 * own activity. The static showIt overloads build the dialog, apply only the options that are
 * non-null, and show it. The new-baby option requires network access and passes the return-home
 * flag, which defaults to false when never set.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.baby.AddBabyActivity;
import com.seltanex.soltefen.views.baby.AddOldBabyActivity;
import com.soltefen.thcommon.util.NetworkUtils;

public class DialogAddNewOrOldBaby extends BaseDialog implements View.OnClickListener {
    private RelativeLayout addNewBabyBtn;
    private RelativeLayout addOldBabyBtn;

    /**
     * Boxed so an unset value stays null; it is treated as false when launching.
     */
    private Boolean mJustFinish;
    private String mFromWhere;
    private Boolean mErrorToast;

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_add_new_baby;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        addNewBabyBtn = v.findViewById(R.id.danb_createNewBabyBtn);
        addOldBabyBtn = v.findViewById(R.id.danb_createOldBabyBtn);

        addNewBabyBtn.setOnClickListener(this);
        addOldBabyBtn.setOnClickListener(this);

        // Fixed size of 270 by 200 dp.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(270), DeviceUtils.dpToPx(200));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danb_createNewBabyBtn:
                if (!NetworkUtils.isNetAvailable()) {
                    THToast.show(R.string.prompt_network_error);
                    // Returning here skips the dismiss below, so the dialog stays open after the
                    // network toast.
                    return;
                }
                AddBabyActivity.launchActivity(getContext(), true, false, mJustFinish!=null ? mJustFinish : false , false , "from_old_user");
                break;
            case R.id.danb_createOldBabyBtn:
                // The existing-baby path has no network check and passes null as its second
                // argument.
                AddOldBabyActivity.launchActivity(getContext() , null);
                break;
        }
        dismiss();
    }

    public void setJustFinish(boolean justFinish) {
        this.mJustFinish = justFinish;
    }

    public static void showIt(String fromWhere , FragmentManager fragmentManager) {
        showIt(fromWhere , null , fragmentManager);
    }

    public static void showIt(String fromWhere , Boolean returnHome , FragmentManager fragmentManager) {
        showIt(fromWhere , returnHome , null , fragmentManager);
    }

    public static void showIt(String fromWhere , Boolean returnHome , Boolean errorToast , FragmentManager fragmentManager) {
        DialogAddNewOrOldBaby dlg = new DialogAddNewOrOldBaby();
        if(returnHome != null)
            dlg.setJustFinish(returnHome);
        if(errorToast != null)
            dlg.setErrorToast(errorToast);
        dlg.setFromWhere(fromWhere);
        dlg.show(fragmentManager);
    }

    public void setFromWhere(String fromWhere) {
        this.mFromWhere = fromWhere;
    }

    public void setErrorToast(Boolean errorToast) {
        this.mErrorToast = errorToast;
    }
}
