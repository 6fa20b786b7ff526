/*
 * Renders social notification rows, choosing their content by the numeric item type from
 * getItemType. bind runs two switches after the base bind. The first fills the left side with
 * either comment text and a reply button or a likes view. The second fills the right side with a
 * moment picture, rich-text summary, tag label, milestone text or due-date text. Several branches
 * read the inherited notification field instead of itemData. The button handlers open the
 * milestone editor or post a sticky comment event, and three helpers build the right-side texts.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import java.util.Calendar;
import java.util.List;

import app.babies.FamilyMemberCache;

import events.CommentArgs;

import app.imageloader.ImageLoader2;

/**
 * Desc: 被回复、被标记、赞、评
 */
public class NotificationSocialHolder extends BaseHolder{
    @BindView(R.id.tv_social_content)
    TextView tvSocialContent;
    @BindView(R.id.tv_like)
    BravaVanLikesTextView tvLike;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_album_message)
    TextView tvAlbumMessage;
    @BindView(R.id.tv_album_message_small)
    TextView tvAlbumMessageSmall;

    @BindView(R.id.ll_album_count)
    BLLinearLayout llAlbumCount;
    @BindView(R.id.tv_album_count)
    BLTextView tvAlbumCount;

    @BindView(R.id.ll_album)
    BLConstraintLayout llAlbum;

    public NotificationSocialHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model itemData, List<NotificationV2Model> others) {
        super.bind(itemData, others);
        //左侧内容
        switch (itemData.getItemType()){
            // Types 17, 20, 23 and 25 show the content text and the reply button. Types 16, 19, 22
            // and 24 show a likes view only when like_type is non-empty. All other types hide the
            // content text.
            case 17:
            case 20:
            case 23:
            case 25:
                tvSocialContent.setText(itemData.content);
                tvSocialContent.setVisibility(View.VISIBLE);
                btnReply.setVisibility(View.VISIBLE);
                tvLike.setVisibility(View.GONE);
                break;
            case 16:
            case 19:
            case 22:
            case 24:
                tvSocialContent.setText("");
                tvSocialContent.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(itemData.like_type)){
                    tvLike.setLikesData(itemData.like_type);
                    tvLike.setVisibility(View.VISIBLE);
                }else{
                    tvLike.setVisibility(View.GONE);
                }
                break;
            default:
                tvSocialContent.setText("");
                tvSocialContent.setVisibility(View.GONE);
                break;
        }
        //右侧内容
        List<NMoment> moments = itemData.getMoments();
        NMoment moment = null;
        // Only the first moment is used, and it stays null when the list is null or empty. Later
        // branches either check for null or, for types 24 and 25, pass it to buildTagLabel, which
        // accepts null.
        if(moments != null && !moments.isEmpty()) moment = moments.get(0);

        switch (itemData.getItemType()){
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                tvAlbumMessage.setTextColor(Global.getColorResource(R.color.tab_enable_black));
                if(moment != null) {
                    ImageLoader2.getInstance().displayWithPlaceholderOnly(moment.getPicture(ImageLoader2.QUARTER_SIZE), ivImage);
                    // Types 18 and 21 fall to the default case in the first switch, which hides
                    // the content; here it is shown again when a moment exists.
                    if (itemData.getItemType() == 21
                     || itemData.getItemType() == 18) {
                        tvSocialContent.setText(itemData.content);
                        tvSocialContent.setVisibility(View.VISIBLE);
                    }
                    tvAlbumMessage.setText(buildMomentHeader(moment, itemData.getItemType()));
                }
                // The count badge shows notification.moments_count for types 19, 20 and 21 and is
                // hidden for 16, 17 and 18.
                if(itemData.getItemType() == 20
                        || itemData.getItemType() == 19
                        || itemData.getItemType() == 21) {
                    llAlbumCount.setVisibility(View.VISIBLE);
                    tvAlbumCount.setText(String.valueOf(notification.moments_count));
                } else {
                    llAlbumCount.setVisibility(View.GONE);
                }
                break;
            case 22:
            case 23:
                ivImage.setImageResource(R.drawable.notification_moment_default);
                if(moment != null) tvAlbumMessage.setText(buildRichTextSummary(moment));
                break;
            case 24:
            case 25:
                ivImage.setImageResource(R.drawable.notification_file_default);
                tvAlbumMessage.setText(buildTagLabel(moment));
                break;
            // Type 12 shows a milestone. The label date is the baby's birthday plus itemData.days
            // days, so a days value of 100 gives the date 100 days after the birthday, formatted
            // together with msg. Without a cached member or birthday, only msg is shown.
            case 12:
                tvNotificationTitle.setText(notification.title);
                ivImage.setImageResource(R.drawable.notification_milestone_default);
                IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(itemData.baby_id);
                if(member != null && member.getMBirthday() != null) {
                    Calendar birthdayCalendar = Calendar.getInstance();
                    birthdayCalendar.setTimeInMillis(member.getMBirthday());
                    birthdayCalendar.add(Calendar.DAY_OF_MONTH, itemData.days);
                    tvAlbumMessage.setText(String.format(Global.getStringResource(R.string.notification_baby_date_display), DateUtils2.formatMemberBirthdayDate(itemData.baby_id, birthdayCalendar.getTime()), itemData.msg));
                }else{
                    tvAlbumMessage.setText(itemData.msg);
                }
                // The mark button is hidden for a member the cache reports as view-only.
                boolean onlyCanView = FamilyMemberCache.getInstance().isOnlyCanView(member);
                btnBigBtn.setVisibility(onlyCanView ? View.GONE : View.VISIBLE);
                btnBigBtn.setText(R.string.hint_mark_now);
                break;
            case 6:
                ivImage.setImageResource(R.drawable.notification_pregnancy_default);
                // A null reveal_at, or one at or below 1000 ms since the epoch, shows the unknown
                // string in the due-date text.
                if(itemData.reveal_at != null && itemData.reveal_at.getTime() > 1000L){
                    tvAlbumMessage.setText(ResourceUtils.getFormattedString(R.string.notification_baby_due_to_birth,DateUtils2.formatDateDefault(itemData.reveal_at)));
                }else{
                    tvAlbumMessage.setText(ResourceUtils.getFormattedString(R.string.notification_baby_due_to_birth,Global.getStringResource(R.string.unknown)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the milestone editor with a recommended tag built from the notification: an empty
     * name, msg as the description, and days copied into both days and recommend_days. Nothing
     * happens when the baby's member is not cached or cannot upload.
     */
    @Override
    public void onBigBtnClick(View view) {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(notification.baby_id);
        if(member != null && member.canUpload()) {
            NTagServerBean tag = new NTagServerBean();
            tag.tag_name = "";
            tag.tag_description = notification.msg;
            tag.days = notification.days;
            tag.recommend_days = tag.days;
            EditMilestoneActivity.Companion.startFromRecommendedTag(view.getContext(), member.getMId(), tag);
        }
    }

    /**
     * Packs the replied-to comment's id, content, category and author into a CommentModel. It
     * posts that as a sticky event before performing the item's click, so the event already exists
     * when the click handling runs.
     */
    @Override
    public void onReplyClick(View view) {
        CommentModel model = new CommentModel();
        model.id = notification.comment_id;   //被回复评论的ID
        model.content = notification.content;
        model.commentable_type = notification.category;
        model.display_name = notification.who;
        eventbus.EventBus.getDefault().postSticky(new CommentArgs(model));
        itemView.performClick();
    }

    /**
     * Summarises a moment as one line of spans. A rich_text moment is initialised, then each part
     * appends either a coloured label for picture, video or audio, or its text without line
     * breaks; other part types add nothing. Any other moment contributes its content without line
     * breaks. The result is empty when there is nothing to add.
     */
    public final Spannable buildRichTextSummary(NMoment moment){

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if("rich_text".equals(moment.type)){
            moment.initRichText();
            if(moment.fields != null && moment.fields.moments != null){
                for (int i=0; i<moment.fields.moments.size(); i++){
                    // Each entry of fields.moments is cast to RichMetaDataModel, so the list must
                    // hold only that type.
                    RichMetaDataModel richData = (RichMetaDataModel) moment.fields.moments.get(i);
                    switch (richData.type){
                        case "picture":
                            builder.append(Global.getStringResource(R.string.notification_moment_type_picture), new ForegroundColorSpan(Global.getColorResource(R.color.home_menu_icon_color)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case "video":
                            builder.append(Global.getStringResource(R.string.notification_moment_type_video), new ForegroundColorSpan(Global.getColorResource(R.color.home_menu_icon_color)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case "audio":
                            builder.append(Global.getStringResource(R.string.notification_moment_type_audio), new ForegroundColorSpan(Global.getColorResource(R.color.home_menu_icon_color)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case "rich_text":
                        case "text":
                            if(!TextUtils.isEmpty(richData.content)){
                                builder.append(richData.content.replace("\n",""));
                            }
                            break;
                    }
                }
            }
        }else{
            if(!TextUtils.isEmpty(moment.content)){
                builder.append(moment.content.replace("\n",""));
            }
        }
        return builder;
    }

    /**
     * Builds a two-line header: the member's display name, a newline, then the moment's age text
     * and a subtitle. The subtitle is the home-page string for types 19 to 21 and the on-this-day
     * string otherwise. init runs on the moment first. Nothing is added unless the baby's member
     * is cached with a birthday.
     */
    public Spannable buildMomentHeader(NMoment itemData, int itemType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if(itemData == null) return builder;

        itemData.init();

        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(itemData.getBabyId());
        if (member != null && member.getMBirthday() != null) {
            String classifySubtitle = Global.getStringResource(R.string.notification_moment_on_this_day);
            switch (itemType) {
                case 19:
                case 20:
                case 21:
                    classifySubtitle = Global.getStringResource(R.string.notification_moment_home_page);
                    break;
            }
            //宝宝名称
            int distance = TextUtils.isEmpty(member.getMDisplayName()) ? 0 : member.getMDisplayName().length();
            if (distance > 0) builder.append(member.getMDisplayName());
            builder.append("\n");
            builder.append(itemData.getAgeDateStr());
            builder.append(classifySubtitle);

            // The 14 dp size covers only the name. A three-character name gives a span from 0 to
            // 3, and an empty name gives a zero-length span.
            builder.setSpan(new AbsoluteSizeSpan(14, true), 0, distance, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Returns a label for the notification's own tag if it has one, else for the first tag of the
     * given moment, else an empty string. City tags use the place string and other tags the tag
     * string, both filled with tag_name.
     */
    public String buildTagLabel(NMoment moment){
        TagEntity tag = notification.getTag();
        if (notification.getTag() != null) {
            if (tag.city) {
                return ResourceUtils.getFormattedString(R.string.notification_album_write_place_comment, tag.tag_name);
            } else {
                return ResourceUtils.getFormattedString(R.string.notification_album_write_tag_comment, tag.tag_name);
            }
        } else if(moment != null){
            List<TagEntity> tags = moment.getTags();
            if (tags != null && !tags.isEmpty()) {
                tag = tags.get(0);
                if (tag.city) {
                    return ResourceUtils.getFormattedString(R.string.notification_album_write_place_comment, tag.tag_name);
                } else {
                    return ResourceUtils.getFormattedString(R.string.notification_album_write_tag_comment, tag.tag_name);
                }
            }

        }
        return "";
    }
}
