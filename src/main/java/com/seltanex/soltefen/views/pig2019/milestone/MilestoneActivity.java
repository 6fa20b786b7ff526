package com.seltanex.soltefen.views.pig2019.milestone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.views.image_tag.milestone.MilestoneListActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import app.babies.FamilyMemberCache;

/**
 * The baby's milestones ("big events") screen, opened from the timeline's profile card and the
 * member page: the milestone list of the baby the given recommended milestone belongs to, or of
 * the current baby when none is given.
 */
public class MilestoneActivity extends MilestoneListActivity {

    public static void start(Context context, @Nullable NTagServerBean milestone) {
        String memberId = null;
        if (milestone != null && milestone.l_babyId > 0) {
            memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(milestone.l_babyId);
        }
        if (TextUtils.isEmpty(memberId)) {
            memberId = FamilyMemberCache.getInstance().getCurrentMemberId();
        }
        Intent intent = new Intent(context, MilestoneActivity.class);
        // The list reads its member from this extra.
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }
}
