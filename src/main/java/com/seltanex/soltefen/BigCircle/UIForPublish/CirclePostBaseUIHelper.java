/*
 * Shared logic for post-composing screens: picking local photos or a video, applying picker and
 * filter results to the media list in mBean, uploading local files before publishing, and handing
 * the outcome back to the hosting activity. The helper registers on the EventBus when constructed
 * and must be released through destory. Subclasses supply initView, refreshPicturesList,
 * setAllEnable and clickPublish. Each change to the image list ends in refreshPicturesList so the
 * subclass can redraw. uploadPictures makes blocking upload calls and rewrites local entries into
 * remote ones in place, so CirclePostUIHelper runs it on a background executor.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.BigCircle.adapter.CirclePublishBabyAdapter;
import com.seltanex.soltefen.BigCircle.adapter.PublishFeedPicAdapter;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.events.PostActivityRemoveAddPhotosEvent;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import com.seltanex.soltefen.helper.StringHelper;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CirclePostBaseUIHelper<T> extends BaseUIHelper<T> {
    public PublishFeedPicAdapter mAdapter;
    /**
     * mBean.images is the list shown by mAdapter and uploaded on publish; the picker caps it at 9
     * entries.
     */
    public BigCircleMediaBean    mBean;

    /**
     * These request codes are matched in onActivityResult; only REQUEST_ADD_PHOTO_FROM_LOCAL is
     * started from this class.
     */
    public static final int REQUEST_ADD_PHOTO_FROM_LOCAL  = 400;
    public static final int REQUEST_ADD_PHOTO_FROM_SOLTEFEN= 401;
    public static final int REQUEST_IMAGE_FILTER = 402;

    /**
     * The subclass sets this flag when publishing starts, and callbackSuccess, callbackFail or the
     * upload-failure path clear it. CirclePostBaseActivity reads it to ignore back presses
     * mid-upload.
     */
    public boolean                  isUploading;
    /**
     * This may stay null; when set, it receives the date taken of the first photo added and
     * supplies babies, date and audience when publishing.
     */
    public CirclePublishBabyAdapter mBabyAdapter;

    public CirclePostBaseUIHelper(T activity) {
        super(activity);
        // Registering here pairs with the unregister in destory; without that call the bus keeps
        // referencing this helper.
        EventBus.getDefault().register(this);
    }

    public abstract void initView();


    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    public void toUploadPhoto() {
        selectLocalPhotos(false);
    }

    /**
     * Unlike toUploadPhoto, the video path checks permissions first and opens the picker in
     * video-only mode.
     */
    public void toUploadVideo() {
        onOpenCamera();
    }

    public abstract void refreshPicturesList();

    ///////upload pictures//////////////////////////////////////////////////////////////////////////

    public void onOpenCamera(){
        // Collects only the permissions not yet granted, so the system prompt asks for just those.
        List<String> needPermissions = new ArrayList<>();
        for(String s : PhotoLocalGridActivity.NeedPermissions){
            if(ContextCompat.checkSelfPermission((ActivityBase)getUI(), s) != PackageManager.PERMISSION_GRANTED){
                needPermissions.add(s);
            }
        }
        // The picker opens directly only when nothing is missing; otherwise permissions are
        // requested with code 4 and the picker is not opened here.
        if(needPermissions.size() == 0){
            selectLocalPhotos(true);
        }else {
            ActivityCompat.requestPermissions((ActivityBase)getUI(), needPermissions.toArray(new String[needPermissions.size()]), 4);
        }
    }

    public void selectLocalPhotos(boolean justGetVideo) {
        // Nothing opens when the bean or its list is null.
        if(mBean != null && mBean.images != null) {
            int num = mBean.images.size();
            Intent intent1 = new Intent((ActivityBase) getUI(), PhotoLocalGridActivity.class);
            intent1.putExtra("baby_id", Global.currentBabyId);
            intent1.putExtra("type", "picture");
            intent1.putExtra("calendar_multi", true);
            intent1.putExtra("min_image_number", 0);
            // The remaining room is passed as the picker limit: with 3 items already, up to 6 more
            // can be chosen.
            intent1.putExtra("max_image_number", 9 - num);
            intent1.putExtra("show_online_gallery", false);
            // Video and camera choices are offered only while the list is empty, because a video
            // is treated as one only when it is the sole item.
            intent1.putExtra("KEY_PICK_YOUTUBE_VIDEO", num == 0);
            intent1.putExtra("show_camera_button", num == 0);
            intent1.putExtra("just_get_video", justGetVideo);
            ((ActivityBase) getUI()).startActivityForResult(intent1, REQUEST_ADD_PHOTO_FROM_LOCAL);
        }
    }

    /**
     * Walks the list, drops invalid entries and uploads each local one, replacing paths with
     * remote urls. It returns false at the first failed upload, leaving earlier items already
     * converted, so a retry skips them through the isLocal check.
     */
    public boolean uploadPictures() {
        if(mBean != null && mBean.images != null) {
            for (int i = 0; i < mBean.images.size(); i++) {
                BigCircleImage image = mBean.images.get(i);
                if (image == null || !image.checkValid()) {
                    // Stepping i back keeps the next element from being skipped: removing index 2
                    // of 5 moves the old index 3 into slot 2.
                    mBean.images.remove(i);
                    i--;
                    continue;
                }
                if (!image.isLocal || image.isRemoteVideo()) {
                    continue;
                }
                // For a short video the cover is uploaded from originPath only while picture is
                // empty, then the video file only while video is empty. isLocal is cleared only
                // after the video succeeds, so a retry resumes at whichever half is still missing.
                if (image.isLocalShortVideo) {
                    String uploadFileUrl;
                    String coverUrl;
                    if (TextUtils.isEmpty(image.picture)) {
                        coverUrl = uploadFile(image.originPath, false, "picture");
                        if (!TextUtils.isEmpty(coverUrl))
                            image.picture = coverUrl;
                        else
                            return false;
                    }

                    if (TextUtils.isEmpty(image.video)) {
                        uploadFileUrl = uploadFile(image.video_local_path, false, "video");
                        if (!TextUtils.isEmpty(uploadFileUrl)) {
                            image.isLocal = false;
                            image.video = uploadFileUrl;
                        } else
                            return false;
                    }
                } else {
                    // Only the first item (i == 0) goes through the compression step in
                    // uploadFile.
                    String result = uploadFile(image.picture, i == 0, "picture");
                    if (TextUtils.isEmpty(result)) {
                        return false;
                    }
                    image.isLocal = false;
                    image.picture = result;
                }
            }
            return true;
        }
        // A null bean or list is reported as a failed upload.
        return false;

    }

    /**
     * Uploads a file, trying up to three times.
     *
     * @param isFirstPic whether the image is compressed before upload
     * @return the remote url, or empty/null on failure
     */
    private String uploadFile(String srcPath, boolean isFirstPic, String fileType) {
        String result = null;
        String filePath = null;

        // Each of the up to three attempts recompresses the first picture under a fresh
        // MD5-plus-timestamp name.
        for (int retryCount = 3; retryCount > 0; retryCount--) {
            if (isFirstPic) {
                int orientationFlag = ImageHelper.getImageRotateDegrees(srcPath);
                filePath = ImageHelper.getPressedImgFromoldImg(srcPath, orientationFlag, StringHelper.MD5(srcPath) + System.currentTimeMillis(), false);
            }

            // When no compressed file exists, the original path is uploaded instead.
            if (!ViewHelper.isFileExist(filePath)) {
                filePath = srcPath;
            }

            // If even the source file is missing, the attempt yields no result and the loop tries
            // again.
            if (ViewHelper.isFileExist(filePath)) {
                result = UploadFileHelper.uploadFileDirect(
                        com.seltanex.soltefen.moment.models.UploadTokenFile.getUplaodTokenInstance(), filePath, null, null, fileType, null);
            }

            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        // This is null or empty once all three attempts fail.
        return result;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        BigCircleImage picture;
        switch (requestCode){
            case REQUEST_ADD_PHOTO_FROM_LOCAL: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A single BigCircleImage result replaces the whole list; otherwise the
                        // returned uris are appended.
                        if (data.hasExtra("big_circle_image")) {
                            picture = data.getParcelableExtra("big_circle_image");
                            loadNewPhotos(picture);
                        } else {
                            Parcelable[] uris = data.getParcelableArrayExtra("uris");
                            loadNewPhotos(uris);
                        }
                    }
                }
                break;
            }
            case REQUEST_ADD_PHOTO_FROM_SOLTEFEN:
                if(resultCode == Activity.RESULT_OK){
                    Parcelable[] parcels = data.getParcelableArrayExtra("photos");
                    loadNewPhotos(parcels);
                }else if(resultCode == 1){
                    selectLocalPhotos(false);
                }
                break;
            case REQUEST_IMAGE_FILTER:
                if(resultCode == Activity.RESULT_OK){
                    if(data != null){
                        String path = data.getStringExtra("result");
                        int id = data.getIntExtra("id", -1);
                        int imageFilterIndex = data.getIntExtra("index", 0);
                        String o = data.getStringExtra("extra");
                        // The filter result is applied only when id is in range and its extra path
                        // matches that item's originPath. A result for id 2 arriving when only 2
                        // items remain is ignored.
                        if(mBean != null && mBean.images != null && mAdapter != null && id >= 0 && id < mBean.images.size()
                                && !TextUtils.isEmpty(o) && o.equalsIgnoreCase(mBean.images.get(id).originPath)) {
                            mBean.images.get(id).picture = path;
                            // Width and height overwrite the stored size only when positive.
                            int width =data.getIntExtra("width", 0);
                            if(width > 0){
                                mBean.images.get(id).picture_width = width;
                            }
                            int height =data.getIntExtra("height", 0);
                            if(height > 0){
                                mBean.images.get(id).picture_height = height;
                            }
                            mBean.images.get(id).imageFilterIndex = imageFilterIndex;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    private void loadNewPhotos(Parcelable[] photos) {
        // Uris are resolved to file paths and skipped when unresolved; any other parcel is treated
        // as a Photo.
        for(int i=0; i<photos.length; i++){
            if (photos[i] instanceof Uri){
                Uri uri = (Uri) photos[i];
                String displayName = GetContentHelper.getRealPathFromURI(uri);
                if(!TextUtils.isEmpty(displayName)) {
                    BigCircleImage image1 = new BigCircleImage(displayName);
                    int[] size = CalendarHelper.getImageSizeOnOritation(displayName);
                    image1.picture_width = size[0];
                    image1.picture_height = size[1];
                    mBean.images.add(image1);
                    // When this add makes the list exactly one item long, that photo's date taken
                    // becomes the feed date; dates of 0 or less are ignored.
                    if(mBean.images.size() == 1) {
                        if(mBabyAdapter != null) {
                            long date = ViewHelper.getDateTakenFromPath(displayName);
                            if (date > 0) {
                                mBabyAdapter.setFeedDate(date);
                                mBabyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else {
                mBean.images.add(new BigCircleImage((Photo)photos[i]));
            }
        }
        mAdapter.notifyDataSetChanged();
        refreshPicturesList();
    }

    /**
     * Unlike the array overload, this replaces every existing item with the one image.
     */
    private void loadNewPhotos(BigCircleImage image){
        if(mBean != null && mBean.images != null) {
            mBean.images.clear();
            mBean.images.add(image);
            mAdapter.notifyDataSetChanged();
            refreshPicturesList();
        }
    }

    /**
     * This is delivered on the main thread, so refreshPicturesList can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostActivityRemoveAddPhotosEvent event){
        refreshPicturesList();
    }

    protected abstract void setAllEnable(boolean isEnable);

    public abstract void clickPublish();

    /**
     * The posted bean is returned to the caller under "extra" with RESULT_OK before the activity
     * finishes.
     */
    protected void callbackSuccess(BigCircleMediaBean bigCircleMediaBean) {
        isUploading = false;
        setAllEnable(true);
        ViewHelper.showToast(R.string.postSuccess);
        if(getUI() != null && getUI() instanceof ActivityBase) {
            ActivityBase activity = (ActivityBase) getUI();
            Intent data = new Intent();
            data.putExtra("extra", bigCircleMediaBean);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * On failure the screen stays open with inputs re-enabled so the user can retry.
     */
    protected void callbackFail() {
        setAllEnable(true);
        isUploading = false;
        if(getUI() != null && getUI() instanceof ActivityBase) {
            ((ActivityBase)getUI()).hideProgressDialog();
        }
    }

    protected void refreshGalteTra() {
    }

    protected void showVideo(BigCircleImage video, ImageView videoIV) {
        if(video != null) {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) videoIV.getLayoutParams();
            if (video.picture_height != 0 && video.picture_width != 0) {
                // Height is fixed at 60 dp and width follows the aspect ratio: a 1920×1080 cover
                // gives a width of about 1.78 × 60 dp.
                fl.width = (int) (DeviceUtils.dpToPx(60) * ((float) video.picture_width / video.picture_height));
                fl.height = DeviceUtils.dpToPx(60);
            } else {
                fl.width = DeviceUtils.dpToPx(60);
                fl.height = DeviceUtils.dpToPx(60);
            }
            videoIV.setLayoutParams(fl);
            // The cover in picture is preferred; originPath is the fallback before anything is
            // loaded.
            String path = video.picture;
            if (TextUtils.isEmpty(path))
                path = video.originPath;
            if(!TextUtils.isEmpty(path)){
                ImageLoaderHelper.getInstance().show(path, videoIV);
            }
        }
    }

    public void deleteVideo() {
        // Any entry is a video here, so clearing the whole list removes it.
        if (mBean.images != null)
            mBean.images.clear();
        refreshPicturesList();
    }

    protected String getVideoLink() {
        // A link is returned only when the sole item is a video; after uploadPictures this is the
        // remote url.
        if (mBean != null && mBean.images != null && mBean.images.size() == 1 && mBean.images.get(0).isVideo()) {
            return mBean.images.get(0).getVideoUrl();
        } else
            return null;
    }

}
