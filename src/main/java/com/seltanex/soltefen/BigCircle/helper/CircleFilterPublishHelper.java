/*
 * Applies the image filter chosen in a thumbnail strip to one picture, shows the result in the
 * host activity's preview, and can save it to a cache file. initFilter must run first: it copies
 * the picture path and views from the activity and creates the filter adapter, whose selection
 * changes call back into onFilterChang. Each preview refresh filters off the main thread and posts
 * the bitmap back to the preview, while saveFilterPic runs the same filtering on the calling
 * thread. onDestroy drops the activity reference used to hide the progress indicator.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.BigCircle.UIForPublish.CircleImageFilterActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterListAdapter;
import velvenor.freedom.imagefilter.ImageFilterModel;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CircleFilterPublishHelper implements ImageFilterListAdapter.ImageFilterChangeListener {
    private String originalPicturePath;
    private ImageView imgPreview;
    private HorizontalScrollView thumbs_block;
    private LinearListView thumb_list;
    private ImageFilterListAdapter imageFilterListAdapter;
    private boolean mIncludeFilmFilter = false;
    /**
     * Pending preview job, kept so that a newer refresh can cancel it before its bitmap replaces a
     * newer result.
     */
    private Subscription mPreviewSubscription;

    private CircleImageFilterActivity mActivity;

    public CircleFilterPublishHelper(CircleImageFilterActivity activity) {
        mActivity = activity;
    }

    public void initFilter(int defaultFilter){
        originalPicturePath = mActivity.originalPicturePath;
        mIncludeFilmFilter = false;

        imgPreview = mActivity.imageView;
        thumb_list = mActivity.thumbList;
        thumbs_block = mActivity.thumbsblock;
        // The adapter is created only once, so defaultFilter sets the starting selection on the
        // first call only. Later calls keep the user's choice and just refresh.
        if (imageFilterListAdapter == null) {
            imageFilterListAdapter = new ImageFilterListAdapter(mActivity, this, thumb_list, thumbs_block, mIncludeFilmFilter);
            imageFilterListAdapter.defaultStyle = 1;
            imageFilterListAdapter.scrollToForPosition(defaultFilter);
        }
        imageFilterListAdapter.notifyDataSetChanged();
        refreshPreview();
    }

    public int getFilterIndex() {
        // Returns 0 until initFilter has created the adapter.
        return imageFilterListAdapter == null ? 0 : imageFilterListAdapter.getSelectedFilterIndex();
    }

    private void refreshPreview() {

        if (!TextUtils.isEmpty(originalPicturePath)) {
            mActivity.showFilterProgress(View.VISIBLE);

            // Cancel the previous job so that an older, slower filter result can't land on the
            // preview after a newer one.
            if (mPreviewSubscription != null) {
                mPreviewSubscription.unsubscribe();
            }
            mPreviewSubscription = Single.just(0).map(new Func1<Integer, Bitmap>() {
                @Override
                public Bitmap call(Integer integer) {
                    Bitmap destBmp = filterPicture();
                    return destBmp;
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Bitmap>() {
                @Override
                public void onNext(Bitmap b) {
                    // A null bitmap means every load and filter attempt failed.
                    if(b!=null && !b.isRecycled()) {
                        imgPreview.setImageBitmap(b);
                    } else {
                        THToast.show(R.string.selectImageFilterFailure);
                    }
                    hideProgressDialog();
                }
            });

        } else {
            // With no picture path there is nothing to filter, so the preview is cleared and the
            // progress indicator is never shown.
            imgPreview.setImageBitmap(null);
        }
    }

    public Bitmap filterPicture() {
        Bitmap destBmp;

        // Load and filter, retrying up to 3 times each
        for (int i=3; i>0; i--) {
            // Up to three load attempts, each followed by up to three filter attempts on the same
            // bitmap, so at most nine filter calls; the first non-null, non-recycled result wins.
            // The bitmap is loaded at the preview view's current width and height.
            Bitmap imgBitmap = ImageLoaderHelper.getInstance().syncGetBmp(originalPicturePath, imgPreview.getWidth(), imgPreview.getHeight());
            if(imgBitmap!=null) {
                for (int j = 3; j > 0; j--) {
                    if (imageFilterListAdapter != null)
                        destBmp = ImageFilterHelper.filterImage(imgBitmap, imageFilterListAdapter.getSelectedFilter());

                    else
                        destBmp = imgBitmap;

                    if (destBmp != null && !destBmp.isRecycled())
                        return destBmp;
                }
            }
        }

        return null;
    }

    public void hideProgressDialog() {
        if (mActivity != null) {
            mActivity.showFilterProgress(View.GONE);
        }
    }

    @Override
    public void onFilterChang(ImageFilterModel.FILTER selectedFilter) {
        refreshPreview();
    }

    /**
     * 保存新的filter 图片
     */
    public String saveFilterPic() {
        String desPath = null;
        if(imageFilterListAdapter==null)
            return desPath;

        // The unfiltered choice needs no new file, so the original path is returned as it is.
        if(imageFilterListAdapter.getSelectedFilter() == ImageFilterModel.FILTER.NORMAL) {
            desPath = originalPicturePath;
        } else {
            Bitmap filterBitmap = filterPicture();
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                // Output goes to the app cache directory under a name built from the current time
                // in milliseconds, such as <millis>.tmp.jpg.
                File f = new File(StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()), System.currentTimeMillis() + ".tmp.jpg");
                desPath = f.getPath();
                // The path that compressBitmap returns replaces the planned one. An empty result
                // skips the media scan and is returned as it is.
                desPath = ViewHelper.compressBitmap(true, filterBitmap, desPath);
                if(!TextUtils.isEmpty(desPath)) {
                    SolteFenApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(ImageHelper.getFullFileUri(desPath))));
                }
            }
        }
        return desPath;
    }

    public void onDestroy(){
        mActivity = null;
    }
}
