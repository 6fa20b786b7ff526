/*
 * Binds a draft or sent-letter row: recipient names and overlapping avatars, the scheduled send
 * time, the row date, and a summary of the letter's content. setData refills showMembers, which
 * the avatar adapter reads as its data, and then refreshes that adapter. The row's two buttons
 * either post a DeleteDraftEvent or open the letter, and both use the model stored by the last
 * setData call.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.mailbox.adapter.MailboxAdapter;
import com.seltanex.soltefen.views.letter.mailbox.event.DeleteDraftEvent;
import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import app.memberstack.MemberStackAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LetterDraftVH extends RecyclerView.ViewHolder {
    @BindView(R.id.layoutTo)
    View layoutTo;
    @BindView(R.id.RVMembers)
    RecyclerView RVMembers;
    @BindView(R.id.layoutMoreCount)
    View layoutMoreCount;
    @BindView(R.id.tvMoreCount)
    TextView tvMoreCount;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.ivSummary)
    ImageView ivSummary;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.tvDate)
    TextView tvDate;

    MemberStackAdapter mMemberStackAdapter;

    private LetterSelectModel model;

    /**
     * Passed to mMemberStackAdapter as its data. setData clears and refills this same list rather
     * than replacing it, so the adapter keeps seeing the current members.
     */
    List<IMember> showMembers = new ArrayList<>();

    public LetterDraftVH(View itemView) {
        super(itemView);
        // ButterKnife.bind fills the @BindView fields and wires onClick. It must run before
        // RVMembers is used below.
        ButterKnife.bind(this, itemView);

        mMemberStackAdapter = new MemberStackAdapter(32);
        mMemberStackAdapter.setData(showMembers);
        RVMembers.setLayoutManager(new LinearLayoutManager(RVMembers.getContext(), RecyclerView.HORIZONTAL, false));
        RVMembers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // Each avatar after the first is shifted left by half of 32 dp (16 dp), so it
                // overlaps its left neighbour. The first avatar has no neighbour to overlap, so it
                // keeps its normal position.
                if(pos>0){
                    outRect.left = -DeviceUtils.dpToPx((int) (32/2));
                }
            }
        });
        RVMembers.setAdapter(mMemberStackAdapter);
    }

    public void setData(LetterSelectModel letterSelectModel){
        this.model = letterSelectModel;
        model.tc.initFromDB();
        // Cleared on every bind because the holder is recycled; otherwise avatars from the
        // previous row would remain.
        showMembers.clear();
        if(this.model != null){
            if(this.model.tc != null) {
                String names = null;
                // Names are built only for draft and sent rows. Other types leave names null and
                // fall into the no-receiver branch below.
                if(this.model.viewType == MailboxAdapter.ITEM_TYPE_DRAFT || this.model.viewType == MailboxAdapter.ITEM_TYPE_SENT) {
                    List<IMember> members = this.model.tc.to_members;
                    if (members != null) {
                        StringBuilder sb = new StringBuilder();
                        int size = members.size();
                        // At most three names and avatars are shown.
                        int showSize = Math.min(size, 3);
                        for (int i = 0; i < showSize; i++) {
                            showMembers.add(members.get(i));

                            sb.append(members.get(i).getMDisplayName(true));
                            // With five members A to E: A gets letter_to_separator, B gets
                            // letter_to_separator_last, and C gets letter_to_suffix formatted with
                            // 5, with the badge reading +2. With two members, A gets the last
                            // separator and the badge is hidden.
                            if (i == showSize - 1) {
                                if (size > 3) {
                                    sb.append(ResourceUtils.getString(R.string.letter_to_suffix, size));

                                    layoutMoreCount.setVisibility(View.VISIBLE);
                                    tvMoreCount.setText("+" + (size - showSize));
                                } else {
                                    layoutMoreCount.setVisibility(View.GONE);
                                }
                            } else if (i == showSize - 2) {
                                sb.append(ResourceUtils.getString(R.string.letter_to_separator_last));
                            } else {
                                sb.append(ResourceUtils.getString(R.string.letter_to_separator));
                            }
                        }
                        names = sb.toString();
                    }
                }

                // An empty result covers a null member list, an empty list and non-draft types; in
                // each case the avatar strip and count badge are hidden.
                if(TextUtils.isEmpty(names)){
                    tvName.setText(ResourceUtils.getString(R.string.mailbox_no_receiver));
                    RVMembers.setVisibility(View.GONE);
                    layoutMoreCount.setVisibility(View.GONE);
                }else{
                    RVMembers.setVisibility(View.VISIBLE);
                    tvName.setText(ResourceUtils.getString(R.string.letter_to, names));
                }

                // Without reveal_on, the send line uses the letter's offline reveal text;
                // otherwise it shows the prettified reveal date.
                if(this.model.tc.reveal_on == null){
                    tvSendTime.setText(ResourceUtils.getString(R.string.letter_post_setting) + this.model.tc.getRevealOfflineString());
                }else {
                    tvSendTime.setText(ResourceUtils.getString(R.string.letter_send_time) + DateHelper.prettifyDate(this.model.tc.reveal_on, false));
                }
            }

            // Runs after showMembers is refilled, so the strip redraws with this row's members.
            mMemberStackAdapter.notifyDataSetChanged();

            Date date;
            if(this.model.tc != null){
                // Draft rows divide taken_at_gmt by 1000 before building the Date; other types
                // pass it to the Date constructor unchanged.
                date = new Date(this.model.viewType == MailboxAdapter.ITEM_TYPE_DRAFT ? this.model.tc.taken_at_gmt/1000 : this.model.tc.taken_at_gmt);
            }else{
                date = new Date(System.currentTimeMillis());
            }
            tvDate.setText(DateHelper.prettifyDate(date, true));

            boolean isRealImage = false;
            StringBuilder sb = new StringBuilder();
            // Scans moments in order. The first video or picture shows the video icon and the
            // first audio shows the audio icon; either one stops the scan, and any text collected
            // before it is not shown.
            for(RichMetaDataModel dataModel : this.model.tc.content.moments){
                if(dataModel.isVideo() || dataModel.isPicture()){
                    ivSummary.setImageResource(R.drawable.ic_letter_draft_video);
                    isRealImage = true;
                    break;
                }else if(dataModel.isAudio()){
                    ivSummary.setImageResource(R.drawable.ic_letter_draft_audio);
                    isRealImage = true;
                    break;
                }else if(dataModel.isText()){
                    sb.append(dataModel.content);
                }
            }

            // When there is no media moment, all text moments are joined with no separator and
            // shown as the summary.
            if(isRealImage){
                ivSummary.setVisibility(View.VISIBLE);
                tvSummary.setVisibility(View.GONE);
            }else{
                ivSummary.setVisibility(View.GONE);
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(sb.toString());
            }
        }
    }

    /**
     * btnDelete leaves removal to whatever handles DeleteDraftEvent on the default bus; model is
     * null if setData never ran.
     */
    @OnClick({R.id.btnDraft, R.id.btnDelete})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btnDelete:
                EventBus.getDefault().post(new DeleteDraftEvent(model));
                break;
            case R.id.btnDraft:
                if(model != null && model.tc != null) {
                    // Local letters open in the writing screen for editing, with an empty string
                    // as the third argument; other letters open in the read screen.
                    if(model.tc.isLocal){
                        FutureLetterWriteActivity.launchEditActivity(view.getContext(), model.tc, "");
                    }else{
                        FutureLetterReadActivity.launchActivity(view.getContext(), model.tc);
                    }
                }
                break;
        }
    }
}
