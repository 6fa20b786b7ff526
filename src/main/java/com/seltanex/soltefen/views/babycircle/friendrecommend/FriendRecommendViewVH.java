/*
 * Fills one friend-recommendation card from a FriendRecommendServerBean.Content and reacts to taps
 * on it. A row with no baby and a reason of "header" (in any case) is drawn as a prompt to go and
 * edit info. Any other row shows the baby's name, avatar, gender icon, parent, invite source, and
 * either an add button or a status label. onClick reads the data that setData stores, so setData
 * must run before the first tap.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.ChooseBabyEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

import org.greenrobot.eventbus.EventBus;

public class FriendRecommendViewVH extends BaseHolder {

    @BindView(R.id.tv_edit_tips)    public TextView editTipsTv;
    @BindView(R.id.tv_baby_name)    public TextView babyNameTv;
    @BindView(R.id.tv_parent_name)  public TextView parentNameTv;
    @BindView(R.id.tv_source)       public TextView sourceTv;
    @BindView(R.id.tv_status)       public TextView statusTv;
    @BindView(R.id.tv_add_baby)     public TextView addBabyTv;
    @BindView(R.id.iv_baby_avatar)  public ImageView avaterIv;
    @BindView(R.id.iv_vip)          public ImageView vipIv;

    /**
     * Written by setData and read by onClick to decide which screen or event a tap leads to.
     */
    public FriendRecommendServerBean.Content data;

    public FriendRecommendViewVH(View itemView) {
        super(itemView);
    }

    public void setData(FriendRecommendServerBean.Content data){
        this.data = data;

        // Header rows return here, before any use of data.baby, so their null baby is never
        // dereferenced.
        if(data.baby == null && "header".equalsIgnoreCase(data.reason)){
            avaterIv.setImageResource(R.drawable.icon_circle_recommend_tips);
            addBabyTv.setText(R.string.go_edit_info);
            editTipsTv.setVisibility(View.VISIBLE);
            babyNameTv.setVisibility(View.INVISIBLE);
            parentNameTv.setVisibility(View.INVISIBLE);
            statusTv.setVisibility(View.GONE);
            addBabyTv.setVisibility(View.VISIBLE);
            vipIv.setVisibility(View.GONE);
            return;
        }

        // Each branch sets all six visibilities that the other branch changes, so a holder reused
        // for a different row keeps none of the earlier row's visibility state.
        addBabyTv.setText(R.string.addFriends_plus);
        editTipsTv.setVisibility(View.GONE);
        babyNameTv.setVisibility(View.VISIBLE);
        parentNameTv.setVisibility(View.VISIBLE);
        vipIv.setVisibility(data.baby.isVipAccount() ? View.VISIBLE : View.GONE);

        ViewHelper.showBabyCircleAvatar(data.baby, avaterIv);

        parentNameTv.setText(Global.getString(R.string.family_des, data.relative_user));
        babyNameTv.setText(data.baby.getDisplayName());
        babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(data.baby.isGirl() ? R.drawable.ic_female : R.drawable.ic_male), null);

        // sourceTv is written only here, so a header row keeps whatever source text the view
        // already held.
        sourceTv.setText(Global.getString(R.string.invite_from, Global.getString(Global.isOverseaAccount() ? R.string.trans_share_facebook_visible : R.string.wechat)));

        // This is an exact, case-sensitive match: state "addable" shows the add button, while any
        // other value, null included, hides it and shows statusTv.
        if ("addable".equals(data.state)) {
            addBabyTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
        } else {
            addBabyTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_root, R.id.tv_add_baby, R.id.iv_invite_close})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_invite_close:
                break;
            case R.id.rl_root:
            {
                // This is the negation of the header test, so only real recommendation rows open
                // the detail screen and log the click event.
                if(data.baby != null || !"header".equalsIgnoreCase(data.reason)) {
                    FriendDetailActivity.startFriendDetailActivity(v.getContext(), data);
                    UmengCommitHelper.onEvent(v.getContext(), "babycircle_recommend_item_click");
                }
                break;
            }
            case R.id.tv_add_baby:
            {
                // Header rows go to CommLocationActivity and return early, so no ChooseBabyEvent
                // is posted and no add event is logged.
                if(data.baby == null && "header".equalsIgnoreCase(data.reason)){
                    CommLocationActivity.launchActivity(v.getContext(), -1L);
                    return;
                }
                // The holder does not add the friend itself; it only announces the chosen baby to
                // subscribers on the default EventBus.
                EventBus.getDefault().post(new ChooseBabyEvent(0, data.baby));
                UmengCommitHelper.onEvent(v.getContext(), "babycircle_recommend_add");
            }
                break;
        }
    }
}
