/*
 * View holder for the timeline entry that prompts posting a diary. bindData lets the base class
 * bind the model, then shows the entry card with a fixed icon, title and subtitle, whatever the
 * model contains. Taps on the media button, the card and the diary button all end in clickPostBtn,
 * which opens the diary editor only when an id is found for the current user.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.diary.DiaryActivity;

public class BravaVanHomeItemDiaryEnterVH extends BravaVanHomeItemBaseVH {

    @BindView(R.id.bravavan_home_diary_enter_myself)
    ViewGroup myselfBtn;

    @BindView(R.id.bravavan_home_diary_enter_single)
    ViewGroup otherBtn;

    @BindView(R.id.bravavan_diary_enter_icon)
    ImageView iconIV;

    @BindView(R.id.bravavan_diary_enter_title)
    TextView otherTitleTV;

    @BindView(R.id.bravavan_diary_enter_sub_title)
    TextView otherSubTitleTV;

    public BravaVanHomeItemDiaryEnterVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(TimelineItemBaseModel m) {
        super.bindData(m);

        otherBtn.setVisibility(View.VISIBLE);

        iconIV.setImageResource(R.drawable.timeline_diary_enter_icon);
        otherTitleTV.setText(R.string.post_diary);
        otherSubTitleTV.setText(R.string.diary_enter_sub_title);
        otherSubTitleTV.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.bravavan_diary_enter_media_btn, R.id.bravavan_home_diary_enter_single})
    void clickPostMediaBtn(View v) {
        clickPostBtn(v);
    }

    @OnClick(R.id.bravavan_diary_enter_diary_btn)
    void clickPostBtn(View v) {
        // The user id is turned into a string by concatenation and passed to getBabyIdByMemberId.
        // A result of -1 ends the tap with no event recorded and no screen opened.
        long id = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId() + "");
        if (-1 == id) return;

        THStatisticsUtils.recordEvent(id, "upload_add_diary");
        // The event is recorded before the launch, using the same id the editor receives.
        DiaryActivity.launchWriteDiary(v.getContext(), id, false);
    }
}
