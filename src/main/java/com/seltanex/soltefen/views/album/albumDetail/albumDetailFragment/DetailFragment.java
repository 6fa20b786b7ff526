/*
 * Shows one page of an album detail pager: a stacked set of up to three moment images, a main
 * picture with two smaller, darkened ones, plus an upload-state label and play button for videos.
 * Dimension resources are read once into static fields, and init derives this page's size limits
 * from them. loadDataOnCreate takes the moment for mPosition from the display model it shares with
 * the activity, sizes the views and starts image loads. When the main image arrives, its real
 * aspect ratio is cached in the activity's shared LruCache and the layout is redone if it differs
 * from the stored size. Clicks open a large view or play the video from a remote URL or a local
 * file.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.thcommon.util.ViewUtils;

import java.io.File;

public class DetailFragment extends FragmentBase implements ImageLoaderListener {
    /**
     * Stores the page index under "position"; getIntentDataInActivityBase reads it back into
     * mPosition.
     */
    public static DetailFragment newInstance(int position) {
        DetailFragment df = new DetailFragment();

        Bundle bunble = new Bundle();

        bunble.putInt("position", position);
        df.setArguments(bunble);

        return df;
    }

    /**
     * Keyed by image path, holding {width, height} of a decoded bitmap. It is null until
     * loadDataOnCreate points it at the activity's static map, so all pages share one cache; the
     * get/save helpers do nothing while it is null.
     */
    public LruCache<String, Integer[]> pictureAspectRatioMap;//保存图片的原始宽高比

    /**
     * Pixel sizes read once by initStatic and shared by every instance.
     */
    private static int CaptionDefaultHeight;      //细框高度
    private static int ActionBarHeight;         //ActionBar高度
    private static int ImageFirstMarginTop;      //图片顶部到最顶部的间隔（页面顶部）
    private static int ShareBarHeight;          //分享栏高度
    private static int BeautyBarHeight;         //浏览器底部 美颜 栏的高度
    private static int ImageFirstHorizontalPadding;   //图片左右的总Padding（阴影宽度+ViewPager的padding）
    private static int LayoutFirstAddHeight;//底部阴影
    private static int LayoutFirstAddWidth;//左右阴影
    /**
     * Height of the bars below the image; used as bottom padding when the image is centred.
     */
    private int FactorOffset;

    private static boolean initedStatic = false;

    /**
     * Stays -2 until getIntentDataInActivityBase reads the argument.
     */
    public int mPosition = -2;
    public AlbumDetailDisplayModel mData;//和activity共用
    private NMoment mMoment;
    private boolean isVideo;

    /**
     * Width and height scale for the second and third stacked images; Delta is the aspect-ratio
     * tolerance used by checkNeedRelayout.
     */
    private static final float Percent_Second = 0.85F;
    private static final float Percent_Third = 0.7F;
    private static final float Delta = 0.05F;
    /**
     * These limits are computed by init; the second and third pairs are also lowered by
     * resizeAllImageView.
     */
    private int viewMaxWidth;   //最大元素宽度
    private int viewMaxVisibleHeight;   //最大可见元素高度
    private int viewMaxHeight;  //最大元素高度
    private int viewMaxWidth2;
    private int viewMaxHeight2;
    private int viewMaxWidth3;
    private int viewMaxHeight3;

    /**
     * Start at screen size and are overwritten from the moment, or from the ratio cache, in
     * loadDataOnCreate.
     */
    private int pictureWidth = DeviceUtils.screenWPixels;
    private int pictureHeight = DeviceUtils.screenHPixels;
    @BindView(R.id.layoutPictureContainer) FrameLayout layoutPictureContainer;
    @BindView(R.id.layoutFirst)     View layoutFirst;
    @BindView(R.id.imgFirst)        ImageView imgFirst;
    @BindView(R.id.dvdSecond)       View dvdSecond;
    @BindView(R.id.imgSecond)       ImageView imgSecond;
    @BindView(R.id.dvdThird)        View dvdThird;
    @BindView(R.id.imgThird)        ImageView imgThird;
    @BindView(R.id.imgForth)        ImageView imgForth;
    @BindView(R.id.pgbLoading)      ProgressBar pgbLoading;
    @BindView(R.id.tvCreateBy)      TextView tvCreateBy;
    @BindView(R.id.tvUploadState)   TextView tvUploadState;
    @BindView(R.id.imgPlay)         ImageView imgPlay;

    /**
     * Each value is truncated to int. In ImageFirstHorizontalPadding the cast applies to the sum
     * before doubling, so 4.5 + 8.0 becomes 12 and then 24. In LayoutFirstAddWidth the single
     * dimension is truncated first and then doubled.
     */
    private static void initStatic() {
        if (initedStatic) return;
        CaptionDefaultHeight = (int) ResourceUtils.getDimension(R.dimen.album_caption_default_bar);
        ActionBarHeight = (int) ResourceUtils.getDimension(R.dimen.actionbar_height);
        ImageFirstMarginTop = (int) ResourceUtils.getDimension(R.dimen.album_image_first_margin_top);
        ShareBarHeight = (int) ResourceUtils.getDimension(R.dimen.album_share_bar);
        BeautyBarHeight = (int) ResourceUtils.getDimension(R.dimen.album_beauty_bar);
        ImageFirstHorizontalPadding = (int) (ResourceUtils.getDimension(R.dimen.album_image_horizontal_shadow_width) + ResourceUtils.getDimension(R.dimen.album_viewpager_padding)) * 2;
        LayoutFirstAddWidth = (int) ResourceUtils.getDimension(R.dimen.album_image_horizontal_shadow_width) * 2;
        LayoutFirstAddHeight = (int) ResourceUtils.getDimension(R.dimen.album_image_bottom_shadow_height);

        initedStatic = true;
    }

    public DetailFragment() {
        // Runs on every construction, so the static sizes exist before init reads them.
        initStatic();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle arg0) {
        mPosition = getArguments().getInt("position");
    }

    /**
     * Returns the cached {width, height} for the path, or null when the map is unset or has no
     * entry.
     */
    private Integer[] getCacheAspectRatio(String path) {
        if (pictureAspectRatioMap != null) {
            Integer[] result = pictureAspectRatioMap.get(path);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * A null result is not stored; an existing entry for the same path is replaced.
     */
    private void saveCacheAspectRatio(String path, Integer[] result) {
        if (pictureAspectRatioMap != null && result != null) {
            pictureAspectRatioMap.put(path, result);
        }
    }

    /**
     * Buddy mode counts only half the beauty bar in the offset and leaves it out of the max
     * height. Example: available 1920, action bar 150, share 120, beauty 100, caption 60, shadow
     * 20, margin 30. Buddy gives offset 230, visible 1540, max 1540. Otherwise it gives offset
     * 280, visible 1490, max 1440.
     */
    private void init(boolean isBuddy) {
        if (isBuddy) {
            FactorOffset = ShareBarHeight + BeautyBarHeight / 2 + CaptionDefaultHeight;
            viewMaxVisibleHeight = DeviceUtils.getHeightAvailable() - ActionBarHeight - FactorOffset;
            viewMaxHeight = DeviceUtils.getHeightAvailable() - ActionBarHeight - ShareBarHeight - CaptionDefaultHeight - LayoutFirstAddHeight - ImageFirstMarginTop;
        } else {
            FactorOffset = ShareBarHeight + BeautyBarHeight + CaptionDefaultHeight;
            viewMaxVisibleHeight = DeviceUtils.getHeightAvailable() - ActionBarHeight - FactorOffset;
            viewMaxHeight = DeviceUtils.getHeightAvailable() - ActionBarHeight - ShareBarHeight - BeautyBarHeight - CaptionDefaultHeight - LayoutFirstAddHeight - ImageFirstMarginTop;
        }
        viewMaxWidth = DeviceUtils.screenWPixels - ImageFirstHorizontalPadding;

        // With a max width of 1000, the second and third tiers get 850 and 700 after truncation.
        viewMaxWidth2 = (int) (viewMaxWidth * Percent_Second);
        viewMaxHeight2 = (int) (viewMaxHeight * Percent_Second);
        viewMaxWidth3 = (int) (viewMaxWidth * Percent_Third);
        viewMaxHeight3 = (int) (viewMaxHeight * Percent_Third);
    }

    @Override
    public void loadDataOnCreate() {
        //视图尚未绑定时不处理
        if (imgFirst == null) return;
        // Shares the activity's ratio cache so a size learned on one visit is reused on the next.
        pictureAspectRatioMap = AlbumDetailActivity.pictureAspectRatioMap;
        imgSecond.setColorFilter(ResourceUtils.getColorResource(R.color.black_20));
        imgThird.setColorFilter(ResourceUtils.getColorResource(R.color.black_20));
        imgForth.setColorFilter(ResourceUtils.getColorResource(R.color.black_20));
        getView().setTag(mPosition);

        // The spinner stays visible until the main image's success or failure callback hides it.
        showImageLoading(true);
        mMoment = checkMomentValid();
        // A position outside the stack hides the whole page.
        if (mMoment == null) {
            getView().setVisibility(View.GONE);
            return;
        }
        // Stores the buddy flag on the main container.
        layoutFirst.setTag(R.id.item_view_tag_a, this.mData.isBuddy());
        init(mData.isBuddy());

        getView().setVisibility(View.VISIBLE);
        // Fake pictures are treated as photos, so there is no play button and playVideo does
        // nothing.
        isVideo = mMoment.isVideo() && !mMoment.isFakePicture();

        refreshMomentStatus();

        // The dividers match the widths of the second and third images and are 2dp tall.
        ViewUtils.setViewWH(dvdSecond, viewMaxWidth2, DeviceUtils.dpToPx(2));
        ViewUtils.setViewWH(dvdThird, viewMaxWidth3, DeviceUtils.dpToPx(2));

        pictureWidth = mMoment.picture_width;
        pictureHeight = mMoment.picture_height;
        String[] realPathSBM = mMoment.getPictures(ImageLoaderHelper.IMG_WIDTH_MIDDLE, true, true);
        // A cached bitmap ratio for the same path overrides the moment's stored size, so a
        // revisited page is laid out at the right size before its image loads.
        if (!TextUtils.isEmpty(realPathSBM[0])) {//能正确取出图片的地址
            Integer[] result = getCacheAspectRatio(realPathSBM[0]);
            if (result != null) {
                pictureWidth = result[0];
                pictureHeight = result[1];
            }
        }
        // Sizing runs before loading, so the loads draw into views that already have their final
        // size.
        resizeAllImageView();
        showAllImageView();
        tvCreateBy.setVisibility(View.GONE);

        // The animation runs only when the moment to animate is among this stack's children.
        if(mData != null && mData.animMoment != null
                && mMoment.getChildCount() > 0
                && AlbumDetailDisplayModel.indexOfList(mMoment.childMoments, mData.animMoment.getSelectedId()) >= 0) {
            animNewMoment(mData.animMoment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the page so the pending animation plays, then clears animMoment so it does not
        // replay on later resumes or other pages.
        if(mData != null && mMoment != null && mData.animMoment != null
                && mMoment.getChildCount() > 0
                && AlbumDetailDisplayModel.indexOfList(mMoment.childMoments, mData.animMoment.getSelectedId()) >= 0) {
            loadDataOnCreate();
            mData.animMoment = null;
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Casts the host to AlbumDetailActivity and shares its model object rather than copying
        // it.
        mData = ((AlbumDetailActivity) getActivity()).mData;
        getView().setTag(mPosition);
    }

    private void showImageLoading(boolean loading) {
        // Null-checked because the loader callbacks may arrive while the views are not bound.
        if (pgbLoading != null) {
            pgbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private void showAllImageView() {
        if (mMoment == null || imgFirst == null)
            return;

        // Only the main image gets this fragment as listener, so only its load drives the spinner
        // and relayout. Children at indices 1 and 2 fill the second and third views; with fewer
        // children those views are hidden.
        showImageView(mMoment, imgFirst, this);
        if (mMoment.getChildCount() > 1) {
            NMoment m = mMoment.childMoments.get(1);
            showImageView(m, imgSecond, null);
        } else
            imgSecond.setVisibility(View.GONE);
        if (mMoment.getChildCount() > 2) {
            showImageView(mMoment.childMoments.get(2), imgThird, null);
        } else
            imgThird.setVisibility(View.GONE);
    }

    private void resizeAllImageView() {
        if (mMoment == null || imgFirst == null)
            return;
        // If the image plus shadow and top margin would exceed the visible height, the container
        // is top-aligned with no padding. Otherwise it is centred with FactorOffset bottom
        // padding. With a visible height of 1490, a height of 1400 gives 1450 and is centred,
        // while 1460 gives 1510 and is top-aligned.
        int newHeight = resizeImageView(mMoment, pictureWidth, pictureHeight, layoutFirst, imgFirst, imgFirst, viewMaxWidth, viewMaxHeight);
        if (LayoutFirstAddHeight + newHeight + ImageFirstMarginTop > viewMaxVisibleHeight) {//根据是否超过过最大高度，来让图片顶部对齐还是居中
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutPictureContainer.getLayoutParams();
            params.gravity = Gravity.TOP;
            layoutPictureContainer.setLayoutParams(params);
            layoutPictureContainer.setPadding(0, 0, 0, 0);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutPictureContainer.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            layoutPictureContainer.setLayoutParams(params);
            layoutPictureContainer.setPadding(0, 0, 0, FactorOffset);
        }
        // Caps the back images at the main image's height. These limits only shrink until init
        // recomputes them.
        viewMaxHeight2 = Math.min(newHeight, viewMaxHeight2);
        viewMaxHeight3 = Math.min(newHeight, viewMaxHeight3);

        if (mMoment.getChildCount() > 1) {
            resizeImageView(mMoment.childMoments.get(1), mMoment.childMoments.get(1).picture_width, mMoment.childMoments.get(1).picture_height, layoutFirst, imgFirst, imgSecond, viewMaxWidth2, viewMaxHeight2);
        }
        if (mMoment.getChildCount() > 2) {
            resizeImageView(mMoment.childMoments.get(2), mMoment.childMoments.get(2).picture_width, mMoment.childMoments.get(2).picture_height, layoutFirst, imgFirst, imgThird, viewMaxWidth3, viewMaxHeight3);
        }
    }

    public void animNewMoment(NMoment moment) {
        // Compares the moment id, ignoring case, with the ids showImageView tagged onto the three
        // views.
        if(moment.id.equalsIgnoreCase((String) imgFirst.getTag(R.id.item_view_tag_a))) {
            lightTheBeautyView(imgFirst);
        }
        else if(moment.id.equalsIgnoreCase((String) imgSecond.getTag(R.id.item_view_tag_a))) {
            lightTheBeautyView(imgSecond);
        }
        else if(moment.id.equalsIgnoreCase((String) imgThird.getTag(R.id.item_view_tag_a))) {
            lightTheBeautyView(imgThird);
        }
        else {
            // Not on a visible layer: it is loaded into the fourth view at third-tier size and
            // bounces in only after its bitmap loads.
            imgForth.setBackgroundColor(ResourceUtils.getColorResource(R.color.black));
            resizeImageView(moment, moment.picture_width, moment.picture_height, null, null, imgForth, viewMaxWidth3, viewMaxHeight3);
            String[] pictures = moment.getPictures(ImageLoaderHelper.IMG_WIDTH_MIDDLE, true, true);
            ImageLoaderHelper.getInstance().displayForAlbum(pictures[0], null, imgForth, moment.orientation, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String imageURI, Bitmap bmporg) {
                    lightTheBeautyView(imgForth);
                }

                @Override
                public void OnImageLoaderFail(String imageURI) {
                }
            });
        }
    }

    public static void lightTheBeautyView(View imgFirst) {
        if (imgFirst == null) return;
        // Starts the view above its own top by its top offset plus 20dp, for example -(100 + 60) =
        // -160px at 3x density, then bounces it back to 0 over 1200 ms. Any running animation is
        // cancelled first.
        float animY = -(imgFirst.getTop() + DeviceUtils.dpToPx(20));
        imgFirst.setTranslationY(animY);
        imgFirst.animate().cancel();
        imgFirst.animate().translationY(0).setDuration(1200).setInterpolator(new BounceInterpolator()).start();
    }

    private void showImageView(NMoment m, ImageView imgView, ImageLoaderListener listener) {
        // A null moment hides the view and clears its transition name.
        if (m == null) {
            ViewHelper.setTransitionName(imgView, null);
            imgView.setVisibility(View.GONE);
            return;
        }
        imgView.setVisibility(View.VISIBLE);
        // The selected id becomes the transition name, and the moment id is tagged for
        // animNewMoment.
        ViewHelper.setTransitionName(imgView, m.getSelectedId());
        imgView.setTag(R.id.item_view_tag_a, m.id);
        String[] realPathSBM = m.getPictures(ImageLoaderHelper.IMG_WIDTH_MIDDLE, true, true);

        if (TextUtils.isEmpty(realPathSBM[0])) {
            return;
        }

        // The user tag holds the path already loaded into the view, set only on imgFirst by
        // OnImageLoaderSuccess, so a matching path skips reloading and just hides the spinner.
        if (imgView.getTag(R.id.item_view_tag_user) != null && realPathSBM[0].equalsIgnoreCase((String) imgView.getTag(R.id.item_view_tag_user))) {
            showImageLoading(false);
        } else {
            // Whether the page moment mMoment is local decides the loader for all three views. The
            // local path goes through rotate with the first path only; remote moments pass both
            // paths.
            if (mMoment.isLocal)
                ImageLoaderHelper.getInstance().rotate(realPathSBM[0], imgView, m.orientation, listener);
            else
                ImageLoaderHelper.getInstance().displayForAlbum(realPathSBM[0], realPathSBM[1], imgView, m.orientation, listener);
        }
    }

    /**
     * Scales height to the container width by the picture ratio and caps it at the container
     * height. For example, 4000×3000 at width 1000 gives 750, while 1000×3000 gives 3000, capped
     * to the max. Zero dimensions fall back to the container height. CENTER_CROP trims any excess.
     */
    private static int resizeImageView(NMoment m, int picture_width, int picture_height, View layoutFirst, ImageView imgFirst, ImageView imgView, int ViewContainsWidth, int ViewContainsHeight) {
        if (m == null)
            imgView.setVisibility(View.GONE);
        else
            imgView.setVisibility(View.VISIBLE);

        int height = ViewContainsHeight;
        if (picture_height == 0 || picture_width == 0) {
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            height = (int) ((float) (picture_height * ViewContainsWidth) / picture_width);
            height = Math.min(height, ViewContainsHeight);
        }

        // Only the main image's container grows by the shadow sizes; other views get just the
        // image size. Returns the height used.
        if (imgView == imgFirst && imgFirst != null && layoutFirst != null) {
            ViewUtils.setViewWH(layoutFirst, ViewContainsWidth + LayoutFirstAddWidth, height + LayoutFirstAddHeight);
            ViewUtils.setViewWH(imgView, ViewContainsWidth, height);
        } else
            ViewUtils.setViewWH(imgView, ViewContainsWidth, height);
        return height;
    }

    private NMoment checkMomentValid() {
        // Returns null when there is no model, the stack is empty or the position is past its end;
        // otherwise returns the entry at mPosition.
        if (mData == null || mData.sizeOfStack() < 1 || mPosition >= mData.mStackList.size())
            return null;
        return mData.mStackList.get(mPosition);
    }

    private void refreshMomentStatus() {
        NMoment nMoment = checkMomentValid();
        if (nMoment == null)
            return;

        // Queue-like states show "uploading" and "uploaded" shows "processing". "ready" or an
        // empty state hides the label, and any other state leaves it as it was. The play button
        // shows for every real video.
        if (nMoment.isVideo() && !nMoment.isFakePicture()) {
            if ("wait_for_upload".equalsIgnoreCase(nMoment.state)
                    || "fatal".equalsIgnoreCase(nMoment.state)
                    || "repeat".equalsIgnoreCase(nMoment.state)
                    || "pause".equalsIgnoreCase(nMoment.state)) {
                tvUploadState.setVisibility(View.VISIBLE);
                tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_uploading));
            } else if ("uploaded".equalsIgnoreCase(nMoment.state)) {
                tvUploadState.setVisibility(View.VISIBLE);
                tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_processing));
            } else if ("ready".equalsIgnoreCase(nMoment.state) || TextUtils.isEmpty(nMoment.state)) {
                tvUploadState.setVisibility(View.GONE);
            }
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            tvUploadState.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnImageLoaderSuccess(String path, Bitmap bmp) {
        // Records the loaded path so showImageView skips reloading the same image.
        if (imgFirst != null) imgFirst.setTag(R.id.item_view_tag_user, path);//标记已加载
        checkNeedRelayout(path, bmp);

        showImageLoading(false);
    }

    private void checkNeedRelayout(String path, Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) return;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Bitmaps that are null, recycled or zero-sized are ignored.
        if (height == 0 || width == 0) return;
        //浮点数计算导致floatDelta != 0，可能永远都无法相等
        if (pictureHeight != 0 && pictureWidth != 0
                && Math.abs((float) pictureHeight / pictureWidth - (float) height / width) < Delta) return;
        Integer[] result = new Integer[2];
        result[0] = width;
        result[1] = height;
        // Cached as {width, height} under the loaded path, which loadDataOnCreate looks up next
        // time.
        saveCacheAspectRatio(path, result);//先存入缓存中

        this.pictureWidth = result[0];
        this.pictureHeight = result[1];
        pictureHeight = height;
        pictureWidth = width;
        resizeAllImageView();
    }

    @Override
    public void OnImageLoaderFail(String imageURI) {
        // Clearing the tag makes the next showImageView retry the load.
        if (imgFirst != null) imgFirst.setTag(R.id.item_view_tag_user, null);

        showImageLoading(false);
    }

    @OnClick({R.id.layoutFirst, R.id.imgPlay})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the large view through the activity helper with this page's moment.
            case R.id.layoutFirst:
                if (getActivity() != null
                        && getActivity() instanceof AlbumDetailActivity)
                    ((AlbumDetailActivity)getActivity()).mActivityHelper.startLargeActivity(checkMomentValid());
                break;
            case R.id.imgPlay:
                playVideo();
                break;
        }
    }

    /**
     * Runs only for real videos. A non-local moment with a video_path plays that URL. Otherwise it
     * falls back to local_res_path, then to the offline database path for the moment id. The file
     * must exist and be non-empty; if no URI results, a toast is shown. Player errors are logged
     * to the server.
     */
    public void playVideo() {
        if (isVideo) {
            NMoment nmoment = checkMomentValid();
            if (nmoment == null) {
                return;
            }

            NMoment momentLocal = nmoment;
            if (momentLocal != null && momentLocal.isVideo()) {
                final Uri video_uri;
                if (momentLocal.isLocal() || TextUtils.isEmpty(momentLocal.video_path)) {
                    video_uri = null;
                }
                else {
                    video_uri = Uri.parse(momentLocal.video_path);
                }
                Uri final_uri = video_uri;
                if (final_uri == null) {
                    String local_path = null;
                    if (!TextUtils.isEmpty(momentLocal.local_res_path)) {
                        local_path = momentLocal.local_res_path;
                    } else {
                        local_path = NMomentUploadedDaoOfflineDBA.getInstance().getLocalPathForServerId(momentLocal.id);
                    }
                    if (!TextUtils.isEmpty(local_path)) {
                        File f = new File(local_path);
                        if (f.exists() && f.length() != 0) {
                            final_uri = Uri.parse(ImageHelper.getFullFileUri(local_path));
                        }
                    }
                }

                if (final_uri == null) {
                    THToast.show(R.string.prompt_upload_video_fault);
                } else {
                    THVideoPlayActivity.play(getContext(), final_uri.toString(), new THVideoPlayActivity.VideoPlayerListener() {
                        @Override
                        public void onPlayerError(String error_msg) {
                            LogForServer.e("THVideoPlayer播放失败", "E4:" + error_msg);
                        }

                        @Override
                        public void onPlayStart() {

                        }

                        @Override
                        public void onPlayEnd() {

                        }
                    });
                    Global.toMonitorPlayException("F");
                }
            }
        }
    }

    @Override
    public int onCreateBase() {
        // Layout resource inflated for each page.
        return R.layout.a_album_item;
    }

}
