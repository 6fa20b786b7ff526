/*
 * Binds one recommendation row: VIP badge, avatar, family and baby names, gender icon, source, and
 * either the add and delete buttons or a status label. Tapping the row opens the detail screen,
 * and the add and delete buttons post EventBus events; FriendListHelper handles the delete event
 * by removing the row.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.ChooseBabyEvent;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.RecommendDeleteEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

import org.greenrobot.eventbus.EventBus;

public class FriendListItemViewVH extends BaseHolder {
    @BindView(R.id.iv_baby_avatar)
    public ImageView avaterIv;
    @BindView(R.id.tv_baby_name)
    public TextView babyNameTv;
    @BindView(R.id.tv_parent_name)
    public TextView parentNameTv;
    @BindView(R.id.tv_source)
    public TextView sourceTv;
    @BindView(R.id.tv_status)
    public TextView statusTv;
    @BindView(R.id.ll_btn_layout)
    public LinearLayout btnLayout;
    /**
     * Replaced on each setData call; the click handlers act on whichever content was bound last.
     */
    public FriendRecommendServerBean.Content data;

    @BindView(R.id.iv_vip)
    public ImageView vipIv;

    public FriendListItemViewVH(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.rl_root, R.id.tv_add, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                FriendDetailActivity.startFriendDetailActivity(view.getContext(), data);
                break;
            case R.id.tv_add:
                EventBus.getDefault().post(new ChooseBabyEvent(1, data.baby));
                break;
            case R.id.tv_delete:
                // Handled by FriendListHelper, which asks the activity to remove this content from
                // the list.
                EventBus.getDefault().post(new RecommendDeleteEvent(data));
                break;
        }
    }

    public void setData(FriendRecommendServerBean.Content data){
        this.data = data;
        // data.baby is dereferenced here without a check, so setData needs a non-null baby.
        vipIv.setVisibility(data.baby.isVipAccount() ? View.VISIBLE : View.GONE);

        ViewHelper.showBabyCircleAvatar(data.baby, avaterIv);

        parentNameTv.setText(Global.getString(R.string.family_des, data.relative_user));
        babyNameTv.setText(data.baby.getDisplayName());
        babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(data.baby.isGirl() ? R.drawable.ic_female : R.drawable.ic_male), null);
        // A null or empty source hides the label.
        sourceTv.setVisibility(TextUtils.isEmpty(data.source) ? View.GONE : View.VISIBLE);
        sourceTv.setText(data.source);
        // Only the state "addable" shows the buttons. Any other value, including null, shows
        // statusTv, whose text is not set here. After refreshFriendState changes the state, the
        // rebind switches the row to the status label.
        if ("addable".equals(data.state)) {
            btnLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
        }
    }
}
