/*
 * Feeds a RecyclerView with baby rows built from a VipStateBean. When current_vip is false, each
 * baby gets a member row. When it is true, bound babies come first, then empty add-baby rows up to
 * a target count, then a final fold row showing up to three unbound babies' avatars if any exist.
 * getItemCount, getItemViewType and onBindViewHolder must agree on this layout. Each setter calls
 * notifyDataSetChanged, and tapping a member row opens either the add-baby screen or a member
 * status list.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.VipStateBean;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class CyteTroMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Outside single-baby mode, getItemCount returns 0 while this is null, so no rows are bound
     * until it is set.
     */
    private VipStateBean data;
    private Baby tmpSingleBaby;
    /**
     * Null means no count has been set. Once set, the VIP row count becomes the bound count plus
     * this value, replacing the placeholder minimum.
     */
    private Integer rest_binded_count;
    /**
     * Minimum number of rows before the fold row for a VIP account: 4 in family-tree mode,
     * otherwise 3. It is read once, when the adapter is built.
     */
    private int ADD_BABY_ZHANWEI_COUNT = Global.isFamilyTree() ? 4 : 3;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 1 is the fold row, which getItemViewType returns for the last VIP position;
        // every other type gets a member row.
        if(viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_detail_member_fold_vh, null);
            return new FoldVH(v);

        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_detail_member_normal_vh, null);
            return new NormalVH(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(isSingleBabyMode()){
            ((NormalVH)holder).setData(isSingleBabyMode(), data, tmpSingleBaby);
            return;
        }

        if(data.current_vip) {

            //1.线上绑定的孩子
            if (data.positionLessBindedCount(position)){

                ((NormalVH)holder).setData(isSingleBabyMode(), data, data.getBindedBabyByPosition(position));

            }else{

                // Placeholder rows fill the positions from the bound count up to realCount. For
                // example, in family-tree mode with 2 bound babies and no count set, realCount is
                // 4: positions 2 and 3 get add-baby rows and position 4 gets the fold row.
                int realCount = ADD_BABY_ZHANWEI_COUNT;
                if(rest_binded_count != null){
                    realCount = data.getBindedCount() + rest_binded_count;
                }

                if(position < realCount){
                    //2.未绑定的孩子
                    ((NormalVH)holder).setData(isSingleBabyMode(), data, null);

                }else {
                    //3.折叠按钮
                    ((FoldVH)holder).setData(data);
                }
            }

        }else{//普通账户

            ((NormalVH)holder).setData(isSingleBabyMode(), data, data.getAllBabyByPosition(position));
        }
    }

    @Override
    public int getItemCount() {

        if(isSingleBabyMode()){
            return 1;
        }

        if(data == null){
            return 0;
        }else if(data.current_vip) {
            int realCount = data.getBindedCount();
            // A set count replaces the placeholder minimum. A VIP account with 1 bound baby and a
            // count of 1 therefore shows 2 member rows instead of 3 or 4.
            if(rest_binded_count != null){
                realCount += rest_binded_count;
            }else if (realCount < ADD_BABY_ZHANWEI_COUNT) {//至少显示占位数量的BB
                realCount = ADD_BABY_ZHANWEI_COUNT;
            }

            // Adds one row for the fold row, only when unbound babies exist.
            return realCount + (data.isUnbindedEmpty() ? 0 : 1);

        }else{
            return data.getAllCount();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if(isSingleBabyMode()){
            return 0;
        }

        if(data == null || !data.current_vip || data.isUnbindedEmpty()){
            return 0;
        }

        //最后一个视图为折叠视图
        if(position == getItemCount() - 1){
            return 1;
        }

        return 0;
    }

    public void setData(VipStateBean data) {

        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns false here. While it does, the single-baby branches of getItemCount, getItemViewType
     * and onBindViewHolder are skipped.
     */
    public boolean isSingleBabyMode(){
        return false;
    }

    public void setData(Baby tmpSingleBaby) {
        this.tmpSingleBaby = tmpSingleBaby;
        notifyDataSetChanged();
    }

    public void setUnbindCount(int count) {

        rest_binded_count = count;
        notifyDataSetChanged();
    }

    /**
     * 未绑定的孩子的折叠状态
     */
    public class FoldVH extends RecyclerView.ViewHolder{

        @BindView(R.id.family_header_fold_more) ImageView moreView;
        @BindViews({R.id.family_header_fold_iv1 , R.id.family_header_fold_iv2, R.id.family_header_fold_iv3}) ImageView [] as;

        private VipStateBean vipStateData;

        public FoldVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(VipStateBean vipStateData){

            this.vipStateData = vipStateData;

            if(!vipStateData.isUnbindedNull()){

                moreView.setVisibility(this.vipStateData.isUnbindedEmpty() ? View.GONE : View.VISIBLE);

                // Fixed at 3 to match the three bound avatar views. Slot i shows the i-th unbound
                // baby when there is one and is hidden otherwise, so 2 unbound babies show two
                // avatars and hide the third.
                for(int i = 0; i < 3; i++){

                    if(i < vipStateData.getUnbindedCount()){

                        ViewHelper.showBabyCircleAvatar(vipStateData.getUnbindedBabyByPosition(i), as[i]);

                        as[i].setVisibility(View.VISIBLE);

                    }else{
                        as[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 正常头像
     */
    public class NormalVH extends RecyclerView.ViewHolder{

        @BindView(R.id.vip_detail_member_normal_pb) RingProgressBar pb;
        @BindView(R.id.vip_detail_member_normal_avatar_iv) ImageView avatar;
        @BindView(R.id.vip_detail_member_normal_vip_iv) ImageView vip;
        @BindView(R.id.vip_detail_member_normal_name_tv) TextView name;
        @BindView(R.id.vip_detail_member_normal_desc_tv) TextView desc;

        Baby baby;
        boolean isSingleBabyMode;
        VipStateBean vipStateData;

        public NormalVH(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores its arguments for clickRoot, then fills the row either as an add-baby
         * placeholder, when baby is null, or from that baby. vipStateData must be non-null for a
         * null baby.
         */
        public void setData(boolean isSingleBabyMode, VipStateBean vipStateData, Baby baby){

            this.baby = baby;
            this.vipStateData = vipStateData;
            this.isSingleBabyMode = isSingleBabyMode;

            if(baby == null){

                pb.setProgress(0);
                avatar.setImageResource(R.drawable.vip_add_baby_avatar);
                vip.setImageBitmap(null);

                // When unbound babies exist, the label is the authorize_baby string; otherwise it
                // is add_another_baby2.
                if(!vipStateData.isUnbindedEmpty()){

                    name.setText(R.string.authorize_baby);

                }else {
                    name.setText(R.string.add_another_baby2);
                }

                desc.setText(null);

            }else {
                ViewHelper.showBabyCircleAvatar(baby, avatar);

                // Badge precedence: a VIP account shows the VIP badge, a non-VIP account with a
                // positive vip_expiration shows the expired badge, and any other account hides the
                // badge.
                if(baby.isVipAccount()){
                    vip.setImageResource(R.drawable.timeline_member_vip);
                    vip.setVisibility(View.VISIBLE);

                } else if(baby.vip_expiration > 0){
                    vip.setImageResource(R.drawable.bb_vip_expired);
                    vip.setVisibility(View.VISIBLE);

                } else {
                    vip.setImageBitmap(null);
                    vip.setVisibility(View.GONE);
                }

                if (Global.isFamilyTree()){
                    // In family-tree mode the name comes from the member record. When no member is
                    // found the baby's own display name is used.
                    IMember member = MemberProvider.getInstance().getMemberByBabyId(baby.id);
                    if (member == null) {
                        name.setText(baby.getDisplayName());
                    } else if (member.isMyself()) {
                        name.setText(member.getMDisplayName());
                    } else {
                        name.setText(member.getMName());
                    }
                } else {
                    name.setText(baby.getDisplayName());
                }

                // Float division keeps the fraction before scaling, and the cast truncates. With
                // 950 of 1000 used, the result is 95.
                int progress_percent = (int)(((float)baby.space_used / baby.total_space) * 100);

                pb.setProgress(progress_percent);

                // Description precedence: VIP (the ring is reset to 0), then expired, then over
                // quota, then above 90% (only the bare percentage is shown), else the
                // vip_state_used string. With 500 of 1000 used, that string is filled with 50.
                if(baby.isVipAccount()){

                    pb.setProgress(0);
                    desc.setText(R.string.vip_state_viped_desc);

                } else if(baby.vip_expiration > 0){
                    desc.setText(R.string.vip_state_exvip_desc);

                } else   if (baby.space_used > baby.total_space){

                    desc.setText(R.string.vip_state_over);

                }else if((float)baby.space_used / baby.total_space > 0.9f) {

                    desc.setText(progress_percent + "%");

                }else {
                    desc.setText(Global.getString(R.string.vip_state_used, progress_percent));
                }

                if (isSingleBabyMode) {
                    desc.setVisibility(View.GONE);
                }
            }

        }

        @OnClick(R.id.vip_detail_member_normal_root)
        void clickRoot(View v){

            if(!isSingleBabyMode) {

                // In this branch, an add-baby row with no unbound babies (or no state at all)
                // starts adding a baby. An add-baby row while unbound babies exist, or any real
                // baby row, opens the member status list with the current state.
                if ((baby == null) && (vipStateData == null || vipStateData.isUnbindedEmpty())) {
                    //config button => add baby
                    AddBabyNewActivity.start(v.getContext());

                } else {

                    FamilyMemberStatusListActivity.launchActivity(v.getContext(), vipStateData);
                }
            }
        }
    }
}
