/*
 * Shows the babies returned by the server in a three-column grid, with a single button whose
 * action depends on how loading went. A load first shows an uncancellable dialog, then fills the
 * adapter and relabels the button on success or failure. Two flags are shared between
 * loadDataFromServer and clickUpgradeBtn. Before a successful load, the button reloads. With zero
 * items it starts the base class's upgrade animation and server call. With items it opens the card
 * screen with the current list.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.List;

public class UpgradeBabyToFamilyMemberActivity extends UpgradeBabyToFamilyMemberBaseActivity {

    @BindView(R.id.upgrade_baby_to_family_member_rv)
    RecyclerView mRV;
    @BindView(R.id.upgrade_baby_to_family_member_btn)
    TextView mBtn;

    /**
     * This is true only while the latest completed load succeeded, and the click handler reads it
     * to choose between retrying and upgrading.
     */
    private boolean getDataSuccess = false;
    /**
     * This blocks overlapping requests, and both callbacks reset it so later loads can run.
     */
    private boolean isDataLoading = false;

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        mRV.setLayoutManager(new GridLayoutManager(this, 3));
        mRV.setAdapter(new UpgradeBabyToFamilyMemberAdapter());
        // Starts with an empty argument. The label changes on an empty result or a failure, and a
        // non-empty result sets this label again.
        mBtn.setText(Global.getString(R.string.upgrade_baby_to_family_btn, ""));
    }

    @Override
    protected void loadDataOnCreate() {
        loadDataFromServer();
    }

    private void loadDataFromServer() {
        // Extra calls while a request is in flight return here, so only one request and one
        // waiting dialog exist at a time.
        if(isDataLoading) {
            return;
        }
        isDataLoading = true;
        showWaitingUncancelDialog();
        UserServerFactory.getUpgradeToFamilyMemberUsers(new THDataCallback<List<FamilyFeedsServerBean.FamilyFeedsBaby>>() {
            @Override
            public void dataLoadSuccess(int code, List<FamilyFeedsServerBean.FamilyFeedsBaby> data) {
                isDataLoading = false;
                getDataSuccess = true;
                ((UpgradeBabyToFamilyMemberAdapter)mRV.getAdapter()).setData(data);
                // An empty list leaves the grid with zero items, so the next click takes the
                // direct-upgrade branch and the label says so.
                if(data == null || data.isEmpty()) {
                    mBtn.setText(R.string.upgrade_to_family_tree_version);
                } else {
                    mBtn.setText(Global.getString(R.string.upgrade_baby_to_family_btn, ""));
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                // Clearing getDataSuccess turns the next button click into a reload instead of an
                // upgrade.
                mBtn.setText(R.string.btn_retry);
                isDataLoading = false;
                getDataSuccess = false;
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.upgrade_baby_to_family_member_activity;
    }

    @OnClick(R.id.upgrade_baby_to_family_member_btn)
    void clickUpgradeBtn(View v) {
        if(AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Until a load has succeeded the button acts only as a retry, whatever the grid shows.
        if(!getDataSuccess) {
            loadDataFromServer();
            return;
        }

        // With no babies, the animation starts first and then the server is told. The base class's
        // callbacks end the animation and move on to the home screen.
        if(mRV.getAdapter().getItemCount() == 0) {
            showUpgradeAnim(true);
            notifyServerUpgradeSuccess();
        } else {
            // The adapter's own list field is passed on as it is, not a copy.
            List<FamilyFeedsServerBean.FamilyFeedsBaby> list = ((UpgradeBabyToFamilyMemberAdapter)mRV.getAdapter()).getData();
            UpgradeBabyToFamilyMemberCardActivity.launchActivity(this, new UpgradeBabyToFamilyMemberCardActivity.UpgradeBabyToFamilyMemberCardEnterBean(list));
        }
    }

    /**
     * Holds the baby list for the grid. setData refreshes the whole list at once, and getData
     * hands back the adapter's list field itself.
     */
    public static class UpgradeBabyToFamilyMemberAdapter extends BaseRecycleViewAdapter<FamilyFeedsServerBean.FamilyFeedsBaby, UpgradeBabyToFamilyMemberVH> {
        @Override
        public void setData(List<FamilyFeedsServerBean.FamilyFeedsBaby> data) {
            super.setData(data);
            notifyDataSetChanged();
        }

        public List<FamilyFeedsServerBean.FamilyFeedsBaby> getData() {
            return mData;
        }

        @Override
        public UpgradeBabyToFamilyMemberVH createNewViewHolder(View view) {
            return new UpgradeBabyToFamilyMemberVH(view);
        }

        @Override
        public void onBaseBindViewHolder(UpgradeBabyToFamilyMemberVH holder, int position) {
            holder.bindData(getDataWithPosition(position));
        }

        @Override
        public int setLayoutContent() {
            return R.layout.upgrade_baby_to_family_member_vh;
        }
    }

    /**
     * Fills one cell with a baby's avatar, name and note. A tap on the avatar opens that baby's
     * profile picture full screen, with the cell's image view as the source view.
     */
    public static class UpgradeBabyToFamilyMemberVH extends BaseViewHolder<FamilyFeedsServerBean.FamilyFeedsBaby> {
        @BindView(R.id.upgrade_baby_to_family_member_vh_iv)
        ImageView vhiv;
        @BindView(R.id.upgrade_baby_to_family_member_vh_tv)
        TextView vhtv;
        @BindView(R.id.upgrade_baby_to_family_member_vh_tv2)
        TextView vhtv2;

        public UpgradeBabyToFamilyMemberVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FamilyFeedsServerBean.FamilyFeedsBaby data) {
            super.bindData(data);
            data.showAvatar(vhiv);
            vhtv.setText(data.name);
            vhtv2.setText(data.note);
        }

        @OnClick(R.id.upgrade_baby_to_family_member_vh_iv)
        void clickAvatar(View v) {
            // The picture comes from mData, not from the image view, so it is the full
            // profile_picture of the baby shown in this cell.
            BigPhotoShowerActivity.showSinglePhoto(v.getContext(), mData.profile_picture, vhiv);
        }
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, UpgradeBabyToFamilyMemberActivity.class));
    }
}
