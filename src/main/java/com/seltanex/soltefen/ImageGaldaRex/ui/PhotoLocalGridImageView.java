/*
 * Shows one local photo or video as a cell in a selectable grid. setData binds a MediaEntity,
 * hands the thumbnail to the image loader, and shows the cached uploaded mark, the selection mask
 * and checkbox, and the duration for videos. It can also start a background lookup of upload
 * status on an io thread, which shows the mark on the main thread. The entity is shared state: a
 * failed image load and the upload lookup both write flags onto it, and queryUploadMaskSub carries
 * a pending lookup across rebinds. Taps on the cell and checkbox, and a long press on the cell,
 * pass the position stored by setViewTag to a PhotoGridIVClickListener.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoLocalGridImageView extends RelativeLayout {

    @BindView(R.id.photo_local_grid_iv)
    ImageView mIV;
    @BindView(R.id.photo_local_grid_iv_root)
    RelativeLayout mRoot;

    @BindView(R.id.photo_local_grid_iv_mark)
    ImageView mMark;
    @BindView(R.id.photo_local_grid_iv_mask)
    View mMask;
    @BindView(R.id.photo_local_grid_iv_cb)
    ImageView mCB;

    @BindView(R.id.photo_local_grid_tv_duration)
    TextView mDurationTV;

    /**
     * Entity currently shown, or null for an empty cell; its error, uploaded and queried flags are
     * written by this view.
     */
    private MediaEntity mData;
    /**
     * A value of -1 turns off the upload lookup in setData.
     */
    private long mBabyId;

    /**
     * Pending upload lookup; it is set back to null when that lookup completes.
     */
    private Subscription queryUploadMaskSub;

    public PhotoLocalGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true makes the layout's views children of this cell, and
        // must happen before ButterKnife.bind, which finds them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.photo_local_grid_iv_relative, this, true);

        ButterKnife.bind(this);
    }

    public void setData(long babyId, boolean checkUpload, MediaEntity data) {
        mData = data;
        mBabyId = babyId;
        // Stops a lookup started for the previous item, so its result cannot arrive after the cell
        // shows a new item.
        if(null != queryUploadMaskSub) {
            queryUploadMaskSub.unsubscribe();
        }
        if(mData != null) {

            // On a failed load the cell shows a disabled drawable and flags the entity as errored;
            // success needs no handling because the loader fills mIV.
            ImageLoaderHelper.getInstance().show(mData.getLocalPath(), mIV, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderFail(String imageUrl) {
                    mIV.setImageResource(R.drawable.photo_template_disable);
                    mData.setError(true);
                }

                @Override
                public void OnImageLoaderSuccess(String imageUrl, Bitmap bitmap) {
                }
            });

            // Shows the cached flag at once (null: not looked up yet); queryUploadMask may switch the mark on later.
            mMark.setVisibility(Boolean.TRUE.equals(mData.isUploaded()) ? VISIBLE : GONE);

            // Public so a caller can refresh only the checked state after toggling selection,
            // without reloading the image.
            refreshSelectedState();

            // file type 2 is a video
            if(mData.getFileType() == 2) {
                mDurationTV.setText(DateHelper.getDurationFromMill(mData.getDuration()));
                mDurationTV.setVisibility(View.VISIBLE);
            } else
                mDurationTV.setVisibility(View.GONE);

            // Runs the lookup only when the caller asks for it and a real baby id was given.
            if(checkUpload && -1 != mBabyId)
                queryUploadMask();
        } else {
            // With no data, the mark and mask are hidden and the checkbox shows unselected.
            mMark.setVisibility(GONE);
            mMask.setVisibility(GONE);
            mCB.setImageResource(R.drawable.chk_unselect);
        }
    }

    public void refreshSelectedState() {
        // A null entity counts as unchecked, so both the mask and the checkbox drawable fall back
        // to the unselected look.
        mMask.setVisibility(null != mData && mData.isChecked() ? VISIBLE : GONE);
        mCB.setImageResource(null != mData && mData.isChecked() ? R.drawable.chk_selected : R.drawable.chk_unselect);
    }

    /**
     * Cancels any lookup still running for the item this cell showed before. The flag is set
     * once the result is stored on the entity, so a lookup cancelled by a rebind runs again later.
     */
    private void queryUploadMask() {
        if(null != queryUploadMaskSub) {
            queryUploadMaskSub.unsubscribe();
        }
        if(null == mData || mData.isQueriedUploaded())
            return;

        // The tag records which item this lookup is for. onNext shows the mark only if the
        // returned path equals the tag, so a result for an item the cell no longer shows is
        // ignored.
        mMark.setTag(mData.getLocalPath());
        queryUploadMaskSub = Observable.just(mData)
                .map(new Func1<MediaEntity, String>() {
                    @Override
                    public String call(MediaEntity mediaEntity) {
                        // Runs on the io scheduler and stores the result on the entity. It returns
                        // the path only when uploaded and null otherwise, so onNext's equals check
                        // turns the mark on only for an uploaded item.
                        boolean isUploaded = NMomentFactory.hasUploadedMarkSimply(mBabyId, mediaEntity.getLocalPath());
                        mediaEntity.setUploaded(isUploaded);
                        mediaEntity.setQueriedUploaded(true);
                        return isUploaded?mediaEntity.getLocalPath():null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if(mMark.getTag().equals(s))
                            mMark.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        // Marks that no lookup is pending once this one has finished.
                        queryUploadMaskSub = null;
                    }
                });
    }

    /**
     * Grid position reported to the listener; set by setViewTag.
     */
    private int mTag;
    private PhotoGridIVClickListener mClickListener;

    @OnClick({R.id.photo_local_grid_iv_root, R.id.photo_local_grid_iv_cb})
    void onViewClick(View v) {
        // A tap on the cell opens the item (onViewClick), while a tap on the checkbox toggles
        // selection (onViewSelect); both pass mTag.
        switch(v.getId()) {
            case R.id.photo_local_grid_iv_root:
                if(null != mClickListener) mClickListener.onViewClick(mTag);
                break;
            case R.id.photo_local_grid_iv_cb:
                if(null != mClickListener) mClickListener.onViewSelect(mTag);
                break;
        }
    }
    @OnLongClick(R.id.photo_local_grid_iv_root)
    boolean onViewLongClick(View v) {
        if(null != mClickListener) mClickListener.onViewLongClick(mTag);
        // Returns true even with no listener, which consumes the long press so no click follows
        // it.
        return true;
    }

    public void setViewTag(int tag) {
        this.mTag = tag;
    }
    public int getViewTag(){ return mTag; }

    /**
     * Takes a PhotoGridIVClickListener, so this is an overload and not the View listener setter;
     * the view-level listeners are attached by the binding class.
     */
    public void setOnClickListener(PhotoGridIVClickListener ocl) {
        mClickListener = ocl;
    }

    public interface PhotoGridIVClickListener {
        void onViewClick(int position);
        void onViewSelect(int position);
        void onViewLongClick(int position);
    }
}
