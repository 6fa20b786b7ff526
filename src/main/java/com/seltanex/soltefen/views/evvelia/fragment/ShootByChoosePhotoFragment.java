/*
 * Lets the user pick a local image as the daily photo, browsing albums through a ViewPager of
 * MediaPickerFragment pages. The album popup either switches the current page to a new bucket,
 * saving the choice in Global, or opens the system picker for system albums. openSelectedMedia
 * runs on resume, on page change and on each ListHolder event. It takes the first selected image
 * through the same duplicate-day check and crop launch used for picker results in
 * onActivityResult. mediaLoader is created in loadDataOnCreate but started only from the
 * permission callback in onResume, so it must exist before permission is granted.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.soldetro.EvveLiaPageFragment;
import app.db2.EvveLiaRepository;
import app.dialog.ToastUtils;
import app.gallery.AlbumLoader;
import app.holder.ListHolder;
import app.galdarex.LocalAlbumAdapter;
import app.galdarex.MediaPagerAdapter;
import app.galdarex.SelectableAdapter;
import app.galdarex.presenter.AlbumOnlyPresenter;
import app.media2.MediaPickerFragment;
import app.media2.MediaSelectionListener;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.views.evvelia.dialog.RepetitionEvveLiaDateDialog;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaCropPhotoActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.local_gallery.widget.AlbumPopup;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.util.TreeSet;

import org.greenrobot.eventbus.ThreadMode;

public class ShootByChoosePhotoFragment extends EvveLiaPageFragment implements MediaSelectionListener {
    /**
     * Set by onMediaSelected and passed to AlbumPopup in clickFolder; it is null until the first
     * onMediaSelected call.
     */
    public LocalAlbumAdapter mediaAdapter;
    /**
     * Restored from Global in loadDataOnCreate and updated when a non-system album is picked.
     */
    public String folderName;
    public String bucketId;

    @BindView(R.id.btn_album_folder)
    PressTextView btnAlbumFolder;
    @BindView(R.id.pager)
    ViewPagerScroll vpMedia;
    public MediaPagerAdapter pagerAdapter;
    public AlbumOnlyPresenter mediaLoader;

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroyView; onEvent receives ListHolder posts only
        // between the two.
        EventBus.getDefault().register(this);
        setupPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoot_by_choose_photo;
    }

    @OnClick(R.id.backto)
    public void close() {
        activity.finish();
    }

    @OnClick(R.id.btn_album_folder)
    public void clickFolder() {
        AlbumPopup popup = new AlbumPopup(activity);
        popup.show(mediaAdapter, btnAlbumFolder, new AlbumPopup.AlbumPopupCallback() {
            @Override
            public void onAlbumClick(MediaAlbum album) {
                // Picking the album that is already shown does nothing, and the popup stays open.
                if (TextUtils.equals(bucketId, album.getBucketId())) {
                    return;
                }
                if(album.isSystem()){//系统相册改用选择器打开
                    AlbumLoader.openPicker(activity, MimeType.ofImage(), false);
                    popup.dismiss();
                }else{
                    // The choice is saved in Global so the next loadDataOnCreate restores the same
                    // folder name and bucket.
                    bucketId = album.getBucketId();
                    Global.setAlbumFolderPath(album.getDisplayName(getContext()));
                    Global.setAlbumBucketId(album.getBucketId());
                    folderName = album.getDisplayName(getContext());
                    btnAlbumFolder.setText(folderName);
                    getCurrentMediaPresenter().onAlbumSelected(album);
                    popup.dismiss();
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void onMediaSelected(LocalAlbumAdapter adapter) {
        mediaAdapter = adapter;
        // The cover follows the current page's focused entity when that page has a picker.
        if (getCurrentSelection() != null) {
            mediaAdapter.setCoverEntity(getCurrentSelection().getFocusedEntity());
        }
    }

    private SelectableAdapter getCurrentSelection() {
        // The selection comes from whichever pager page is current, so it changes after a page
        // switch. Callers check it for null.
        return getCurrentMediaPresenter().getMediaPicker();
    }

    public void openSelectedMedia() {
        if (getCurrentSelection() == null) return;
        if (getCurrentSelection().getSelectedCount() >= 1) {
            // Only reached when getSelectedCount is at least 1. findFirst takes the first element
            // in the set's iteration order, and any other selected items are ignored.
            MediaEntity entity = (MediaEntity) getCurrentSelection().getSelectedSet().stream().findFirst().get();
            if (EvveLiaRepository.getInstance().hasDailyOnDay(activity.getBabyId(), entity.getCreateTime())) {
                RepetitionEvveLiaDateDialog.show(entity.getCreateTime(), getFragmentManager(),
                        () -> cropAfterConfirm(entity));
            } else {
                EvveLiaCropPhotoActivity.startForLocalPhoto(activity, entity.getLocalPath(), entity.getCreateTime(), activity.getMember().getMId(), activity.getTagId());
            }
            // Cleared right away, even while the dialog is still open, so a later resume, page
            // change or event does not open the same photo again.
            getCurrentSelection().clearSelection();
        }
    }

    public MediaPickerFragment getCurrentMediaPresenter() {
        return pagerAdapter.getCurrentFragment();
    }

    public final void setupPager() {
        pagerAdapter = new MediaPagerAdapter(getChildFragmentManager(), 1, false, MimeType.ofImage(), "", activity.getBabyId());
        vpMedia.setAdapter(pagerAdapter);
        vpMedia.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A page switch opens any selection already pending on the new page.
                openSelectedMedia();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void loadDataOnCreate() {
        // Values come from Global, so they persist across instances; an empty folder name falls
        // back to the "all photos" string.
        folderName = Global.getAlbumFolderPath();
        bucketId = Global.getAlbumBucketId();
        if (TextUtils.isEmpty(folderName)) {
            folderName = getString(R.string.local_gallery_all_photos);
        }
        btnAlbumFolder.setText(folderName);
        // Created here but started only after storage permission is granted in onResume.
        mediaLoader = new AlbumOnlyPresenter(this, MimeType.ofImage(), 1);
    }

    public final void cropAfterConfirm(MediaEntity entity) {
        EvveLiaCropPhotoActivity.startForLocalPhoto(activity, entity.getLocalPath(), entity.getCreateTime(), activity.getMember().getMId(), activity.getTagId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code with RESULT_OK is handled here; all other results go to super
        // only.
        if (requestCode == 10021 && resultCode == Activity.RESULT_OK) {
            TreeSet<MediaEntity> paths = AlbumLoader.getSelectedMedia(activity, data);
            if (!paths.isEmpty()) {
                // TreeSet.first() gives the lowest element under the set's ordering, and any other
                // returned items are ignored.
                MediaEntity entity = paths.first();
                if (EvveLiaRepository.getInstance().hasDailyOnDay(activity.getBabyId(), entity.getCreateTime())) {
                    RepetitionEvveLiaDateDialog.show(entity.getCreateTime(), getFragmentManager(),
                            () -> cropAfterResult(entity));
                } else {
                    EvveLiaCropPhotoActivity.startForLocalPhoto(activity, entity.getLocalPath(), entity.getCreateTime(), activity.getMember().getMId(), activity.getTagId());
                }
            } else {
                ToastUtils.showToastRes(R.string.select_error_0);
            }
        }
    }

    /**
     * Same launch as cropAfterConfirm; it serves as the confirm action for picker results.
     */
    public final void cropAfterResult(MediaEntity entity) {
        EvveLiaCropPhotoActivity.startForLocalPhoto(activity, entity.getLocalPath(), entity.getCreateTime(), activity.getMember().getMId(), activity.getTagId());
    }

    @Override
    public void onDestroyView() {
        // mediaLoader is null if loadDataOnCreate never ran, so release is skipped in that case.
        if (mediaLoader != null) {
            mediaLoader.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListHolder holder) {
        if (getCurrentSelection() != null) {
            if (holder.items != null) {
                getCurrentSelection().restoreSelection(holder.items);
            }
            openSelectedMedia();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the permission request. Permission is requested on every resume, so
        // mediaLoader.start runs again on each resume once granted.
        openSelectedMedia();

        activity.requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                mediaLoader.start(activity);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(R.string.warning_permission_photo_first);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                // When the permission is permanently denied, the activity's permission screen is
                // opened with the same request code.
                activity.openRequestPermissionActivity(requestCode);
            }
        });
    }
}
