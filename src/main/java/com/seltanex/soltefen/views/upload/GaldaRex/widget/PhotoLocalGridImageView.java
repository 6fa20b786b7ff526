/*
 * Grid cell for picking local photos and videos. setData binds either a MediaEntity or a
 * MapMoment, showing the thumbnail, a video duration label, a location badge and, for entities,
 * avatars of the members the item was already uploaded to. When an entity's uploaded state is
 * unknown, it is looked up off the main thread and applied only if the cell still shows the same
 * path. Location updates arrive through an observer registered with this view as lifecycle owner,
 * which maps to the hosting activity. Taps on the checkbox or the cell pass the position tag to a
 * PhotoGridIVClickListener once image and format checks pass.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.NoGoneImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.entity.MediaEntityLocationObserver;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderError;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhotoLocalGridImageView extends RelativeLayout implements LifecycleOwner {

    public static final String TAG = "PhotoLocalGridImageView";
    @BindView(R.id.photo_local_grid_iv_root)
    ConstraintLayout mRoot;
    @BindView(R.id.photo_local_grid_bottom_bg)
    View mBottomBG;
    @BindView(R.id.photo_local_grid_iv)
    public NoGoneImageView mIV;
    @BindView(R.id.view_white_space)
    public View viewWhiteSpace;
    @BindView(R.id.mask_list_view)
    UploadMaskAvatarListView maskAvatarListView;
    @BindView(R.id.photo_local_grid_iv_cb)
    ImageView mCB;
    @BindView(R.id.photo_local_grid_tv_duration)
    TextView mDurationTV;
    @BindView(R.id.layoutHasLocation)
    View layoutHasLocation;
    @BindView(R.id.left_line)
    View leftLine;

    @BindView(R.id.right_line)
    View rightLine;
    private boolean mSingle;
    /**
     * Position tag set by the owner and passed back in every listener callback, so the owner can
     * tell which cell was tapped.
     */
    private int mTag;
    private PhotoGridIVClickListener mClickListener;
    private MediaEntity mData;
    private long mBabyId;

    /**
     * Pending background lookup of the upload mark. It is cancelled on rebind and cleared on
     * completion or error, so a fresh lookup can start.
     */
    private Subscription queryUploadMaskSub;
    private boolean isSimpleMode;
    private boolean isGPSPermissionError;

    public PhotoLocalGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.photo_local_grid_iv, this, true);
        ButterKnife.bind(this);
    }

    public void setMode(boolean isSimple){
        this.isSimpleMode = isSimple;
    }

    /**
     * Shared by every cell and filled once by the first setData call. It becomes true when
     * DeviceUtils.isUpAsQ() is false or when ACCESS_MEDIA_LOCATION is granted (a check result of
     * 0), and it is not re-checked afterwards.
     */
    public static Boolean has_ACCESS_MEDIA_LOCATION_permission;
    /**
     * Binds a local media entity. Any lookup left over from a previous bind is cancelled first so
     * its result cannot reach this cell. needShowMaskAsync decides whether an unknown uploaded
     * state is queried right away.
     */
    public void setData(final long babyId, boolean needShowMaskAsync, final MediaEntity entity){
        mData = entity;
        mBabyId = babyId;
        if(queryUploadMaskSub != null) {
            queryUploadMaskSub.unsubscribe();
            queryUploadMaskSub = null;
        }

        // The bottom shade and the location badge start hidden and are turned on below only for
        // videos or for entities with coordinates.
        mBottomBG.setVisibility(View.GONE);
        layoutHasLocation.setVisibility(View.GONE);

        if (null != mData) {
            mIV.setTag(mData.getLocalPath());
            ImageLoaderHelper.getInstance().tigerShow(mData.getLocalPath(), ImageLoaderHelper.IMG_WIDTH_SMALL, mIV, new Tiger2022ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String url, android.graphics.drawable.Drawable loadedDrawable) {
                }

                @Override
                public void OnImageLoaderFail(String url, Tiger2022ImageLoaderError error) {
                    // Marking the entity as errored makes a later checkbox tap show a toast
                    // instead of selecting it.
                    mData.setError(true);
                    ImageLoaderHelper.getInstance().reportImgErr(String.valueOf(error.getCode()),error.getDetails());
                }
            });

            // isUploaded() is a three-state Boolean: true or false has already been decided, while
            // null means not yet checked. In the null case the mask is hidden and may be queried.
            if(mData.isUploaded() != null) {
                maskAvatarListView.setVisibility(mData.isUploaded() ? View.VISIBLE : View.GONE);
                if(mData.isUploaded()) {
                    List<IMember> lstMember = MemberProvider.getInstance().getMemberByBabyId(mData.getUploadBabyId());
                    maskAvatarListView.setData(lstMember);
                }
            }
            else{
                maskAvatarListView.setVisibility(View.GONE);
                if(needShowMaskAsync) {
                    queryUploadMask();
                }
            }
            refreshSelectedState();
            if(mData.isVideo()){
                mDurationTV.setText(DateHelper.getDurationFromMill(mData.getDuration()));
                mBottomBG.setVisibility(View.VISIBLE);
                mDurationTV.setVisibility(View.VISIBLE);
            }
            else{
                mDurationTV.setVisibility(View.GONE);
            }
            // A value of exactly 0 on either axis counts as no location. For example, latitude 0
            // with longitude 30 shows no badge.
            if (mData.getLatitude() != 0 && mData.getLongitude() != 0){
                layoutHasLocation.setVisibility(View.VISIBLE);
                mBottomBG.setVisibility(View.VISIBLE);
            }
        }
        else {
            maskAvatarListView.setVisibility(View.GONE);
            mCB.setImageResource(R.drawable.chk_unselect);
        }

        if (has_ACCESS_MEDIA_LOCATION_permission == null) {
            has_ACCESS_MEDIA_LOCATION_permission = !DeviceUtils.isUpAsQ()
                    || ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_MEDIA_LOCATION") == 0;
        }

        // The steps below need an entity, so a null entity stops here, after the permission cache
        // has been filled.
        if (mData == null) {
            return;
        }

        // The observer is added only while the entity's location has not yet been handled and the
        // permission is held. Otherwise the entity is flagged as queried, so later binds skip this
        // step.
        if (!mData.isQueryLocation && has_ACCESS_MEDIA_LOCATION_permission) {
            mData.addLocationObserve(this, new MediaEntityLocationObserver() {
                @Override
                public void locationChanged(MediaEntity entity) {
                    if (entity == null) {
                        return;
                    }
                    // The observer can fire after this cell has been rebound to another entity, so
                    // calls whose id differs from the current one are dropped.
                    if (mData.getId() != entity.getId()) {
                        return;
                    }
                    // When the location is cleared, only the badge is hidden. The bottom shade
                    // keeps whatever state it had, for example when it is still needed for a
                    // video's duration.
                    if (entity.getLatitude() != 0 && entity.getLongitude() != 0) {
                        layoutHasLocation.setVisibility(View.VISIBLE);
                        mBottomBG.setVisibility(View.VISIBLE);
                    }
                    else
                        layoutHasLocation.setVisibility(View.GONE);
                }
            });

            layoutHasLocation.setTag(mData.getId());
        }else {
            mData.isQueryLocation=true;
        }
    }

    /**
     * Binds a map moment instead of a local file: it loads the moment's small picture URL and
     * shows a duration only when a video path exists. Unlike the entity overload, it leaves mData,
     * the checkbox and the avatar mask as they were.
     */
    public void setData(final long babyId, MapMoment moment) {
        mBabyId = babyId;
        mBottomBG.setVisibility(View.GONE);
        layoutHasLocation.setVisibility(View.GONE);

        if (null != moment) {
            mIV.setTag(moment.id);
            ImageLoaderHelper.getInstance().tigerShow(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), ImageLoaderHelper.IMG_WIDTH_SMALL, mIV,new Tiger2022ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String url, android.graphics.drawable.Drawable loadedDrawable) {

                }

                @Override
                public void OnImageLoaderFail(String url, Tiger2022ImageLoaderError error) {
                    ImageLoaderHelper.getInstance().reportImgErr(String.valueOf(error.getCode()),error.getDetails());
                    // Error code 601, with an entity still bound, marks that entity as queried and
                    // rebinds it through the entity overload. That rebind then skips the location
                    // observer and requests the upload-mask lookup.
                    if (error.getCode() == 601 && null != mData) {
                        isGPSPermissionError = true;
                        mData.isQueryLocation = true;
                        setData(mBabyId, true, mData);
                    } else if (null != mData) {
                        mIV.setImageResource(R.drawable.photo_template_disable);
                        mData.setError(true);
                    }
                }
            });
            if(!TextUtils.isEmpty(moment.getVideoPath())){
                // moment.duration is scaled by 1000 before formatting, so 75 becomes 75000. The
                // entity overload passes its duration unscaled.
                mDurationTV.setText(DateHelper.getDurationFromMill(moment.duration * 1000L));
                mBottomBG.setVisibility(View.VISIBLE);
                mDurationTV.setVisibility(View.VISIBLE);
            }
            else{
                mDurationTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null entity shows the unselected box.
     */
    public void refreshSelectedState() {
        mCB.setImageResource(mData != null && mData.isChecked() ? R.drawable.chk_selected : R.drawable.chk_unselect);
    }

    public ImageView getImageView() {
        return mIV;
    }

    public void hideCheckbox(boolean isHide){
        if(mCB!=null)
            mCB.setVisibility(isHide?GONE:VISIBLE);
    }

    /**
     * Checks off the main thread whether the bound entity was uploaded, stores the answer on the
     * entity and shows the member avatars. The mask view's tag records the path being queried.
     * Both the worker step and the main-thread step compare that tag with the current path, so a
     * result for a path the cell no longer shows is dropped.
     */
    private void queryUploadMask() {
        String imageTag = null;
        if(maskAvatarListView.getTag() != null) {
            imageTag = maskAvatarListView.getTag().toString();
        }

        // A running lookup is cancelled only when it was started for a different path; one for the
        // same path is left to finish.
        if(queryUploadMaskSub != null && !queryUploadMaskSub.isUnsubscribed()) {
            if(mData != null && !TextUtils.equals(imageTag, mData.getLocalPath())) {
                queryUploadMaskSub.unsubscribe();
                queryUploadMaskSub = null;
            }
        }

        // Runs in simple mode, or otherwise only when a baby id other than -1 has been set.
        if(isSimpleMode || -1L != mBabyId) {
            // Entities whose uploaded state is already known need no lookup.
            if (mData != null && mData.isUploaded() == null) {
                maskAvatarListView.setTag(mData.getLocalPath());
                queryUploadMaskSub = Observable
                        .just(mData)
                        .map(mediaEntity -> {
                            String imagePath = null;
                            if (maskAvatarListView.getTag() != null)
                                imagePath = maskAvatarListView.getTag().toString();

                            Log.d(TAG, "queryUploadMask: imageTag=" + imagePath + ", data.localPath=" + mData.getLocalPath() + ", mediaEntity.localPath=" + mediaEntity.getLocalPath() + ", mediaEntity.oldVerLocalPath=" + mediaEntity.getLowVersionLocalPath());
                            boolean getBabyId = TextUtils.equals(imagePath, mData.getLocalPath());

                            if(getBabyId) {
                                String localPath = mediaEntity.getLocalPath();
                                String low = mediaEntity.getLowVersionLocalPath();
                                // Simple mode checks the path and its low-version path without a
                                // baby id. Otherwise the check is scoped to mBabyId. A non-empty
                                // returned id means uploaded, and that id picks the avatars to
                                // show.
                                String babyId = isSimpleMode ? NMomentFactory.hasUploadedMark(localPath, low) : NMomentFactory.hasUploadedMark(mBabyId, localPath, low);
                                mediaEntity.setUploaded(!TextUtils.isEmpty(babyId));
                                if (!TextUtils.isEmpty(babyId))
                                    mediaEntity.setUploadBabyId(babyId);

                                if (mediaEntity.isUploaded())
                                    return mediaEntity;
                            }
                            // Emitting null when the cell has moved on or the item is not uploaded
                            // makes onNext do nothing. The entity still keeps a false uploaded
                            // flag in the second case.
                            return null;
                        })
                        .subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<MediaEntity>() {

                            @Override
                            public void onNext(MediaEntity mediaEntity) {
                                String imagePath = null;
                                if (maskAvatarListView.getTag() != null)
                                    imagePath = maskAvatarListView.getTag().toString();
                                // A null item fails this check, so no view changes are made for
                                // it.
                                boolean getBabyId = mediaEntity == null ? false : TextUtils.equals(imagePath, mediaEntity.getLocalPath());
                                if (getBabyId) {
                                    maskAvatarListView.setVisibility(View.VISIBLE);

                                    if (mediaEntity.isUploaded()) {
                                        List<IMember> lstMember = MemberProvider.getInstance().getMemberByBabyId(mediaEntity.getUploadBabyId());
                                        maskAvatarListView.setData(lstMember);
                                        maskAvatarListView.setVisibility(VISIBLE);
                                    } else {
                                        maskAvatarListView.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Clearing the field on both error and completion lets the next
                                // bind start a new lookup without cancelling a finished one.
                                queryUploadMaskSub = null;
                            }

                            @Override
                            public void onCompleted() {
                                queryUploadMaskSub = null;
                            }

                        });
            }
        }
    }

    /**
     * Checkbox taps ask the listener to select the item and cell taps ask it to open the item,
     * each only after the checks below pass.
     */
    @OnClick({R.id.photo_local_grid_iv_cb, R.id.photo_local_grid_iv_root})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.photo_local_grid_iv_cb:
                if (mClickListener != null) {
                    // && binds tighter than ||, so a toast appears when the image has no drawable,
                    // the entity is errored, or it is invalid. For example, a video that loaded a
                    // drawable but is marked invalid shows the video-fault toast.
                    if(mIV != null && (mIV.getDrawable() == null) || mData.isError() || !mData.isValid()) {
                        if(mData.isVideo())
                            THToast.show(R.string.prompt_upload_video_fault);
                        else
                            THToast.show(R.string.prompt_not_found_pictures);
                    }
                    else if(mData.isVideo() && !THUploadTask.isVideoFilePath(mData.getLocalPath())) {
                        THToast.show(Global.getString(R.string.file_format_not_support) + ": " + MimeType.fileToType(mData.getLocalPath()));
                        return;
                    } else {
                        mClickListener.onViewSelect(mTag);
                    }
                }
                break;
            case R.id.photo_local_grid_iv_root:
                if (mClickListener != null) {
                    // Opening checks only for a drawable and the video format. The error and
                    // validity flags are not consulted here.
                    if(mIV != null && (mIV.getDrawable() == null)) {
                        THToast.show(R.string.prompt_not_found_pictures);
                    } else {
                        if(mData != null && mData.isVideo() && !THUploadTask.isVideoFilePath(mData.getLocalPath())) {
                            THToast.show(Global.getString(R.string.file_format_not_support) + ": " + MimeType.fileToType(mData.getLocalPath()));
                            return;
                        }
                        else {
                            mClickListener.onViewClick(mTag);
                        }
                    }
                }
                break;
        }
    }

    @OnLongClick({R.id.photo_local_grid_iv_root})
    boolean onViewLongClick(View v) {
        if (mClickListener != null) {
            mClickListener.onViewLongClick(mTag);
        }
        // Returning false leaves the long press unconsumed, so a normal click can still follow
        // when the press is released.
        return false;
    }

    public void setViewTag(int tag) {
        mTag = tag;
    }

    public int getViewTag() {
        return mTag;
    }

    public void setOnClickListener(PhotoGridIVClickListener listener) {
        mClickListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mIV.setImageBitmap(bitmap);
    }

    /**
     * Backgrounds go to the thumbnail once mIV is bound. Calls made before binding, such as from
     * the superclass constructor, fall back to this layout.
     */
    @Override
    public void setBackgroundResource(int resid) {
        if (null != mIV) {
            mIV.setBackgroundResource(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (null != mIV) {
            mIV.setBackground(background);
        } else {
            super.setBackground(background);
        }
    }

    public void setSingle(boolean isSingle) {
        mSingle = isSingle;
        // Single mode only needs the checkbox hidden.
        hideCheckbox(true);
    }

    /**
     * The lifecycle is taken from the root view's context, so that context must be a
     * FragmentActivity. The location observer added in setData is tied to this owner.
     */
    @Override
    public Lifecycle getLifecycle() {
        return ((FragmentActivity)mRoot.getContext()).getLifecycle();
    }

    public interface PhotoGridIVClickListener {
        void onViewClick(int tag);

        void onViewSelect(int tag);

        void onViewLongClick(int tag);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mData != null) {
            // The bound entity is released when the cell leaves the window.
            mData.release();
        }
    }

    /**
     * Mode 1 shows only the right divider, mode 2 shows both, and any other value shows only the
     * left one.
     */
    public void showDiverIndex(int mode) {
        if (mode == 1) {
            leftLine.setVisibility(GONE);
            rightLine.setVisibility(VISIBLE);
        } else if (mode == 2) {
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(VISIBLE);
        } else {
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(GONE);
        }
    }
}
