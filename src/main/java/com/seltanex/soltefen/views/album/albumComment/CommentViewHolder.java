/*
 * Binds one comment row of an album comment list and handles taps on it. bindData fills in the
 * relationship, the time and the avatar. It then builds the body either as a like line or as a
 * comment made of a reply prefix, @ notices and the content, and decides which of the reply and
 * delete buttons appear and how wide they are. The row body slides left by that width to expose
 * the buttons, and setControlButtonVisible keeps the shown flag that onClick toggles and passes to
 * the item listener. Set the source and listeners before binding and tapping, because bindData and
 * onClick read them.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ATSCommentModel;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.ImageShow.BigPhotoShowerActivity;
import com.seltanex.soltefen.widgets.RoundImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Width in dp of one control button; controlWidth is one or two of these, and the slide
     * distance is its pixel value.
     */
    private static final int BaseWidth = 60; // dp


    @BindView(R.id.btnDelete)
    ImageButton btnDelete;
    @BindView(R.id.btnReply)
    ImageButton btnReply;
    @BindView(R.id.tvComRelationship)
    TextView tvComRelationship;
    @BindView(R.id.tvComTime)
    TextView tvComTime;
    @BindView(R.id.tvComContent)
    TextView tvComContent;
    @BindView(R.id.layoutCom)
    RelativeLayout layoutCom;
    @BindView(R.id.layoutItem)
    FrameLayout layoutItem;
    @BindView(R.id.imgAvatar)
    RoundImageView imgAvatar;
    @BindView(R.id.imgMoment)
    ImageView imgMoment;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.divider)
    View divider;

    private CommentModel mData;
    /**
     * Read only when a red-like row is tapped, where it is passed to RedEnvelopeActivity.
     */
    private long babyId;//用来判断如果是喜欢的话，进入礼物列表。

    /**
     * Whether the row is currently slid open. setControlButtonVisible checks it to skip redundant
     * moves, and it is not reset on rebinding, so a recycled holder starts from its previous
     * state.
     */
    private boolean buttonShow = false; // show reply/delete buttons
    /**
     * Slide distance in dp, set only for ordinary comments: 120 when both buttons show, otherwise
     * 60.
     */
    private int controlWidth;

    OnCommentClickListener onCommentClickListener;
    OnItemClickListener onItemClickListener;

    NMomentDataSource mSource;

    public void setSource(NMomentDataSource source) {
        this.mSource = source;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The tag lets code that holds only the item layout get back to this holder.
        layoutItem.setTag(this);
    }

    public void bindData(long babyId, CommentModel data, boolean showCtrl) {
        this.babyId = babyId;
        mData = data;
        // setText replaces any text from an earlier binding, so the ":" appended below never piles
        // up on reuse.
        tvComRelationship.setText(data.getRelationship());

        if (mData.isTypeLike()) {
            imgLike.setImageResource(R.drawable.like_icon_selected);
            imgLike.setVisibility(View.VISIBLE);
            tvComContent.setText(Global.getString(R.string.label_like_content, getDataTypeForLike()));
            // Like and red-like rows never open the buttons, whatever the caller asked for.
            showCtrl = false;
        } else if (mData.isTypeRedLike()) {
            imgLike.setImageResource(R.drawable.icon_redlike);
            imgLike.setVisibility(View.VISIBLE);
            tvComContent.setText(Global.getString(R.string.redlike_comments) + getDataTypeForLike());
            showCtrl = false;
        } else {
            tvComRelationship.append(":");

            imgLike.setVisibility(View.GONE);

            boolean hasContentValue = false;

            if (!TextUtils.isEmpty(data.getReply())) {
                // Example: a reply to "Mom" gives the reply label followed by "Mom: ", all bold in
                // the dark primary color, and later parts are appended after it.
                SpannableString ss = new SpannableString(Global.getString(R.string.replyBaby) + data.getReply() + ": ");
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimaryDark)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvComContent.setText(ss);
                hasContentValue = true;
            }

            // An empty value or "normal" means no group notice; "family" picks the family label
            // and any other value picks the fans label.
            if(!TextUtils.isEmpty(data.notify_to) && !"normal".equals(data.notify_to)) {
                String notifyTo = Global.getString(
                        "family".equals(data.notify_to)?R.string.allFamily:R.string.allFans);

                // The first part uses setText to drop text left from an earlier binding, and later
                // parts append.
                if(!hasContentValue) {
                    tvComContent.setText(Html.fromHtml(getAtDataTips(notifyTo)));
                    hasContentValue = true;
                }else {
                    tvComContent.append(Html.fromHtml(getAtDataTips(notifyTo)));
                }
            }
            if(data.ats != null && data.ats.size() > 0) {

                if(!hasContentValue) {
                    // Clears stale text from a recycled row before the appends below.
                    tvComContent.setText("");
                }
                for(ATSCommentModel item:data.ats) {
                    tvComContent.append(Html.fromHtml(getAtDataTips(item.getName())));
                }

                hasContentValue = true;
            }

            // With no prefix, setText alone both clears the old text and sets the content.
            if(hasContentValue) {
                if(data.getContent() != null) {
                    tvComContent.append(data.getContent());
                }
            }else{
                tvComContent.setText(data.getContent());
            }

            // Example: a repliable comment with a source that can delete gives 2 × 60 = 120 dp and
            // both buttons; a repliable comment otherwise gives 60 dp and only reply; a comment
            // that is not repliable gives 60 dp and only delete.
            if (data.getRepliable() && mSource != null && mSource.canDelete()) {
                controlWidth = BaseWidth * 2;
                btnReply.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
            } else if (data.getRepliable()) {
                controlWidth = BaseWidth;
                btnReply.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
            } else {
                controlWidth = BaseWidth;
                btnReply.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
            }
        }
        // Not animated, so the row jumps straight to the requested position; this also closes a
        // recycled row that was left open.
        setControlButtonVisible(showCtrl, false);

        ImageLoaderHelper.getInstance().showCircle(mData.profile_picture, imgAvatar, R.drawable.image_head_user_rounded);

        String time = DateHelper.prettifyDate(data.getDateTime(), true);
        tvComTime.setText(time);

        // the moment thumbnail is always hidden
        if (mData.isEventComment() || mSource == null) {
            imgMoment.setVisibility(View.GONE);

        }else {
            imgMoment.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the @ notice wording from the global data type: "video", "picture", or, for any other
     * value including null, the event wording. Callers parse the result as HTML.
     */
    private String getAtDataTips(String itemName) {
        if("video".equals(GlobalData.gATDataType)) {
            return Global.getString(R.string.cmt_at_video, itemName);
        }else if("picture".equals(GlobalData.gATDataType)) {
            return Global.getString(R.string.cmt_at_picture, itemName);
        }else {
            return Global.getString(R.string.cmt_at_event, itemName);
        }
    }
    /**
     * Event comments always read as a photo group. Otherwise the liked moment is looked up through
     * the source, or through the shared factory when no source is set, and turned into a type
     * label.
     */
    public String getDataTypeForLike() {
        if (mData.isEventComment()) {
            return Global.getString(R.string.prompt_detail_type_photos_group);
        }

        return StringHelper.getTypeDisplayByMoment((mSource != null) ? mSource.getMomentByMomentId(mData.likable_id) : NMomentFactory.getInstance().getMomentById(mData.likable_id));
    }

    /**
     * Like rows are forced closed. An animated request to hide, or to show when already shown,
     * returns without touching the animation.
     */
    public void setControlButtonVisible(boolean buttonShow, boolean isAnimate) {
        if (mData.isTypeLike()) {
            buttonShow = false;
        }

        if (buttonShow) {
            // Returning here avoids restarting an 80 ms slide that is already in place; a
            // non-animated show always reapplies the translation.
            if (this.buttonShow && isAnimate)
                return;
            else {
                if (isAnimate) {
                    // Cancelling first stops a running slide from competing with the new one.
                    layoutCom.animate().cancel();
                    layoutCom.animate().translationX(-DeviceUtils.dpToPx(controlWidth)).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(80).start();
                } else {
                    layoutCom.animate().cancel();
                    layoutCom.animate().translationX(-DeviceUtils.dpToPx(controlWidth)).setDuration(0).start();
                }
            }
        } else {
            // A hide request while already closed does nothing, whether animated or not.
            if (!this.buttonShow)
                return;
            else {
                if (isAnimate) {
                    layoutCom.animate().cancel();
                    layoutCom.animate().translationX(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(80).start();
                } else {
                    layoutCom.animate().cancel();
                    layoutCom.animate().translationX(0).setDuration(0).start();
                }
            }
        }
        // Recorded only after a move is started, so it reflects the position the row is heading
        // to.
        this.buttonShow = buttonShow;
    }

    @OnClick({R.id.btnDelete, R.id.btnReply, R.id.imgMoment, R.id.layoutCom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                if(onCommentClickListener != null)
                    onCommentClickListener.onClickDelete(mData);
                break;
            case R.id.btnReply:
                if(onCommentClickListener != null)
                    onCommentClickListener.onClickReply(mData);
                break;
            case R.id.imgMoment:
                if (mData != null && !mData.isEventComment()) {
                    String dataId = mData.getDataId();
                    // Ends here when the comment has no data id to look up.
                    if (TextUtils.isEmpty(dataId))
                        return;

                    NMoment moment = mSource.getMomentByMomentId(dataId);
                    // Opens the big viewer only for video or picture moments; any other moment, or
                    // none found, leaves the tap without effect.
                    if (moment != null && (moment.isVideo() || moment.isPicture())) {
                        BigPhotoShowerActivity.launchActivity4Single(view.getContext(), moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG), moment.getVideoPath(), view);
                    }
                }
                break;
            case R.id.layoutCom:
                // Like rows ignore body taps; red-like rows open the red envelope screen for
                // babyId instead of toggling.
                if (mData.isTypeLike()) {
                    return;
                }else if (mData.isTypeRedLike()) {
                    RedEnvelopeActivity.launchActivity(view.getContext(), babyId);
                    return;
                }

                // Flips the slide with animation, after which buttonShow holds the new state that
                // the listener receives.
                setControlButtonVisible(!buttonShow, true);

                if(onItemClickListener != null) {
                    onItemClickListener.onClickItem(mData, buttonShow);
                }
                break;
        }
    }

    /**
     * Called after each body tap on an ordinary comment row, with whether the buttons are now
     * shown.
     */
    public interface OnItemClickListener {
        void onClickItem(CommentModel model, boolean buttonsShowNow);
    }

    public interface OnCommentClickListener {
        void onClickReply(CommentModel data);

        void onClickDelete(CommentModel data);
    }

    /**
     * Supplies the delete permission, which adds the delete button beside reply, and moment lookup
     * by id for like labels and thumbnail taps.
     */
    public interface NMomentDataSource {
        boolean canDelete();

        NMoment getMomentByMomentId(String momentId);
    }
}
