/*
 * List row holding an AI entry card. bindData stores the tag key and bean, then fills the title
 * and description from the bean's AIInfoData. It shows the read button and avatar only once that
 * data reports done. A tap on the root or the read button opens the booth page for the current
 * family member.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.image_tag.milestone.bean.AIInfoData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.widgets.PressTextView;

import app.babies.FamilyMemberCache;

import app.media.url.ImageLoader2;

public class NTagListAIEntryVH extends RecyclerView.ViewHolder {
    @BindView(2131365621)
    View vRoot;
    @BindView(2131365783)
    TextView titleTextView;
    @BindView(2131363082)
    TextView descTextView;
    @BindView(2131365098)
    PressTextView readTextView;
    @BindView(2131362187)
    ImageView avatarImageView;
    @BindView(2131362185)
    CardView avatarCardView;
    public NTagServerBean tagBean;
    public String tagKey;

    public NTagListAIEntryVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The root view and the read button share this handler.
     */
    @OnClick({2131365621, 2131365098})
    public void clickAiEntry(View view) {
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        // When no current member is cached, -1L is passed as the baby id.
        UriIntentFactory.openBoothPage(view.getContext(), currentMember!=null?currentMember.getBabyId():-1L);
    }

    public void bindData(String tagKey, NTagServerBean tagBean) {
        this.tagKey = tagKey;
        this.tagBean = tagBean;
        AIInfoData aiInfoData = tagBean.aiInfoData;
        // With no AI data the method returns before touching any view, so a recycled holder keeps
        // the text and visibility from its earlier binding.
        if (aiInfoData == null) {
            return;
        }
        String title = buildTitle(aiInfoData);
        String desc = buildDescription(aiInfoData);

        titleTextView.setText(title);
        descTextView.setText(desc);

        String url = ImageLoader2.withSizeSuffix(aiInfoData.getAvatar(), ImageLoader2.thumbSize);

        // The read button and avatar card are both visible only when the AI task is done.
        // Otherwise they are GONE, but the avatar image is still loaded below.
        readTextView.setVisibility(aiInfoData.isDone() ? View.VISIBLE : View.GONE);
        avatarCardView.setVisibility(aiInfoData.isDone() ? View.VISIBLE : View.GONE);
        ImageLoader2.getInstance().displayRotatedDefault(url, 0, avatarImageView, null);
    }

    /**
     * Returns the generic string unless the name is non-empty and the task is processing. Names
     * longer than four characters are cut to three plus an ellipsis: "Abigail" becomes "Abi…",
     * while "Anna" stays whole.
     */
    public final String buildDescription(AIInfoData aiInfoData) {
        if (TextUtils.isEmpty(aiInfoData.getName()) || !aiInfoData.isProcessing()) {
            return Global.getStringResource(2131951832);
        } else {
            String name = aiInfoData.getName();
            if (name.length() > 4) {
                name = name.substring(0, 3) + "…";
            }
            return Global.getFormattedString(2131952757, name);
        }
    }

    /**
     * Unlike buildDescription, the named title also appears when the task is done. It falls back
     * to the generic string only for an empty name or a task that is neither processing nor done.
     */
    public final String buildTitle(AIInfoData aiInfoData) {
        if (TextUtils.isEmpty(aiInfoData.getName()) || (!aiInfoData.isProcessing() && !aiInfoData.isDone())) {
            return Global.getStringResource(2131951833);
        } else {
            String name = aiInfoData.getName();
            if (name.length() > 4) {
                name = name.substring(0, 3) + "…";
            }
            return Global.getFormattedString(2131952758, name);
        }
    }
}
