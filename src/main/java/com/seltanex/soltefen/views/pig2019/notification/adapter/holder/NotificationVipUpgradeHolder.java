/*
 * Shows a VIP upgrade notice: the VIP badge, the member found by the notice's baby_id, the
 * message, and a line with the formatted VIP expiration.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

import app.babies.FamilyMemberCache;

public class NotificationVipUpgradeHolder extends BaseHolder {
    @BindView(R.id.iv_vip_img)
    ImageView ivVipImg;
    @BindView(R.id.iv_vip_member_avatar)
    ImageView ivVipMemberAvatar;
    @BindView(R.id.tv_vip_member_name)
    TextView tvVipMemberName;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.tv_vip_upgrade_time)
    TextView tvVipUpgradeTime;

    public NotificationVipUpgradeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model item, List payloads) {
        super.bind(item, payloads);

        ivVipImg.setImageResource(R.drawable.level_vip_light_full);
        // When the cache has no such member, the avatar and name are not touched here.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(item.baby_id);
        if (member != null) {
            member.showMemberAvatar(ivVipMemberAvatar);
            tvVipMemberName.setText(member.getMDisplayName());
        }
        tvVipDesc.setText(item.msg);

        // The L makes the product a long, so a value like 1,700,000,000 becomes 1,700,000,000,000
        // instead of overflowing an int. The formatted date then fills the upgrade-time template.
        String time = DateUtils2.formatDate(item.vip_expiration * 1000L);
        tvVipUpgradeTime.setText(Global.getFormattedString(R.string.notification_vip_upgrade_time_template, time));
    }
}
