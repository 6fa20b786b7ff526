/*
 * Loads the device's images and videos from MediaStore in pages of 100, newest first, using one
 * CursorLoader per page. Each row is filed both into a per-directory folder and into an "all"
 * folder kept at index 0, and rows listed in a sticky input event are pre-selected. After each
 * page, the chosen folder's entries are grouped into per-day beans on a computation thread and
 * handed to the current fragment. Only then is the next page requested, so pages load one after
 * another until an empty page ends the chain. loadImages starts the process and destory stops it
 * by resetting mPage.
 */
package com.seltanex.soltefen.ImageGaldaRex.presenter;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.seltanex.soltefen.ImageGaldaRex.Model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.ImageGaldaRex.Model.MediaFolder;
import com.seltanex.soltefen.ImageGaldaRex.Model.MimeType;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridFragment;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoLocalGridActivityPresenter extends BaseUIHelper<NewPhotoLocalGridActivity> {

    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String DURATION = "duration";

    /**
     * The columns are read by array index in insertMediaDataToFolder, so their order must not
     * change.
     */
    private static final String[] ALL_PROJECTION = {
        "_id",
            "_data",
            "_display_name",
            "datetaken",
            "mime_type",
            "_size",
            "width",
            "height",
            LATITUDE,
            LONGITUDE,
            "orientation",
            DURATION
    };

    private List<MediaFolder> mData;
    private final int PAGE_COUNT = 100;
    /**
     * Page being loaded, starting from 0. A negative value means idle, and loadDataFromDBByPage
     * then does nothing, which is how destory breaks the paging chain.
     */
    private int mPage = -1;
    private Subscription processSubscription;
    /**
     * Holds the name of the folder whose grouping was last started, and is compared with the next
     * folder's name.
     */
    private String currentPath;
    /**
     * Paths to pre-select. Each path is removed once matched, so later pages don't select it
     * again.
     */
    private List<String> mDefaultSelectedData;
    private TreeSet<MediaEntity> mMultiSelected = new TreeSet<>();
    public List<LocalPhotoItemBean> mPhotosData;

    public PhotoLocalGridActivityPresenter(NewPhotoLocalGridActivity cxt) {
        super(cxt);
    }

    @Override
    public void destory() {
        mPage = -1;
        mData = null;
        mPhotosData = null;
        if(processSubscription != null){
            processSubscription.unsubscribe();
        }
    }

    public void loadImages(){
        mPage = 0;
        mData = null;
        mPhotosData = null;
        getUI().showDataLoadProgressDialog();
        mDefaultSelectedData = getDefaultSelectedData();
        loadDataFromDBByPage();
    }

    private List<String> getDefaultSelectedData() {
        // The sticky event is removed after reading, so it feeds only one load. A later loadImages
        // gets null here unless a new event has been posted.
        NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent event = EventBus.getDefault().getStickyEvent(NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent.class);
        if(event != null){
            EventBus.getDefault().removeStickyEvent(NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent.class);
            return event.data;
        }
        return null;
    }

    private void loadDataFromDBByPage() {
        if(getUI() == null || mPage < 0) return;

        if(mPage > 0){
            // Each page uses its own loader id, so the previous page's loader is destroyed rather
            // than left registered.
            if(getUI().getSupportLoaderManager().getLoader(mPage - 1) != null)
                getUI().getSupportLoaderManager().destroyLoader(mPage - 1);
        }
        LogHelper.e("H5c", "加载:"+mPage);
        getUI().getSupportLoaderManager().initLoader(mPage, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // media_type 1 and 3 are MediaStore's image and video types, and empty files are
                // skipped. Paging is appended to the sort clause as LIMIT/OFFSET, so page 2 reads
                // rows 200 to 299.
                CursorLoader cursorLoader = new CursorLoader(getUI(),
                        MediaStore.Files.getContentUri("external"),
                        ALL_PROJECTION,
                        "(media_type=1" +
                        " OR " +
                        "media_type=3)" +
                        " AND " +
                        "_size>0",
                        null,
                        "datetaken DESC limit " + PAGE_COUNT + " offset " + mPage * PAGE_COUNT);
                return cursorLoader;
            }
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // Rows are parsed on an io thread into the shared mData, which is why
                // insertMediaDataToFolder is synchronized.
                Observable.just(cursor).map(new Func1<Cursor, List<MediaFolder>>() {
                    @Override
                    public List<MediaFolder> call(Cursor cursor) {
                        // An empty page returns null, which makes processData render what is
                        // already loaded and stop paging.
                        if(cursor == null || cursor.getCount() <= 0){
                            return null;
                        }

                        cursor.moveToFirst();
                        do {
                            insertMediaDataToFolder(cursor);
                        } while (cursor.moveToNext());
                        // Sorting runs over all folders collected so far, not just this page. The
                        // "all" folder holds every entry, so its count is never smaller than any
                        // other folder's count. Because the sort is stable, it stays at index 0.
                        sortFolder(mData);
                        return mData;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<List<MediaFolder>>() {

                            @Override
                            public void onNext(List<MediaFolder> list) {
                                processData(list != null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A load failure closes the activity after telling the user.
                                if(getUI() == null)
                                    return;

                                getUI().hideProgressDialog();
                                THToast.show(R.string.data_load_failed);
                                LogForServer.e("新图库加载失败", "E:" + e.getMessage());
                                getUI().finish();
                            }
                        });
            }
            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    private synchronized void insertMediaDataToFolder(Cursor cursor) {
        if (mData == null) {
            mData = new ArrayList<>();

            // The "all" folder has an empty path, so getImageFolder never matches it by directory.
            MediaFolder allImagesFolder = new MediaFolder(getUI().getString(R.string.all_folders), "", "", 0, 0, true, new ArrayList<MediaEntity>());
            mData.add(allImagesFolder);
        }

        String path = cursor.getString(cursor.getColumnIndexOrThrow(ALL_PROJECTION[1]));
        // Skips rows whose file no longer exists on disk.
        if(!FileUtils.isFileExists(path))
            return;

        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(ALL_PROJECTION[3]));
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(ALL_PROJECTION[5]));
        int width = cursor.getInt(cursor.getColumnIndexOrThrow(ALL_PROJECTION[6]));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow(ALL_PROJECTION[7]));
        double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(ALL_PROJECTION[8]));
        double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(ALL_PROJECTION[9]));
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(ALL_PROJECTION[4]));
        int fileType = 0;
        long duration = 0;
        int orientation = 0;
        if(TextUtils.isEmpty(mimeType))
            return;
        if(mimeType.startsWith("audio")){//音频
            fileType = MimeType.ofAudio();
        }
        else if(mimeType.startsWith("image")){//图片
            fileType = MimeType.ofImage();
            // Orientation is read only for images and duration only for videos; the other cases
            // keep 0.
            orientation = cursor.getInt(cursor.getColumnIndexOrThrow(ALL_PROJECTION[10]));
        }
        else if(mimeType.startsWith("video")){//视频
            fileType = MimeType.ofVideo();
            duration = cursor.getLong(cursor.getColumnIndexOrThrow(ALL_PROJECTION[11]));
        }
        MediaEntity mediaEntity = MediaEntity.newBuilder()
                .id(cursor.getLong(cursor.getColumnIndexOrThrow(ALL_PROJECTION[0])))
                .localPath(path)
                .duration(duration)
                // The file type follows from the MIME type (MediaEntity.getFileType).
                .mimeType(mimeType)
                .createTime(createTime)
                .size(size)
                .width(width)
                .height(height)
                .latitude(latitude)
                .longitude(longitude)
                .orientation(orientation)
                .build();

        //多选的默认选择模式
        if (mDefaultSelectedData != null && mMultiSelected != null) {
            // Pre-selected entries are marked checked and added to the shared selection set.
            if (mDefaultSelectedData.contains(path)) {
                mediaEntity.setChecked(true);
                mMultiSelected.add(mediaEntity);
                mDefaultSelectedData.remove(path);
            }
        }

        //所属文件夹
        MediaFolder imageFolder = getImageFolder(path, mData);

        imageFolder.getImages().add(mediaEntity);
        imageFolder.setImageNumber(imageFolder.getImages().size());

        // The position is the entry's index in the "all" folder. Because entries are only
        // appended, it stays valid across pages.
        mediaEntity.setPosition(mData.get(0).getImages().size());
        mData.get(0).getImages().add(mediaEntity);
        mData.get(0).setImageNumber(mData.get(0).getImages().size());
        // Set only once, so the cover of the "all" folder is the newest existing file.
        if(TextUtils.isEmpty(mData.get(0).getFirstImagePath()))
            mData.get(0).setFirstImagePath(path);
    }

    private MediaFolder getImageFolder(String path,
                                       List<MediaFolder> imageFolders) {
        File imageFile = new File(path);
        File folderFile = imageFile.getParentFile();

        for (MediaFolder folder : imageFolders) {
            //同一个文件夹下，返回自己，否则创建新文件夹
            if (folder.getPath() != null && folder.getPath().equalsIgnoreCase(folderFile.getAbsolutePath())) {
                return folder;
            }
        }

        // A new folder takes the directory's name, and this file becomes its cover path.
        MediaFolder newFolder = new MediaFolder(folderFile.getName(), folderFile.getAbsolutePath(), path, 0, 0, true, new ArrayList<MediaEntity>());
        imageFolders.add(newFolder);
        return newFolder;
    }

    private void sortFolder(List<MediaFolder> imageFolders) {
        // 文件夹根据里面的照片数量排序
        Collections.sort(imageFolders, new Comparator<MediaFolder>() {
            @Override
            public int compare(MediaFolder lhs, MediaFolder rhs) {
                if (lhs.getImages() != null && rhs.getImages() != null) {
                    int lsize = lhs.getImageNumber();
                    int rsize = rhs.getImageNumber();
                    // Sorts by count in descending order: comparing 10 with 3 gives -1, so the
                    // folder with 10 comes first.
                    return lsize == rsize ? 0 : (lsize < rsize ? 1 : -1);
                }
                return 0;
            }
        });
    }

    public void processData(boolean loadNextPage) {
        // If nothing has been loaded, the fragment gets null and paging is not continued.
        if(mData == null || mData.size() < 1 || mData.get(0).getImageNumber() < 1){
            if(getUI() != null) {
                ((NewPhotoLocalGridActivity)getUI()).mTabAdapter.getCurrentFragment().setData(null);
                getUI().hideProgressDialog();
            }
            return;
        }

        // Shows the folder whose path matches the activity's mCurrentPath, or the "all" folder
        // when there is no match or the path is empty.
        MediaFolder folder = mData.get(0);
        if (!TextUtils.isEmpty(((NewPhotoLocalGridActivity) getUI()).mCurrentPath)) {
            for (MediaFolder f : mData) {
                if (((NewPhotoLocalGridActivity) getUI()).mCurrentPath.equalsIgnoreCase(f.getPath())) {
                    folder = f;
                    break;
                }
            }
        }
        // When the target folder has changed, the grouping still running for the previous folder
        // is cancelled.
        if(processSubscription != null && !folder.getName().equals(currentPath)){
            processSubscription.unsubscribe();
            processSubscription = null;
        }

        currentPath = folder.getName();
        // Copies the folder's list, so entries appended by later pages can't change it while it is
        // being grouped.
        ArrayList<MediaEntity> mData = new ArrayList<>(folder.getImages());

        final List<LocalPhotoItemBean> tmpPhotosData = new ArrayList<>();
        processSubscription = Observable.from(mData)
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Action1<MediaEntity>() {
                    @Override
                    public void call(MediaEntity m) {
                        // Entries arrive newest first, so each day forms one run. A new bean
                        // starts whenever the day changes, and its start index follows the
                        // previous bean. For example, beans of sizes 3 and 2 give the next bean a
                        // start index of 5.
                        long date = DateHelper.getYYYYMMDD(m.getCreateTime());

                        LocalPhotoItemBean lastData = null;
                        if(tmpPhotosData != null && tmpPhotosData.size() >= 1){
                            lastData = tmpPhotosData.get(tmpPhotosData.size() - 1);
                        }

                        if(lastData == null || date != lastData.getDate()){
                            int startIndex = 0;
                            if(tmpPhotosData.size() > 0){
                                LocalPhotoItemBean lastBean = tmpPhotosData.get(tmpPhotosData.size() - 1);
                                startIndex = lastBean.getStartIndex() + lastBean.getSize();
                            }

                            lastData = new LocalPhotoItemBean(startIndex);
                            tmpPhotosData.add(lastData);
                        }

                        lastData.addData(m);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<MediaEntity>() {
                    @Override
                    public void onCompleted() {
                        // isDestroyed is checked only when isUpAs17 is true.
                        if(getUI() == null || (DeviceUtils.isUpAs17() && getUI().isDestroyed())){
                            return;
                        }

                        mPhotosData = tmpPhotosData;

                        NewPhotoLocalGridFragment fragment = ((NewPhotoLocalGridActivity) getUI()).mTabAdapter.getCurrentFragment();
                        if(fragment != null){
                            fragment.setData(mPhotosData);
                        }

                        getUI().refreshSelectedCount();

                        getUI().hideProgressDialog();

                        // The next page is requested only after this page has been shown, so pages
                        // never load at the same time.
                        if(loadNextPage) {
                            mPage++;
                            loadDataFromDBByPage();
                        }
                        else {
                            // Marks loading as finished, so a stray call to loadDataFromDBByPage
                            // does nothing.
                            mPage = -1;
                            LogHelper.e("H5c", "加载完毕");
                        }
                    }
                });
    }

    public List<MediaFolder> getTotalData(){
        return mData;
    }

    public List<MediaEntity> getData() {
        // Requires mData to be loaded. Chooses the folder the same way processData does.
        MediaFolder folder = mData.get(0);
        if (!TextUtils.isEmpty(((NewPhotoLocalGridActivity) getUI()).mCurrentPath)) {
            for (MediaFolder f : mData) {
                if (((NewPhotoLocalGridActivity) getUI()).mCurrentPath.equalsIgnoreCase(f.getPath())) {
                    folder = f;
                    break;
                }
            }
        }
        return folder.getImages();
    }

    public TreeSet<MediaEntity> getSelectedData(){
        return mMultiSelected;
    }

    public List<LocalPhotoItemBean> getPhotoData() {
        return mPhotosData;
    }

    public List<LocalPhotoItemBean> getVideoData() {
        return null;
    }
}
