/*
 * Shows a confirmation screen once an insurance entry is finished, naming the insured person. The
 * launcher posts the InsuranceModel as a sticky EventBus event, and getIntentDataInActivityBase
 * takes it and removes it. The title is always set, but the screen finishes at once if no model
 * arrived. Its one button opens the full insurance list and closes this screen.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.insurance.allInsList.AllInsListActivity;

import org.greenrobot.eventbus.EventBus;

public class InputInsSuccessActivity extends ActivityBase {
    @BindView(R.id.tvContent)
    TextView tvContent;

    /**
     * Model handed over through the sticky event. It stays null when the launcher had none to
     * post.
     */
    InsuranceModel mData;

    /** Set by DaggerInputInsSuccessComponent when a component injects this screen. */
    InputInsSuccessPresenter mPresenter;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // The event is removed right after it is read, so a later launch of this screen cannot
        // pick up a stale model.
        mData = EventBus.getDefault().getStickyEvent(InsuranceModel.class);
        EventBus.getDefault().removeStickyEvent(InsuranceModel.class);
    }

    @Override
    protected void loadDataOnCreate() {
        Global.saveInsDraft(null);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(Global.getString(R.string.label_input_ins_success_title));
        // initActivityBaseView needs getIntentDataInActivityBase to have run first. A null model
        // means there is no name to show, so the screen closes instead.
        if(mData == null) {
            finish();
            return ;
        }

        tvContent.setText(Global.getString(R.string.label_input_ins_success_confirm, mData.insuredName));
    }

    @OnClick(R.id.tvSeeIns)
    public void onClick(View v) {
        if(v.getId() == R.id.tvSeeIns){
            AllInsListActivity.startAllInsListActivity(this);
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.layout_vip_ins_input_success;
    }

    /**
     * A null model posts nothing, so the screen will finish itself. An Activity caller starts it
     * with request code 325 so that it can get a result back, and any other context starts it
     * plainly.
     */
    public static void startInputInsSuccessActivity(Context context, InsuranceModel ins) {
        Intent intent = new Intent(context, InputInsSuccessActivity.class);
        if(ins != null) {
            EventBus.getDefault().postSticky(ins);
        }

        if(context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 325);
        }
        else {
            context.startActivity(intent);
        }
    }
}
