/*
 * Lists a baby's insurance entries and lets the user dial an insurer or add a new entry. The baby
 * id comes from the "baby_id" extra that launchActivity sets. initActivityBaseView builds the list
 * and wraps it in a loading holder, and loadDataOnCreate creates an InsuranceManageHelper and
 * starts a fetch. The helper reports back through refreshList or showErrorUI, which switch the
 * holder between content, empty and error states, and a retry repeats the fetch through
 * onDelayedRun.
 */
package com.seltanex.soltefen.views.ImageTag.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.ImageTag.insurance.adapter.InsuranceListAdapter;
import com.seltanex.soltefen.views.ImageTag.insurance.bean.InsuranceModelForServer;
import com.seltanex.soltefen.views.ImageTag.insurance.edit.InsuranceEditActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;

public class InsuranceManageActivity extends ActivityBase {
    @BindView(R.id.rv_insurance)
    RecyclerView mInsuranceRV;

    InsuranceListAdapter mAdapter;
    InsuranceManageHelper mHelper;
    /**
     * Last server result; the add-insurance action does nothing until it is set.
     */
    InsuranceModelForServer model;

    long babyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Defaults to -1 when the extra is absent.
        babyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();
        setTitle(null);
        mInsuranceRV.setLayoutManager(new LinearLayoutManager(InsuranceManageActivity.this));
        mAdapter = new InsuranceListAdapter(InsuranceManageActivity.this, babyId, listener);
        mInsuranceRV.setAdapter(mAdapter);
        // mHolder must exist before loadDataOnCreate calls showLoading. withRetry(this) sends the
        // retry action to onDelayedRun (through run()).
        mHolder = THLoadingHelper.getDefault().wrap(mInsuranceRV).withRetry(this);
    }

    private THLoadingHelper.Holder mHolder;

    @Override
    protected void loadDataOnCreate() {
        mHelper = new InsuranceManageHelper(InsuranceManageActivity.this, babyId);
        mHolder.showLoading();
        mHelper.startBackgroundGetData();
    }

    public void refreshList(InsuranceModelForServer entity) {
        // A null result shows the empty state and keeps the previous model.
        if (entity != null) {
            mHolder.showContent();
            model = entity;
            // Header info comes from the whole model, and the rows come from its moment_tags.
            mAdapter.setHeaderInfo(model);
            mAdapter.setData(model.moment_tags);
        } else {
            mHolder.showEmpty();
        }
    }

    public void showErrorUI() {
        mHolder.showError();
    }

    @Override
    public void onDelayedRun() {
        // Repeats the steps of loadDataOnCreate, so mHelper must already exist.
        mHolder.showLoading();
        mHelper.startBackgroundGetData();
    }

    InsuranceListAdapter.OnInsuranceItemClickListener listener = new InsuranceListAdapter.OnInsuranceItemClickListener() {
        @Override
        public void onPhoneClick(int type, TagEntity tagEntity) {
            DeviceUtils.call(tagEntity.insurance_phone);
        }

        @Override
        public void onAddInsuranceClick() {
            // Ignored until a load has delivered a model, because its id is passed to the editor.
            if (model == null) {
                return;
            }
            InsuranceEditActivity.launchActivity(InsuranceManageActivity.this, null, babyId, model.id, -1);
        }
    };

    public void refreshItem(int position) {
        // Positions at or past the adapter's item count are ignored, since notifying them would be
        // out of range.
        if (mAdapter != null && mAdapter.getItemCount() > position) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            // Releases the helper when the screen is destroyed.
            mHelper.destory();
        }
    }

    public static void launchActivity(Context context, long babyID) {
        Intent intent = new Intent(context, InsuranceManageActivity.class);
        intent.putExtra("baby_id", babyID);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_insurance_manage;
    }
}
