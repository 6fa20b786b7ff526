/*
 * Shows a request notification: one avatar and a message whose wording depends on how many members
 * are named. The avatar list is configured once in the constructor to show a single 40dp avatar
 * with a 2-width white border and no overflow avatar. Each bind then resolves the comma-separated
 * ids in who into members. A tap on the card is forwarded to the click listener together with the
 * bound notification.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.familytree.widgets.FamilyMemberAvatarListView;

import java.util.List;

import app.babies.FamilyMemberCache;


public class NotificationApplyHolder extends BaseHolder {
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.avatarListView)
    FamilyMemberAvatarListView avatarListView;
    @BindView(R.id.shadowView)
    CardView shadowView;

    public NotificationApplyHolder(View itemView) {
        super(itemView);
        // These settings do not depend on the model, so they are applied once per holder; bind
        // only supplies the member data.
        avatarListView.setNeedFirstAvatarSpace(false);
        avatarListView.setMaxShow(1);
        avatarListView.setAvatarDpSize(40);
        avatarListView.setSpaceDpSize(20);
        avatarListView.setShowMoreAvatar(false);
        // Passes the color resource id, not a resolved color value.
        avatarListView.setBorderColor(R.color.white);
        avatarListView.setBorderWidth(2);

        tvMessage.setGravity(Gravity.END);

        shadowView.setOnClickListener(v -> {
            // Copies the listener to a local before the null check; with no listener set, the tap
            // is ignored. The notification is read at click time, so it is the model bound most
            // recently.
            NotificationClickListener listener = clickListener;
            if (null != listener) {
                listener.onNotificationItemClick(notification);
            }
        });
    }

    @Override
    public void bind(NotificationV2Model notification, List payloads) {
        super.bind(notification, payloads);

        // For example, "12,34" gives two ids, which selects notification_somebody_apply_2
        // formatted with 2. A value with no comma gives one id and selects the _1 string.
        String[] who = notification.who.split(",");
        avatarListView.setData(FamilyMemberCache.getInstance().getMembersByIds(who));
        tvMessage.setText((who.length == 1 ? ResourceUtils.getFormattedString(R.string.notification_somebody_apply_1, who.length)
                : ResourceUtils.getFormattedString(R.string.notification_somebody_apply_2, who.length)));
    }
}
