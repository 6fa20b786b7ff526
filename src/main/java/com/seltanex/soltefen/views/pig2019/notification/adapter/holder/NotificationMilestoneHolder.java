/*
 * Fills a milestone notification row: the message, and, when the baby's member is known, the
 * milestone date, a title naming the member and a click that opens that member's photo grid. If no
 * member is found, the date is hidden and any click is removed.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;

import java.util.Calendar;

import java.util.List;

public class NotificationMilestoneHolder extends BaseHolder {

    @BindView(R.id.tv_milestone_message)
    TextView tvMilestoneMessage;
    @BindView(R.id.tv_milestone_days)
    TextView tvMilestoneDays;
    @BindView(R.id.btn_milestone_add)
    TextView btnMilestoneAdd;

    public NotificationMilestoneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model data, List<NotificationV2Model> allData) {
        super.bind(data, allData);

        tvMilestoneMessage.setText(data.msg);
        // Every field below except the message depends on this lookup by baby_id.
        IMember member = MemberProvider.getInstance().getMemberByBabyId(data.baby_id);
        if (member != null) {
            // The milestone date is the member's birthday plus data.days days; for example, a days
            // value of 100 gives the date 100 days after the birthday, which is then formatted
            // against that baby.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(member.getMBirthday());
            calendar.add(Calendar.DAY_OF_MONTH, data.days);
            tvMilestoneDays.setText(DateHelper.ymddayFromBirthday(data.baby_id, calendar.getTime()));
            tvMilestoneDays.setVisibility(View.VISIBLE);

            // The title is only set when a member is found; otherwise it keeps whatever it held
            // before.
            tvNotificationTitle.setText(Global.getString(R.string.label_pig_2019_circle_notification_milestone, member.getMDisplayName()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimplePhotoLocalGridActivity.launchActivity(itemView.getContext(), member.getMId(), "notification_milestone");
                }
            });
        } else {
            // INVISIBLE keeps the date's space in the layout. The listener is cleared so one set
            // by an earlier bind of this holder does not remain.
            tvMilestoneDays.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(null);
        }
    }

}
