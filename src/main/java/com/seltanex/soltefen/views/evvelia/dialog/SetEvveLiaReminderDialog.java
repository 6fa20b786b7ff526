/*
 * Offers a single clickable view that opens EvveLiaAddReminderActivity and then closes the dialog.
 * onViewInflated binds the click and fixes the width at 280 dp.
 */
package com.seltanex.soltefen.views.evvelia.dialog;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaAddReminderActivity;

import app.support.BaseDialogFragment;

public class SetEvveLiaReminderDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_daily_shoot_reminder;
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);
        ButterKnife.bind(this, v);

        setSize(DensityUtils.dpToPx(280), null);
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @OnClick({R.id.add_reminder_view})
    public void onViewClicked() {
        // Starts the activity from the fragment's context before dismissing, so the launch does
        // not depend on the dialog still being shown.
        Intent i = new Intent(getContext(), EvveLiaAddReminderActivity.class);
        startActivity(i);
        dismissAllowingStateLoss();
    }

}
