/*
 * Renders one cell of a local media picker grid: a thumbnail, a selection mark, a video duration,
 * a motion-photo badge, a location marker and an avatar strip for items already uploaded. A cell
 * is filled by one of the two setData overloads, from a MediaEntity or from a MapMoment. The
 * MediaEntity overload first cancels the previous item's pending motion-photo check and upload
 * lookup, then releases that item. Async results (image load failures, motion-photo checks, upload
 * lookups, location updates) are matched to the currently bound entity by identity, id or a
 * local-path tag, so results for an item the cell no longer shows are ignored. Clicks go to an
 * OnItemActionListener with viewTag as the position, and recycle() clears the image,
 * subscriptions, entity and listener.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import app.dialog.ToastUtils;
import app.babies.FamilyMemberCache;
import app.imageload.ImageDisplayCallback;
import app.imageload.ImageLoadError;
import app.imageloader.ImageLoader2;
import app.support.SimpleSubscriber;
import schedulers.ThreadPools;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.NoGoneImageView;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.entity.MediaEntityLocationObserver;
import com.soltefen.lego.helper.MotionPhotoCheckQueue;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own LifecycleOwner by borrowing the hosting activity's lifecycle, so location
 * observers registered with this view as owner follow that activity.
 */
public class PhotoLocalGridImageView extends RelativeLayout implements LifecycleOwner {
    @BindView(R.id.viewRoot)
    ConstraintLayout mRoot;
    @BindView(R.id.viewBottomBG)
    View mBottomBG;
    @BindView(R.id.viewICON)
    public NoGoneImageView mIV;
    @BindView(R.id.viewWhiteSpace)
    public View viewWhiteSpace;
    @BindView(R.id.viewAvatarList)
    UploadMaskAvatarListView maskAvatarListView;
    @BindView(R.id.viewCB)
    ImageView mCB;
    @BindView(R.id.viewDuration)
    TextView mDurationTV;
    @BindView(R.id.viewLivePhotoIcon)
    ImageView mLivePhotoIV;
    @BindView(R.id.layout_has_location)
    View layoutHasLocation;
    @BindView(R.id.viewLeftLine)
    View leftLine;
    @BindView(R.id.viewRightLine)
    View rightLine;

    public boolean single;
    /**
     * Position passed to every OnItemActionListener callback; it is set through setViewTag, not
     * read from the adapter.
     */
    public int viewTag;
    public OnItemActionListener actionListener;
    public MediaEntity entity;
    public long babyId;
    /**
     * Pending upload lookup. It is unsubscribed when new data is bound or the cell is recycled,
     * and set back to null when the lookup completes or fails.
     */
    public Subscription uploadMaskSubscription;
    public boolean forceLocationQuery;
    // when set, the upload state is looked up without a baby id
    public boolean localMode;

    // whether media location may be read; checked once and shared by all instances
    public static Boolean mediaLocationGranted;

    public interface OnItemActionListener {
        void onItemClick(int position);
        void onCheckboxClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * Receives results from the shared check queue. A result for another id, or one that arrives
     * with no entity bound, is dropped. The badge shows only when live photos are supported and
     * the result is TRUE; null counts as not a motion photo.
     */
    public final MotionPhotoCheckQueue.MotionPhotoListener motionPhotoCallback = (id, motionPhoto) -> {
        if (entity == null || entity.getId() != id) {
            return;
        }
        entity.setMotionPhoto(motionPhoto);
        mLivePhotoIV.setVisibility(Global.isSupportLivePhoto() && Boolean.TRUE.equals(motionPhoto)
                ? VISIBLE : GONE);
    };

    /**
     * Inflates the cell layout into this view and binds the annotated fields; until bind returns,
     * those fields are null.
     */
    public PhotoLocalGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_photo_picker, this, true);
        ButterKnife.bind(this);
    }

    public void setMode(boolean localMode)
    {
        this.localMode = localMode;
    }

    public void setData(long babyId, boolean refreshMask, MediaEntity entity) {
        // Must run before this.entity is replaced, because cancelMotionPhotoDetect reads the field
        // to find the id to forget.
        cancelMotionPhotoDetect();
        if(uploadMaskSubscription != null) {
            uploadMaskSubscription.unsubscribe();
            uploadMaskSubscription = null;
        }
        // The old entity is released only when a different one is bound; rebinding the same object
        // keeps it alive.
        if(this.entity != null && this.entity != entity) {
            this.entity.release();
        }
        this.entity = entity;
        this.babyId = babyId;
        // Conditional overlays are reset here and switched on again below as needed, so a reused
        // cell does not keep the previous item's badges.
        mBottomBG.setVisibility(View.GONE);
        mLivePhotoIV.setVisibility(View.GONE);

        layoutHasLocation.setVisibility(GONE);
        if(entity != null) {
            mIV.setTag(entity.getLocalPath());
            ImageLoader2.getInstance().displaySizedDefault(entity.getLocalPath(), ImageLoader2.QUARTER_SIZE, mIV,
                    new ImageDisplayCallback() {
                        @Override
                        public void OnImageLoaderSuccess(String imagePath, Drawable d) {
                        }

                        @Override
                        public void OnImageLoaderFail(String imagePath, ImageLoadError imageLoadError) {
                            // Ignore failures for an entity this cell no longer shows.
                            if(PhotoLocalGridImageView.this.entity != entity)
                                return;

                            // The entity is marked errored unless the device model is one of the
                            // two listed and the OS is Android 13 or later; in that case the error
                            // flag is cleared, so the checkbox still accepts the item.
                            if ((!TextUtils.equals(DensityUtils.getDeviceModel(), "PJG110")
                                && !TextUtils.equals(DensityUtils.getDeviceModel(), "V2162A"))
                                || !DensityUtils.isAndroid13OrLater() ) {
                                PhotoLocalGridImageView.this.entity.setError(true);
                            } else {
                                PhotoLocalGridImageView.this.entity.setError(false);
                            }
                        }
                    });
            // isUploaded is tri-state: TRUE or FALSE is shown straight away, while null means not
            // yet looked up, and that lookup runs only when refreshMask is true.
            if(entity.isUploaded() != null) {
                maskAvatarListView.setVisibility(entity.isUploaded() ? VISIBLE : GONE);
                if(entity.isUploaded())
                {
                    // The upload id string stored by queryUploadMask is parsed into family members
                    // for the avatar strip.
                    List mbs = FamilyMemberCache.getInstance().parseMembers(entity.getUploadBabyId());
                    maskAvatarListView.setData(mbs);
                }
            } else {
                maskAvatarListView.setVisibility(GONE);
                if(refreshMask) {
                    queryUploadMask();
                }
            }
            refreshSelectedState();
            refreshMotionPhotoState(entity);
            if(entity.isVideo()) {
                mDurationTV.setText(DateUtils2.formatDuration(entity.getDuration()));
                mBottomBG.setVisibility(View.VISIBLE);
                mDurationTV.setVisibility(VISIBLE);
            } else {
                mDurationTV.setVisibility(GONE);
            }

            // A zero latitude or longitude counts as no location; a point at 0.0, 12.5 gets no
            // marker.
            if(entity.getLatitude() != 0 && entity.getLongitude() != 0) {
                layoutHasLocation.setVisibility(View.VISIBLE);
                mBottomBG.setVisibility(View.VISIBLE);
            }

        } else {
            maskAvatarListView.setVisibility(GONE);
            // Same image refreshSelectedState uses for an unchecked item.
            mCB.setImageResource(R.mipmap.story_pic_on);
        }

        // Computed on the first bind and then reused by every cell; it is false only on Android 10
        // or later without ACCESS_MEDIA_LOCATION, and later permission changes do not update it.
        if (mediaLocationGranted == null) {
            mediaLocationGranted =
                DensityUtils.isAndroid10OrLater() && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED
                ? false : true;
        }

        if (this.entity == null) {
            return;
        }

        // An observer is registered only for an entity not yet flagged isQueryLocation and only
        // when location may be read; otherwise the flag is set, so later binds of this entity skip
        // registration.
        if(!this.entity.isQueryLocation &&
                mediaLocationGranted
        ) {
            // The observer compares ids so that an update for an entity no longer bound here does
            // not change this cell's marker.
            this.entity.addLocationObserve(this, new MediaEntityLocationObserver() {
                @Override
                public void locationChanged(MediaEntity _entity) {
                    if(_entity != null
                            && PhotoLocalGridImageView.this.entity.getId() == _entity.getId()) {

                        // Unlike the initial bind, a cleared location hides the marker here, while
                        // mBottomBG is left as it is.
                        if(_entity.getLatitude() != 0 && _entity.getLongitude() != 0) {
                            layoutHasLocation.setVisibility(View.VISIBLE);
                            mBottomBG.setVisibility(View.VISIBLE);
                        } else {
                            layoutHasLocation.setVisibility(View.GONE);
                        }
                    }
                }
            });
            layoutHasLocation.setTag(this.entity.getId());

        } else {
            this.entity.isQueryLocation = true;
        }
    }

    public void setData(long babyId, MapMoment moment) {
        // Does not release or replace this.entity, so the old entity's pending check is forgotten
        // but the field still refers to it.
        cancelMotionPhotoDetect();
        this.babyId = babyId;
        mBottomBG.setVisibility(View.GONE);
        mLivePhotoIV.setVisibility(View.GONE);
        layoutHasLocation.setVisibility(GONE);
        if(moment != null) {
            // Tagged with the moment id, whereas the entity overload tags the image with the local
            // path.
            mIV.setTag(moment.id);
            ImageLoader2.getInstance().displaySizedDefault(moment.getPicture(ImageLoader2.QUARTER_SIZE),
                    ImageLoader2.QUARTER_SIZE, mIV, new ImageDisplayCallback() {
                        @Override
                        public void OnImageLoaderSuccess(String imagePath, Drawable d) {
                        }

                        @Override
                        public void OnImageLoaderFail(String imagePath, ImageLoadError imageLoadError) {
                            // With code 601 and an entity still bound, isQueryLocation is set
                            // first so the rebind through the entity overload skips observer
                            // registration, and refreshMask true starts an upload lookup. Any
                            // other failure shows the failed placeholder and marks the entity
                            // errored.
                            if(imageLoadError.getErrorCode() == 601 && entity != null)
                            {
                                PhotoLocalGridImageView.this.forceLocationQuery = true;
                                entity.isQueryLocation = true;
                                setData(babyId, true, entity);
                            }
                            else
                            {
                                if (null != entity) {
                                    mIV.setImageResource(R.mipmap.upload_more_pic_failed);
                                    entity.setError(true);
                                }
                            }
                        }
                    });

            if(!TextUtils.isEmpty(moment.getVideoPath())) {
                // moment.duration is multiplied by 1000 to match the unit formatDuration receives
                // from entity.getDuration(); 75 becomes 75000.
                mDurationTV.setText(DateUtils2.formatDuration(moment.duration * 1000L));
                mBottomBG.setVisibility(View.VISIBLE);
                mDurationTV.setVisibility(VISIBLE);
            } else {
                mDurationTV.setVisibility(GONE);
            }
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        mIV.setImageBitmap(bitmap);
    }

    /**
     * The View constructor can apply a background before binding, while mIV is still null; once
     * bound, backgrounds go to the thumbnail instead of the cell.
     */
    @Override
    public void setBackground(Drawable background) {
        if(mIV != null) {
            mIV.setBackground(background);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if(mIV != null) {
            mIV.setBackgroundResource(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is paired with removal on detach; refreshing here requests the check again,
        // because detach forgets the pending one.
        MotionPhotoCheckQueue.addListener(motionPhotoCallback);
        if(entity != null) {
            refreshMotionPhotoState(entity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        MotionPhotoCheckQueue.removeListener(motionPhotoCallback);
        cancelMotionPhotoDetect();

        // The entity is released but stays in the field, so a later setData with the same object
        // does not release it again.
        if(entity != null) {
            entity.release();
        }
    }

    public void setOnClickListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    public void setViewTag(int tag) {
        this.viewTag = tag;
    }

    public int getViewTag() {
        return viewTag;
    }

    public ImageView getImageView() {
        return mIV;
    }

    public void refreshSelectedState() {
        // story_pic_off marks a checked item and story_pic_on an unchecked one, including when no
        // entity is bound.
        mCB.setImageResource((entity != null && entity.isChecked()) ? R.mipmap.story_pic_off : R.mipmap.story_pic_on);
    }

    public void hideCheckbox(boolean hide)
    {
        if(mCB != null)
            mCB.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setSingle(boolean single) {
        this.single = single;

        // Single-selection mode hides the checkbox.
        hideCheckbox(true);
    }

    public void recycle() {
        // Runs while entity is still set, because cancelMotionPhotoDetect needs its id.
        cancelMotionPhotoDetect();
        if(uploadMaskSubscription != null) {
            uploadMaskSubscription.unsubscribe();
            uploadMaskSubscription = null;
        }

        // Clearing Glide's request for the image view keeps a late load from drawing the old
        // picture into a reused cell.
        com.bumptech.glide.Glide.with(mIV.getContext().getApplicationContext()).clear(mIV);
        mIV.setImageDrawable(null);
        mIV.setTag(null);

        // Without the tag, any result still in flight fails the path check and is dropped.
        maskAvatarListView.setTag(null);
        maskAvatarListView.setData(null);

        if(entity != null) {
            entity.release();
        }
        entity = null;
        // The cast picks this class's overload, since a bare null would also match
        // View.setOnClickListener.
        setOnClickListener((OnItemActionListener) null);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Requires the root's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        return ((FragmentActivity)mRoot.getContext()).getLifecycle();
    }

    private void cancelMotionPhotoDetect() {
        if(entity != null) {
            MotionPhotoCheckQueue.forgetId(entity.getId());
        }
    }

    private void refreshMotionPhotoState(MediaEntity entity) {
        if (!Global.isSupportLivePhoto()) {
            mLivePhotoIV.setVisibility(GONE);
            return;
        }

        // The badge comes from the cached flag, and a check is queued only for images not already
        // known to be motion photos; its result arrives through motionPhotoCallback.
        mLivePhotoIV.setVisibility(Boolean.TRUE.equals(entity.isMotionPhoto()) ? VISIBLE : GONE);
        if (entity.isImage() && !Boolean.TRUE.equals(entity.isMotionPhoto())) {
            MotionPhotoCheckQueue.requestCheck(this.getContext(), entity.getId());
        }
    }

    private void queryUploadMask() {
        String tag = maskAvatarListView.getTag() != null ? maskAvatarListView.getTag().toString() : null;
        // A running lookup is cancelled only when the current tag shows it was started for a
        // different path.
        if(uploadMaskSubscription != null && !uploadMaskSubscription.isUnsubscribed() && entity != null && !TextUtils.equals(tag, entity.getLocalPath())) {
            uploadMaskSubscription.unsubscribe();
            uploadMaskSubscription = null;
        }

        // without a baby id the upload state can only be looked up in local mode
        if(!localMode&&-1==babyId)
        	return;
        if(entity != null && entity.isUploaded() == null) {
            // This path tag is the key that the background step and bindEntity compare against, so
            // rebinding the cell to another path discards the result.
            maskAvatarListView.setTag(entity.getLocalPath());
            // map runs on the photo picker scheduler; if the tag no longer matches, it returns
            // null without touching the entity.
            uploadMaskSubscription = Observable.just(entity).map(mediaEntity -> {
                        String tag1 = maskAvatarListView.getTag() != null ? maskAvatarListView.getTag().toString() : null;
                        if(TextUtils.equals(tag1, mediaEntity.getLocalPath())) {
                            String localPath = mediaEntity.getLocalPath();
                            String lowPath = mediaEntity.getLowVersionLocalPath();
                            String uploadBabyId=null;
                            if(localMode)
                            	uploadBabyId=MomentRepository.buildMomentUrlNoId(localPath, lowPath);
                            else
                            	uploadBabyId = MomentRepository.buildMomentUrl(babyId, localPath, lowPath);
                            // An empty or null result stores FALSE, so later binds of this entity
                            // show no strip and skip the lookup.
                            mediaEntity.setUploaded(!TextUtils.isEmpty(uploadBabyId));
                            if(!TextUtils.isEmpty(uploadBabyId))
                                mediaEntity.setUploadBabyId(uploadBabyId);
                            if(mediaEntity.isUploaded())
                                return mediaEntity;
                        }
                        // null stands for a stale or not-uploaded item; bindEntity ignores it.
                        return null;
                    }).subscribeOn(ThreadPools.photoPickerScheduler())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            bindEntity((MediaEntity)o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the field on either terminal event means recycle and
                            // setData see no pending lookup.
                            uploadMaskSubscription = null;
                        }

                        @Override
                        public void onCompleted() {
                            uploadMaskSubscription = null;
                        }

                        public void bindEntity(MediaEntity mediaEntity) {
                            // The tag is checked again on the main thread, because the cell may
                            // have been rebound while the lookup ran.
                            String tag1 = maskAvatarListView.getTag() != null ? maskAvatarListView.getTag().toString() : null;
                            if(mediaEntity != null && TextUtils.equals(tag1, mediaEntity.getLocalPath())) {
                                maskAvatarListView.setVisibility(VISIBLE);
                                if(mediaEntity.isUploaded()) {
                                    List mbs = FamilyMemberCache.getInstance().parseMembers(mediaEntity.getUploadBabyId());
                                    maskAvatarListView.setData(mbs);

                                    maskAvatarListView.setVisibility(VISIBLE);
                                } else {
                                    maskAvatarListView.setVisibility(GONE);
                                }
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.viewCB, R.id.viewRoot})
    public void onViewClick(View v) {
        switch(v.getId()) {
            case R.id.viewCB:
                // Selection needs a loaded drawable, or no image view at all, and an entity that
                // is not errored and is valid; otherwise a loading toast for video or picture is
                // shown.
                if(actionListener != null && entity != null) {
                    if((mIV == null || mIV.getDrawable() != null) && !entity.isError() && entity.isValid()) {
                        // A video whose path THUploadTask does not accept as a video file is
                        // refused, with a toast showing the detected type.
                        if (entity.isVideo() && !THUploadTask.isVideoFilePath(entity.getLocalPath())) {
                            ToastUtils.showToastText(Global.getStringResource(R.string.duringUploading) + ": " + MimeType.fileToType(entity.getLocalPath()));
                            return;
                        }
                        actionListener.onCheckboxClick(viewTag);
                    } else {
                        if(entity.isVideo()) {
                            ToastUtils.showToastRes(R.string.err_video_loading);
                        } else {
                            ToastUtils.showToastRes(R.string.err_picture_loading);
                        }
                    }
                }
                break;
            case R.id.viewRoot:
                if(actionListener != null) {
                    // An item click needs only a loaded drawable; with no entity, the video check
                    // is skipped.
                    if(mIV == null || mIV.getDrawable() != null) {
                        if (entity != null && entity.isVideo() && !THUploadTask.isVideoFilePath(entity.getLocalPath())) {
                            ToastUtils.showToastText(Global.getStringResource(R.string.duringUploading) + ": " + MimeType.fileToType(entity.getLocalPath()));
                            return;
                        }
                        actionListener.onItemClick(viewTag);
                    } else {
                        ToastUtils.showToastRes(R.string.err_picture_loading);
                    }
                }
                break;
        }
    }

    @OnLongClick({R.id.viewRoot})
    public boolean onViewLongClick(View v) {
        if(actionListener != null) {
            actionListener.onItemLongClick(viewTag);
        }
        // Returning false leaves the long press unconsumed after the listener is told.
        return false;
    }

    public void showDiverIndex(int pos) {
        // pos 1 shows only the right divider, pos 2 shows both, and any other value shows only the
        // left one.
        if (pos == 1) {
            leftLine.setVisibility(GONE);
            rightLine.setVisibility(VISIBLE);
            return;
        }

        if (pos == 2) {
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(VISIBLE);
            return;
        }

        leftLine.setVisibility(VISIBLE);
        rightLine.setVisibility(GONE);
    }
}
