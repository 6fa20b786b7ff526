/*
 * Runs the image-filter preview for a CircleProcessBeforePublishActivity. initFilter must come
 * first: it copies the photo path and preview views from the activity and builds the filter
 * adapter. refreshPreview filters the picture on NormalEngine and posts the bitmap, progress state
 * and pending selection back to the UI thread; each filter change from the adapter triggers it
 * again. saveFilterPic writes the filtered result to a DCIM file and asks the media scanner to
 * index it. onDestroy drops the activity reference.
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
import com.seltanex.soltefen.BigCircle.UIForPublish.CircleProcessBeforePublishActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterListAdapter;
import velvenor.freedom.imagefilter.ImageFilterModel;
import velvenor.freedom.os.executor.NormalEngine;

/**
 *
 * 目前没用到。
 *
 */
@Deprecated
public class CircleFilterHelper implements ImageFilterListAdapter.ImageFilterChangeListener {
    /**
     * Source of the path and views; onDestroy clears it, after which hideProgressDialog does
     * nothing.
     */
    private CircleProcessBeforePublishActivity mActivity;

    private ImageFilterListAdapter imageFilterListAdapter;
    private boolean mIncludeFilmFilter;
    private String originalPicturePath;

    private ImageView imgPreview;
    private LinearListView thumb_list;
    private HorizontalScrollView thumbs_block;

    /**
     * Pending filter to apply. Above 0 it overrides the adapter's selection in filterPicture until
     * a successful preview pushes it into the adapter and resets it to 0.
     */
    public int selectedFilterIndex; //默认的选择下标

    public CircleFilterHelper(CircleProcessBeforePublishActivity activity) {
        mActivity = activity;
    }

    public void initFilter() {
        originalPicturePath = mActivity.photoPath;
        mIncludeFilmFilter = false;
        imgPreview = mActivity.photoIV;
        thumb_list = mActivity.thumb_list;
        thumbs_block = mActivity.thumbs_block;

        loadDataToUI();
    }

    private void loadDataToUI() {
        if (imageFilterListAdapter == null) {
            // Created once and reused; later calls only refresh the list.
            imageFilterListAdapter = new ImageFilterListAdapter(mActivity, this, thumb_list, thumbs_block, mIncludeFilmFilter);
            imageFilterListAdapter.defaultStyle = 1;
        }
        imageFilterListAdapter.notifyDataSetChanged();

        refreshPreview();
    }

    private void refreshPreview() {
        // With no source path the preview is cleared, and no background work or progress indicator
        // starts.
        if (!TextUtils.isEmpty(originalPicturePath)) {
            mActivity.showFilterProgress(View.VISIBLE);
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap destBmp = filterPicture();
                    final boolean result = (destBmp != null && !destBmp.isRecycled());

                    // Two UI posts: the first shows the bitmap, and the second handles the toast
                    // or the pending selection. The progress indicator is hidden on both success
                    // and failure.
                    if (result) {
                        SolteFenApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();

                                imgPreview.setImageBitmap(destBmp);
                            }
                        });
                    }

                    SolteFenApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!result) {
                                ViewHelper.showToast(Global.getString(R.string.selectImageFilterFailure));
                            }else {
                                // Moves the pending index into the adapter only after it rendered,
                                // so the list highlight matches the preview.
                                if (selectedFilterIndex > 0) {
                                    imageFilterListAdapter.setSelectedFilterIndex(selectedFilterIndex);
                                    imageFilterListAdapter.notifyDataSetChanged();

                                    selectedFilterIndex = 0;
                                }
                            }
                            hideProgressDialog();
                        }
                    });
                }
            });
        }else {
            imgPreview.setImageBitmap(null);
        }
    }

    /**
     * Runs on the calling thread and can be slow. Loads the picture scaled to the preview's
     * current size, up to 3 times, and filters each loaded bitmap up to 3 times. At most 9 filter
     * calls are made; the first unrecycled result wins, else null. With no adapter, the loaded
     * bitmap is returned unfiltered.
     */
    public Bitmap filterPicture() {
        for(int i=3; i>0; i--) {
            Bitmap bmp = ImageLoaderHelper.get(originalPicturePath, imgPreview.getWidth(), imgPreview.getHeight());
            if (bmp != null) {
                for(int j=3; j>0; j--) {
                    Bitmap filtered;
                    if (imageFilterListAdapter != null) {
                        if (selectedFilterIndex > 0) {
                            filtered = ImageFilterHelper.filterImage(bmp, imageFilterListAdapter.getFilterByIndex(selectedFilterIndex));
                        } else {
                            filtered = ImageFilterHelper.filterImage(bmp, imageFilterListAdapter.getSelectedFilter());
                        }
                    } else {
                        filtered = bmp;
                    }
                    if (filtered != null && !filtered.isRecycled()) {
                        return filtered;
                    }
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
    public void onFilterChang(ImageFilterModel.FILTER newFilter) {
        refreshPreview();
    }

    /**
     * Returns null when there is no adapter or filtering fails. For the NORMAL filter it returns
     * the original path and writes nothing.
     */
    public String saveFilterPic() {
        String outputPicturePath = null;
        if(null != imageFilterListAdapter)
        {
            ImageFilterModel.FILTER currentFilter = imageFilterListAdapter.getSelectedFilter();

            if(currentFilter == ImageFilterModel.FILTER.NORMAL)
            {
                //原图
                outputPicturePath = originalPicturePath;
            }
            else
            {
                //保存滤镜图片
                Bitmap bmp = filterPicture();

                if(null != bmp && !bmp.isRecycled())
                {
                    //保存滤镜图片

                    String filterPictureName = "pkb".concat(String.valueOf(System.currentTimeMillis())).concat(currentFilter.name()).concat(".jpg");
                    filterPictureName = SC.getDCIMPath(filterPictureName, false);

                    outputPicturePath = ViewHelper.compressBitmap(true, bmp, filterPictureName);

                    // The scan broadcast is sent only for a saved file, so the gallery can list
                    // it.
                    if(!TextUtils.isEmpty(outputPicturePath))
                    {
                        SolteFenApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(ImageHelper.getFullFileUri(outputPicturePath))));
                    }
                }
            }

        }

        return outputPicturePath;
    }

    public void onDestroy() {
        mActivity = null;
    }
}
