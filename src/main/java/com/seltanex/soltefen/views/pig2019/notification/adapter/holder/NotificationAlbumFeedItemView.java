/*
 * Draws one family feed entry inside a notification. It shows the age and caption, up to three
 * thumbnails with a "+N" overflow count, tags merged from every moment, a like button and a
 * comment icon. The constructor inflates the layout, binds the views, wires the like callbacks and
 * calls bindData once with the feed bean. Liking updates the bean and the button at once, then
 * sends the change to the server. On success it rewrites the matching feeds stored in cached
 * notifications, and on error it puts the button back to the opposite state. A comment tap posts a
 * sticky scroll target and hands the click to the parent view.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import network.NetworkUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import app.dialog.ToastUtils;
import app.babies.UserSession;
import app.db2.NotificationRepository;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;
import app.tag.view.LocationTagAdapter;

import feed.album.FeedUpdateEvent;

import te.FeedScrollTarget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import like.LikeListener;

public class NotificationAlbumFeedItemView extends FrameLayout {
    /**
     * Serves three roles: the data that bindData draws, the object that liking changes, and the
     * payload of the comment scroll target.
     */
    public FamilyFeedsServerBean.FamilyFeedsBean feedBean;
    public int position;
    /**
     * The comment tap forwards to this view's click handler, so any navigation comes from whatever
     * listener the parent has.
     */
    public View parentView;

    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_like)
    NewLikeButton ivLike;
    @BindView(R.id.tv_action_comment)
    TextView tvCaption;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindViews({R.id.vsriv_image1, R.id.vsriv_image2, R.id.vsriv_image3})
    VideoStateRoundNoGoneImageView[] images;
    @BindViews({R.id.ccmv_image1, R.id.ccmv_image2, R.id.ccmv_image3})
    CameraCornersMaskView[] masks;
    @BindView(R.id.btn_more)
    View btnMore;
    @BindView(R.id.tv_more_num)
    TextView tvMoreNum;
    @BindView(R.id.tag_flow_view)
    TagFlowLayout tagFlowView;
    @BindView(R.id.iv_comment)
    ImageView ivComment;


    public NotificationAlbumFeedItemView(Context context, View parentView, FamilyFeedsServerBean.FamilyFeedsBean feedBean, int position, boolean isInGroup) {
        super(context);
        this.parentView = parentView;
        this.feedBean = feedBean;
        this.position = position;
        // Inflates with attachToRoot set to true, so the layout becomes this FrameLayout's child,
        // and ButterKnife then binds from this view.
        LayoutInflater.from(context).inflate(R.layout.list_item_facebook_style_feeds_moment, this, true);
        ButterKnife.bind(this, this);

        ivLike.setText(Global.getStringResource(R.string.action_like));
        // Both callbacks go to like(). The flag says whether this is a like or an unlike, and the
        // like type is passed along.
        ivLike.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String likeType) {
                like(true, likeType);
            }

            @Override
            public void onUnlike(String likeType) {
                like(false, likeType);
            }
        });

        // The more button is shown only for an entry that sits in a group.
        if (isInGroup) {
            btnMore.setVisibility(VISIBLE);
        } else {
            btnMore.setVisibility(GONE);
        }

        bindData(feedBean);
    }

    private void bindMoment(List<NMoment> moments) {
        // A null list hides the three images. It leaves the masks and the overflow count as they
        // were.
        if (moments == null) {
            for (VideoStateRoundNoGoneImageView image : images) {
                image.setLivePhoto(false);
                image.fixSetVisibility(GONE);
            }
        } else {
            // There are exactly three slots, matching the three ids in each @BindViews array. Slot
            // i shows moment i when it exists.
            for (int i = 0; i < 3; i++) {
                if (i < moments.size()) {
                    NMoment moment = moments.get(i);
                    images[i].fixSetVisibility(VISIBLE);
                    masks[i].setVisibility(VISIBLE);
                    String url = moment.getPicture(ImageLoader2.QUARTER_SIZE);
                    // Live photos skip the plain placeholder load. setLivePhoto on the next line
                    // receives the moment and URL for them.
                    if (!moment.isLivePhoto()) {
                        ImageLoader2.getInstance().displayWithPlaceholderOnly(url, images[i].getImageView());
                    }
                    images[i].setLivePhoto(moment, url);
                    if (moment.isVideo()) {
                        // The duration is scaled by 1000L into milliseconds before formatting, so
                        // 12 becomes 12000.
                        images[i].setVideoState(DateUtils2.formatDuration(moment.getDduration() * 1000L));
                    } else {
                        images[i].setVideoState(null);
                    }
                } else {
                    images[i].setImageBitmap(null);
                    // Empty slots become INVISIBLE, not GONE, so the filled thumbnails keep their
                    // grid positions while the mask is removed.
                    images[i].setVisibility(View.INVISIBLE);
                    masks[i].setVisibility(View.GONE);
                }
            }

            // Only moments past the third are counted. Five moments show three thumbnails and
            // "+2", and three or fewer hide the count.
            int moreNum = moments.size() - 3;
            if (moreNum > 0) {
                tvMoreNum.setVisibility(View.VISIBLE);
                tvMoreNum.setText("+" + moreNum);
            } else {
                tvMoreNum.setVisibility(View.GONE);
            }
        }
    }

    private void bindSocial(NEvents events) {
        List<LikesModel> likes = events.likes;
        List<CommentModel> comments = events.comments;

        // Both controls are reset first, so the lists below decide the final state.
        ivLike.setLiked(false, "");
        ivComment.setImageResource(R.drawable.btn_facebook_webview_comment_selector);

        if (likes != null && !likes.isEmpty()) {
            // The first like by the current user marks the button as liked with that like's type.
            // Later likes are not checked.
            for (LikesModel like : likes) {
                if (UserSession.getUserId() == like.user_id) {
                    ivLike.setLiked(true, like.type);
                    break;
                }
            }
        }
        if (events.likes_count > 0) {
            // The label appends the count when it is positive. A count of 3 gives the like string
            // followed by " · 3".
            ivLike.setText(Global.getStringResource(R.string.action_like) + " · " + events.likes_count);
        } else {
            ivLike.setText(Global.getStringResource(R.string.action_like));
        }

        if (comments != null && !comments.isEmpty()) {
            for (CommentModel comment : comments) {
                if (UserSession.getUserId() == comment.user_id) {
                    // Any comment by the current user switches the icon to the highlighted
                    // selector. The return only ends the scan early.
                    ivComment.setImageResource(R.drawable.btn_facebook_webview_comment_highlight_selector);
                    return;
                }
            }
        }
    }

    private void bindTagLayout(NEvents events) {
        // A null cache means the tags are not computed yet. Once computed, even as an empty list,
        // later calls reuse the cache and skip the scan.
        if (events.getCacheNotificationTags() == null) {
            List<NMoment> moments = events.getNotificationMomentList();
            if (moments != null && !moments.isEmpty()) {
                Map<Object, TagEntity> uniqueTag = new LinkedHashMap<>();
                long babyId = -1;

                for (NMoment moment : moments) {
                    if (moment.getTags() != null && !moment.getTags().isEmpty()) {
                        for (TagEntity tagEntity : moment.getTags()) {
                            // Keyed by tag_id, so duplicates across moments collapse into one tag.
                            // The LinkedHashMap keeps the position where a tag first appeared.
                            uniqueTag.put(tagEntity.tag_id, tagEntity);
                        }
                    }
                    // The value is overwritten on each pass, so babyId ends as the last moment's
                    // baby_id.
                    babyId = moment.baby_id;
                }

                if (!uniqueTag.isEmpty()) {
                    events.setCacheNotificationBabyId(babyId);
                    events.setCacheNotificationTags(new ArrayList<>(uniqueTag.values()));
                    tagFlowView.setAdapter(new LocationTagAdapter(events.getCacheNotificationTags(), events.getCacheBabyId()));
                    tagFlowView.setVisibility(View.VISIBLE);
                } else {
                    // The empty list is cached so that rows without tags are not rescanned. A null
                    // or empty moment list caches nothing, though.
                    events.setCacheNotificationTags(new ArrayList<>());
                    tagFlowView.setVisibility(View.GONE);
                }
            } else {
                tagFlowView.setVisibility(View.GONE);
            }
        } else {
            if (!events.getCacheNotificationTags().isEmpty()) {
                tagFlowView.setAdapter(new LocationTagAdapter(events.getCacheNotificationTags(), events.getCacheBabyId()));
                tagFlowView.setVisibility(View.VISIBLE);
            } else {
                tagFlowView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.iv_comment)
    public void comment(View v) {
        // The sticky event stays posted for a later receiver, carrying the bean and its id as the
        // scroll target.
        EventBus.getDefault().postSticky(new FeedScrollTarget(feedBean, feedBean.id));
        parentView.performClick();
    }

    private void like(boolean like, String likeType) {
        // With no connection nothing changes on the bean or the server, and only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.connect_network_error_balloon);
            return;
        }
        // The update is optimistic: the bean, the label and the button change before the server
        // answers. The label reads likes_count as it stands after setIsLike.
        feedBean.setIsLike(like, likeType);
        if (feedBean.likes_count > 0) {
            ivLike.setText(Global.getStringResource(R.string.action_like) + " · " + feedBean.likes_count);
        } else {
            ivLike.setText(Global.getStringResource(R.string.action_like));
        }
        ivLike.setLiked(like, likeType);
        // The change goes to the server keyed by the bean's user_upload_id, with the fixed
        // argument 12 and the like type.
        NEventsFactory.getInstance().updateMemberFlag(feedBean.user_upload_id, like, 12, likeType, new ServerCallback<LikesModel>() {
            @Override
            public void onSuccess(int action, LikesModel result) {
                EventBus.getDefault().post(new FeedUpdateEvent());

                // Cached notifications that reference this event are rewritten too, so reloading
                // them from the repository shows the new like state. A null result skips that
                // step.
                List<NotificationV2Model> modelList = NotificationRepository.getInstance().findByEventId(feedBean.id);
                if (modelList == null) {
                    return;
                }

                for (NotificationV2Model model : modelList) {
                    if (model == null) {
                        continue;
                    }
                    for (FamilyFeedsServerBean.FamilyFeedsBean events : model.getUserFeeds()) {
                        if (TextUtils.equals(events.id_str, feedBean.id)) {
                            long uid = UserSession.getUserId();
                            // Removes every like by the current user before adding at most one.
                            // The added like follows feedBean.isLike at callback time, not the
                            // like argument.
                            events.likes.removeIf(likesModel -> likesModel.user_id == uid);
                            if (feedBean.isLike) {
                                LikesModel model1 = new LikesModel();
                                model1.user_id = uid;
                                model1.type = likeType;
                                events.likes.add(model1);
                            }

                            // The model is saved once for each matching feed entry it contains.
                            NotificationRepository.getInstance().update3(model, false);
                        }
                    }
                }
            }

            @Override
            public void onError(int action, ServerError error) {
                ToastUtils.showToastRes(R.string.tip_process_failed);
                // Only the button is flipped back. The bean and the label keep the optimistic
                // values set earlier.
                ivLike.setLiked(!like, likeType);
            }
        });
    }

    public void bindData(NEvents events) {
        String textCal = events.getEventAge();
        // Empty age or caption text is cleared and its view is hidden, so no blank line takes up
        // space.
        if (!TextUtils.isEmpty(textCal)) {
            tvAge.setText(textCal);
            tvAge.setVisibility(VISIBLE);
        } else {
            tvAge.setText(null);
            tvAge.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(events.caption)) {
            tvCaption.setText(events.caption);
            tvCaption.setVisibility(VISIBLE);
        } else {
            tvCaption.setText(null);
            tvCaption.setVisibility(GONE);
        }
        // Draws the thumbnails first, then the tags, then the social controls.
        bindMoment(events.getNotificationMomentList());
        bindTagLayout(events);
        bindSocial(events);
    }
}
