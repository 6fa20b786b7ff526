/*
 * Renders a notification row for a diary moment, with a one-line text preview and like and comment
 * icons. bind builds the preview from the first moment and sets the icons from the first user-feed
 * entry. A like tap is either passed to the row's own click, when the open URL contains
 * "user_feeds", or applied at once through applyLike and then sent to the server. On error the
 * button is reverted. On success the current user's like is rewritten in every stored notification
 * with the same event id, so rows bound later show the new state.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.babies.UserSession;
import app.db2.NotificationRepository;
import like.LikeListener;
import network.NetworkUtils;
import app.network.ServerCallback;
import app.dialog.ToastUtils;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationDairyHolder extends BaseHolder {

    @BindView(R.id.tvDairyContent)
    TextView tvDairyContent;
    @BindView(R.id.ivLike)
    NewLikeButton ivLike;
    @BindView(R.id.ivComment)
    ImageView ivComment;

    public NotificationDairyHolder(View itemView) {
        super(itemView);
        // The like label starts as the base string with no count; applyLike adds or removes the "
        // · 1" suffix.
        ivLike.setText(Global.getStringResource(2131953335));
        ivLike.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String type) {
                // Before the first bind the notification is null, so the tap goes to applyLike.
                // After that, URLs containing "user_feeds" forward to the row's click instead of
                // sending a like.
                if (notification != null && notification.open_url.contains("user_feeds")) {
                    itemView.performClick();
                } else {
                    applyLike(true, type);
                }
            }

            @Override
            public void onUnlike(String type) {
                if (notification != null && notification.open_url.contains("user_feeds")) {
                    itemView.performClick();
                } else {
                    applyLike(false, type);
                }
            }
        });
    }

    @Override
    public void bind(NotificationV2Model item, List items) {
        super.bind(item, items);
        // Only the first moment is used for the preview, and the text is set only when at least
        // one moment exists.
        List<NMoment> moments = item.getMoments();
        if (moments != null && !moments.isEmpty()) {
            Spannable formattedContent = buildMomentText(moments.get(0));
            tvDairyContent.setText(formattedContent);
        }
        // Only the first user-feed entry drives the icons; passing null just resets them to the
        // unliked and uncommented defaults.
        List<FamilyFeedsServerBean.FamilyFeedsBean> feeds = item.getUserFeeds();
        if (feeds != null && !feeds.isEmpty()) {
            NEvents moment = feeds.get(0);
            updateLikeAndComment(moment);
        } else {
            updateLikeAndComment(null);
        }
    }

    /**
     * Resets both icons first so a recycled row never keeps another item's state, then returns
     * early for a null bean. The like icon is set from the first like by the current user, using
     * that like's type. The comment icon changes if the current user has any comment.
     */
    public final void updateLikeAndComment(NEvents feedsBean) {
        ivLike.setLiked(false, "");
        ivComment.setImageResource(2131231914);
        if (feedsBean == null) {
            return;
        }

        List<LikesModel> likes = feedsBean.likes;
        List<CommentModel> comments = feedsBean.comments;

        NotificationRepository.getInstance().findByEventId(feedsBean.id);
        if (likes != null && !likes.isEmpty()) {
            for (LikesModel item:likes
            ) {
                // Stops at the first match, so if a user appears twice, the type of the earlier
                // like is the one shown.
                if (item.user_id == UserSession.getUserId()) {
                    ivLike.setLiked(true, item.type);
                    break;
                }
            }
        }

        if (comments != null && !comments.isEmpty()) {
            for (CommentModel item:comments
            ) {
                if (item.user_id == UserSession.getUserId()) {
                    ivComment.setImageResource(2131231911);
                    break;
                }
            }
        }
    }

    /**
     * Uses the notification's event_id when it is non-empty. Otherwise it takes the open URL's
     * path, drops one leading slash and keeps the text before the first "&". For example, a path
     * "/abc&x=1" becomes "abc&x=1" and then "abc". If both sources are empty, the result is "".
     */
    public String getEventId() {
        String ret = "";
        if (!TextUtils.isEmpty(notification.event_id)) {
            ret = notification.event_id;
        } else {
            String path = Uri.parse(notification.open_url).getPath();
            if (!TextUtils.isEmpty(path) && '/' == path.charAt(0)) {
                path = path.substring(1);
            }
            if (!TextUtils.isEmpty(path)) {
                ret = path.split("&")[0];
            }
        }
        return ret;
    }

    /**
     * When offline it shows a toast and returns before touching the button, so the displayed state
     * stays as it was.
     */
    private void applyLike(boolean toLike, String like_type) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(2131954061);
            return;
        }


        // Optimistic update: the label and liked state change before the server answers, and
        // onError undoes both.
        if (toLike) {
            ivLike.setText(Global.getStringResource(2131953335)+" · 1");
        } else {
            ivLike.setText(Global.getStringResource(2131953335));
        }
        ivLike.setLiked(toLike, like_type);

        // Computed once at tap time. The callback's save loop therefore targets the event that was
        // tapped, even if the holder is rebound to another notification before the response
        // arrives.
        final String eventId = this.getEventId();
        NEventsFactory.getInstance().updateMemberFlag(eventId, toLike,
                2, like_type, new ServerCallback() {
                    private boolean isSameUserLike(long userId, LikesModel x) {
                        return x.user_id == userId;
                    }

                    private boolean isSameUserLikeStatic(long userId, LikesModel x) {
                        return x.user_id == userId;
                    }


                    // Restores the opposite of the requested state, with the label that matches
                    // it: no count after a failed like, and " · 1" after a failed unlike.
                    @Override
                    public void onError(int errorType, ServerError error) {
                        ToastUtils.show(2131951796);
                        //roll back the like state
                        ivLike.setLiked(!toLike, like_type);
                        if (toLike) {
                            ivLike.setText(Global.getStringResource(2131953335));
                        } else {
                            ivLike.setText(Global.getStringResource(2131953335)+" · 1");
                        }
                    }

                    @Override
                    public void onSuccess(int responseCode, Object data) {
                        handleLikeResponse(responseCode, (LikesModel) data);
                    }

                    // Passes the server's like model to CommentLikesFactory, then loads every
                    // stored notification for the captured event id. For each one it edits the
                    // likes of the first feed entry and saves it. The same remove-then-add runs
                    // whether the feed already existed or a new feed bean was made to hold the
                    // like.
                    private void handleLikeResponse(int responseCode, LikesModel likesModel) {
                        CommentLikesFactory.submitLike(likesModel);
                        long userId = UserSession.getUserId();
                        List<NotificationV2Model> notifications = NotificationRepository.getInstance().findByEventId(eventId);
                        for (NotificationV2Model itemInfo : notifications) {
                            if (itemInfo != null) {
                                List<FamilyFeedsServerBean.FamilyFeedsBean> likeData = itemInfo.getUserFeeds();
                                if (likeData != null && !likeData.isEmpty()) {
                                    NEvents l = likeData.get(0);
                                    if (null == l.likes) {
                                        l.likes = new ArrayList<>();
                                    }
                                    // Removing all of the user's likes before adding keeps at most
                                    // one like per user. A change of type, such as A to B,
                                    // replaces the entry instead of adding a second one.
                                    l.likes.removeIf(x -> isSameUserLikeStatic(userId, x));
                                    if (toLike) {
                                        LikesModel model = new LikesModel();
                                        model.user_id = userId;
                                        model.type = like_type;
                                        l.likes.add(model);
                                    }
                                } else {
                                    // A notification with no feed entries gets a new single-entry
                                    // feed list, so later binds can find the like through
                                    // getUserFeeds.
                                    likeData = new ArrayList<>();
                                    FamilyFeedsServerBean.FamilyFeedsBean l = new FamilyFeedsServerBean.FamilyFeedsBean();
                                    if (null == l.likes) {
                                        l.likes = new ArrayList<>();
                                    }
                                    l.likes.removeIf(x -> isSameUserLike(userId, x));
                                    if (toLike) {
                                        LikesModel model = new LikesModel();
                                        model.user_id = userId;
                                        model.type = like_type;
                                        l.likes.add(model);
                                    }
                                    likeData.add(l);
                                    itemInfo.setUserFeeds(likeData);
                                }
                                NotificationRepository.getInstance().save(itemInfo);
                            }
                        }
                    }
                });
    }

    /**
     * Rich-text moments are first prepared by initRichText, then their parts are joined in order.
     * Text parts are added with line breaks removed. Picture, video and audio parts add a
     * placeholder string in a highlight colour, and other part types are skipped. For example,
     * parts [text "Hi\nyou", picture] give "Hiyou" followed by the coloured picture placeholder.
     * Any other moment type uses its content with line breaks removed, or an empty builder.
     */
    public final Spannable buildMomentText(NMoment moment) {
        if ("rich_text".equals(moment.type)) {
            moment.initRichText();
            SpannableStringBuilder sb = new SpannableStringBuilder();
            CapsuleServerModel fieldModel = moment.fields;
            // With no fields or no parts, the result is an empty builder.
            if (fieldModel != null && fieldModel.moments != null) {
                for (int i = 0; i < moment.fields.moments.size(); i++) {
                    RichMetaDataModel item = moment.fields.moments.get(i);
                    switch (item.type) {
                        case "rich_text":
                        case "text":
                            if (!TextUtils.isEmpty(item.content)) {
                                sb.append(item.content.replace("\n", ""));
                            }
                            break;
                        case "picture":
                            sb.append(Global.getStringResource(2131953128), new ForegroundColorSpan(Global.getColorResource(2131099796)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case "video":
                            sb.append(Global.getStringResource(2131953129), new ForegroundColorSpan(Global.getColorResource(2131099796)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case "audio":
                            sb.append(Global.getStringResource(2131953127), new ForegroundColorSpan(Global.getColorResource(2131099796)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                    }
                }
            }
            return sb;
        } else {
            if (!TextUtils.isEmpty(moment.content)) {
                return new SpannableStringBuilder(moment.content.replace("\n", ""));
            }
            return new SpannableStringBuilder();
        }
    }

}
