/*
 * Inflates the album layout into this view, binds its children, and fills them from one
 * notification model. It shows up to three moment thumbnails, an age label, a "+n" count for any
 * extra moments, and a tag flow built from the moments' tags plus a location tag. bindData runs
 * bindMoment, then bindTagLayout, then bindLocation. The order matters: bindTagLayout may install
 * an adapter and cache the tags on the model, and bindLocation then appends to that same adapter.
 * The R.id.holder tag on tagFlowView records which model id the tag flow belongs to.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import app.tag.view.LocationTagAdapter;

public class NotificationAlbumItemView extends FrameLayout {
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_more_num)
    TextView tvMoreNum;
    @BindView(R.id.cl_layout)
    ViewGroup clLayout;
    @BindView(R.id.tag_view)
    TagFlowLayout tagFlowView;

    @BindViews({R.id.iv1, R.id.iv2, R.id.iv3})
    VideoStateRoundNoGoneImageView[] images;
    @BindViews({R.id.cicv_mask1, R.id.cicv_mask2, R.id.cicv_mask3})
    CameraCornersMaskView[] masks;

    public NotificationAlbumItemView(Context context, NotificationV2Model model) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.feed_notification_album_item_2, this, true);
        // The view is both the binding target and the source of the lookups, because the layout
        // was inflated into itself.
        ButterKnife.bind(this, NotificationAlbumItemView.this);
        bindData(model);
    }

    private void bindLocation(NotificationV2Model model) {
        // Skips everything when the tag flow is already claimed by a different model id, so one
        // model's location never lands in another model's tag list.
        if (tagFlowView.getTag(R.id.holder) != null && !tagFlowView.getTag(R.id.holder).equals(model.id))
            return;

        tagFlowView.setTag(R.id.holder, model.id);
        // A non-empty address becomes a single "location_one" tag whose name is that address.
        if (!TextUtils.isEmpty(model.address)) {
            refreshTagFlow(model, TagEntity.newBuilder().tag_id("location_one").tag_name(model.address).build());
        } else {
            THLatLng thLatLng = model.getLngLat();
            // With no coordinates, null is passed. This still creates the adapter if it is absent,
            // but it leaves the visibility set by bindTagLayout unchanged.
            if (thLatLng == null)
                refreshTagFlow(model, null);
            else if (thLatLng.lat == Double.MIN_VALUE && thLatLng.lng == Double.MIN_VALUE) {
                model.feedAddress = Global.getStringResource(R.string.locations_all);
                refreshTagFlow(model, TagEntity.newBuilder().tag_id("location_more").tag_name(model.feedAddress).build());
            }
        }
    }

    private void refreshTagFlow(NotificationV2Model model, TagEntity tagEntity) {
        // Does nothing unless the tag flow is tagged with this model's id, which bindLocation sets
        // just before calling.
        if (model == null || !model.id.equals(tagFlowView.getTag(R.id.holder)))
            return;

        // An existing LocationTagAdapter is reused, so the location tag is appended to the tags
        // bindTagLayout already set. Otherwise a new adapter is built over the cached tags.
        LocationTagAdapter locationTagAdapter = tagFlowView.getAdapter() instanceof LocationTagAdapter ? ((LocationTagAdapter) tagFlowView.getAdapter()) : null;
        if (locationTagAdapter == null) {
            locationTagAdapter = new LocationTagAdapter(model.getCacheNotificationTags(), model.baby_id);
            tagFlowView.setAdapter(locationTagAdapter);
        }
        locationTagAdapter.addTag(tagEntity);
        // The tag flow is shown only when a real tag was added; a null tag keeps the earlier
        // visibility.
        if (tagEntity != null)
            tagFlowView.setVisibility(View.VISIBLE);
    }

    public void bindData(NotificationV2Model model) {
        bindMoment(model);
        bindTagLayout(model);
        bindLocation(model);
    }

    private void bindTagLayout(NotificationV2Model model) {
        // A null cache means the tags have not been computed for this model yet. The result is
        // stored on the model, so binding the same model again reuses it instead of rescanning the
        // moments.
        if (model.getCacheNotificationTags() == null) {
            List<NMoment> moments = model.getMoments();
            if (moments != null && !moments.isEmpty()) {
                // Keyed by tag_id, so duplicate ids collapse. An id keeps the position of its
                // first occurrence, but put stores the later entity. For example, moments tagged
                // [A1, B] and [A2] give the list [A2, B].
                LinkedHashMap<String, TagEntity> tagEntityLinkedHashMap = new LinkedHashMap<>();
                for (NMoment moment : moments) {
                    List<TagEntity> tagEntities = moment.getTags();
                    if (tagEntities != null && !tagEntities.isEmpty()) {
                        for (TagEntity tagEntity : tagEntities) {
                            tagEntityLinkedHashMap.put(tagEntity.tag_id, tagEntity);
                        }
                    }
                }
                if (!tagEntityLinkedHashMap.isEmpty()) {
                    model.setCacheNotificationTags(new ArrayList<>(tagEntityLinkedHashMap.values()));
                    tagFlowView.setAdapter(new LocationTagAdapter(model.getCacheNotificationTags(), model.baby_id));
                    tagFlowView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // An empty list is cached so that moments without tags are not scanned again.
                    // When moments are null or empty nothing is cached, and the scan runs again on
                    // the next bind.
                    model.setCacheNotificationTags(new ArrayList<>());
                }
            }
            // Reached when there are no moments or no tags, so the tag flow is hidden.
            tagFlowView.setVisibility(View.GONE);
        } else {
            if (!model.getCacheNotificationTags().isEmpty()) {
                tagFlowView.setAdapter(new LocationTagAdapter(model.getCacheNotificationTags(), model.baby_id));
                tagFlowView.setVisibility(View.VISIBLE);
            } else {
                tagFlowView.setVisibility(View.GONE);
            }
        }

    }

    private void bindMoment(NotificationV2Model model) {
        List<NMoment> moments = model.getMoments();
        // Without moments, every thumbnail and the age label are hidden. The masks and tvMoreNum
        // keep whatever state they had.
        if (moments == null) {
            for (VideoStateRoundNoGoneImageView image : images) {
                image.setLivePhoto(false);
                image.fixSetVisibility(View.GONE);
            }
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            // There are always three slots. For example, with two moments, slots 0 and 1 are
            // filled. Slot 2 has its bitmap cleared and is made INVISIBLE, which keeps its layout
            // space, and its mask is set to GONE.
            for (int i = 0; i < 3; i++) {
                if (i < moments.size()) {
                    NMoment moment = moments.get(i);
                    if (i == 0) {
                        // The age label comes from the first moment only.
                        tvAge.setText(getAge(moment));
                    }
                    images[i].fixSetVisibility(View.VISIBLE);
                    masks[i].setVisibility(View.VISIBLE);

                    String uri = moment.getPicture(ImageLoader2.QUARTER_SIZE);
                    // Live photos skip the direct image load; setLivePhoto receives the moment and
                    // uri to handle that case.
                    if (!moment.isLivePhoto()) {
                        ImageLoader2.getInstance().display(uri, images[i].getImageView());
                    }
                    images[i].setLivePhoto(moment, uri);
                    if (moment.isVideo()) {
                        // The duration is multiplied by 1000L to get milliseconds. Using a long
                        // keeps large durations from overflowing int arithmetic.
                        images[i].setVideoState(DateUtils2.formatDuration(moment.getDduration() * 1000L));
                    } else {
                        images[i].setVideoState(null);
                    }
                } else {
                    images[i].setImageBitmap(null);
                    images[i].setVisibility(View.INVISIBLE);
                    masks[i].setVisibility(View.GONE);
                }
            }
            // Uses the model's total moments_count rather than the loaded list size. For example,
            // a count of 5 shows "+2", and a count of 3 or fewer hides the label.
            int more = model.moments_count - 3;
            if (more > 0) {
                tvMoreNum.setVisibility(View.VISIBLE);
                tvMoreNum.setText("+" + more);
            } else {
                tvMoreNum.setVisibility(View.GONE);
            }
        }
    }

    public String getAge(NMoment moment) {
        // init runs on the moment before its baby id and taken_at_gmt are read below.
        moment.init();
        //show age for Albums
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.getBabyId());
        // Returns null when the member is not cached or has no birthday, so tvAge is given null
        // text.
        if (member != null && member.getMBirthday() != null) {
            // diff holds years, months and days between the member's birthday and the moment's
            // taken time, in that order, as formatAgeYmd expects.
            int[] diff = DateUtils2.getYearMonthDayDiff(new Date(member.getMBirthday()), new Date(moment.taken_at_gmt));
            return DateUtils2.formatAgeYmd(diff[0], diff[1], diff[2]);
        }
        return null;
    }


}
