/*
 * Shows how much space a baby's already-uploaded local photos take, previews them, and lets the
 * user delete them, skip, or open settings. The photo list and total size are read into mData at
 * start, and the screen finishes if nothing comes back. The summary, the preview, the lazily
 * inflated detail grid and the confirm dialog all work from that same mData. Confirming deletes
 * each file on an io thread and shows the done panel. Both the done path and the skip path remove
 * the sticky DiskClearBean event and post a DiskClearEvent.
 */
package com.seltanex.soltefen.clear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.clear.beans.DiskClearEvent;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class ClearActivity extends ActivityBase{
    @BindView(R.id.clear_activity_doneLL) LinearLayout doneLL;
    @BindView(R.id.clear_done_clearTV) TextView doneTV;
    @BindView(R.id.clear_activity_clearTV) TextView clearTV;
    @BindView(R.id.clear_activity_clearTipsTV) TextView clearTipsTV;
    @BindView(R.id.clear_activity_detailVS) ViewStub clearDetailVS;
    LinearLayout mDetailRoot;
    RecyclerView mDetailRV;

    private MenuItem mMenu;
    /**
     * Width of one square cell, shared by the multi-photo preview and the detail grid, computed
     * from the screen width when the activity object is created. For example, a 1080 px screen
     * where 8 dp is 24 px gives (1080 - 24) / 3 = 352 px.
     */
    private int viewWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(8))/3;//3列显示，间距4dp
    private DiskClearBean mData;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to the current baby when the intent carries no baby_id.
        long baby_id = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mData = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(baby_id);

        // No data means there is nothing to show, so the screen closes itself.
        if(mData == null) {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.clear_main_title);
    }

    @Override
    protected void loadDataOnCreate() {
        // Reads mData as set in getIntentDataInActivityBase. The space value gets an MB suffix
        // both in the headline and inside the tips string.
        clearTV.setText(mData.space + "MB");
        clearTipsTV.setText(Global.getString(R.string.clear_tips, mData.space + "MB"));
        showPhotos(mData.data);
    }

    @OnClick({R.id.clear_activity_multiPhotosView})
    void showDetail() {
        // The ViewStub is inflated only on the first tap, and its views are looked up and wired
        // then. Later taps just make the existing root visible again, so mDetailRoot also serves
        // as the inflated flag.
        if(mDetailRoot == null) {
            clearDetailVS.inflate();

            mDetailRoot = (LinearLayout) findViewById(R.id.clear_detail_root);
            findViewById(R.id.clear_detail_btn).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    onClickClear();
                }
            });

            mDetailRV = (RecyclerView) findViewById(R.id.clear_detail_rv);
            mDetailRV.setLayoutManager(new GridLayoutManager(this, 3));
            mDetailRV.setAdapter(new ClearDetailAdapter(mData.data));
        } else {
            mDetailRoot.setVisibility(View.VISIBLE);
        }
        // The menu item may not exist yet if the options menu has not been created.
        if(mMenu != null) {
            mMenu.setVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open detail grid and restores the menu item. It leaves the screen
        // only when the grid was never inflated or is hidden.
        if(mDetailRoot != null && mDetailRoot.getVisibility() == View.VISIBLE) {
            mDetailRoot.setVisibility(View.GONE);
            if(mMenu != null) {
                mMenu.setVisible(true);
            }
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.clear_done_btn})
    void onDoneClick() {
        finish();
    }


    @OnClick({R.id.clear_activity_btn})
    void onClickClear() {
        // Builds the confirm dialog on the current mData; deletion starts only from its confirm
        // callback.
        ClearDetailDialog dialog = new ClearDetailDialog();
        dialog.setData(mData);
        dialog.setListener(new ClearDetailDialog.ClearDetailDialogListener() {
            @Override
            public void onClearConfirm() {
                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "clean_storage_confirm");
                // The list is copied before being emitted, and each item is handled on an io
                // thread, so the deletions work on a snapshot off the main thread.
                Observable.from(new ArrayList<>(mData.data))
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<NMomentUploaded>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(NMomentUploaded uploaded) {
                                // Deletes the photo file, then hands its path to ImageLoaderHelper
                                // to refresh the system media database entry.
                                File file = new File(uploaded.path);
                                file.delete();
                                ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(uploaded.path);
                            }
                        });

                // Runs right after subscribing, without waiting for the deletions to finish.
                clearDone();
            }
        });
        dialog.show(getSupportFragmentManager());
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "clean_storage_do");
    }

    /**
     * Picks a layout by photo count. One, two and three photos each have their own views, while
     * any other count, including 0, goes to the six-cell grid.
     */
    private void showPhotos(List<NMomentUploaded> uploadedList) {
        if(uploadedList == null) {
            return;
        }

        switch(uploadedList.size()) {
            case 1:
                ImageLoaderHelper.getInstance().show(uploadedList.get(0).path, (ImageView)findViewById(R.id.clear_activity_singleIV1));
                findViewById(R.id.clear_activity_singleIV1).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.clear_activity_doubleFL).setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(uploadedList.get(0).path, (ImageView)findViewById(R.id.clear_activity_doubleIV1));
                ImageLoaderHelper.getInstance().show(uploadedList.get(1).path, (ImageView)findViewById(R.id.clear_activity_doubleIV2));
                break;
            case 3:
                findViewById(R.id.clear_activity_tripleFL).setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(uploadedList.get(0).path, (ImageView)findViewById(R.id.clear_activity_tripleIV1));
                ImageLoaderHelper.getInstance().show(uploadedList.get(1).path, (ImageView)findViewById(R.id.clear_activity_tripleIV2));
                ImageLoaderHelper.getInstance().show(uploadedList.get(2).path, (ImageView)findViewById(R.id.clear_activity_tripleIV3));
                break;
            default:
                // Each of the six cells is resized to a viewWidth square before any of them is
                // filled.
                FrameLayout[] layouts = new FrameLayout[]{
                        (FrameLayout)findViewById(R.id.clear_activity_multiPhotosView_FL1),
                        (FrameLayout)findViewById(R.id.clear_activity_multiPhotosView_FL2),
                        (FrameLayout)findViewById(R.id.clear_activity_multiPhotosView_FL3),
                        (FrameLayout)findViewById(R.id.clear_activity_multiPhotosView_FL4),
                        (FrameLayout)findViewById(R.id.clear_activity_multiPhotosView_FL5),
                        (FrameLayout)findViewById(R.id.clear_activity_multiPhotosView_FL6),
                };

                for (FrameLayout frameLayout : layouts) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.width = viewWidth;
                    layoutParams.height = layoutParams.width;
                    frameLayout.setLayoutParams(layoutParams);
                }

                ImageView[] ivs = new ImageView[]{
                        (ImageView)findViewById(R.id.clear_activity_multiPhotosView_IV1),
                        (ImageView)findViewById(R.id.clear_activity_multiPhotosView_IV2),
                        (ImageView)findViewById(R.id.clear_activity_multiPhotosView_IV3),
                        (ImageView)findViewById(R.id.clear_activity_multiPhotosView_IV4),
                        (ImageView)findViewById(R.id.clear_activity_multiPhotosView_IV5),
                        (ImageView)findViewById(R.id.clear_activity_multiPhotosView_IV6)
                };
                int size = uploadedList.size();
                // Only as many cells as there are photos are filled and shown, at most six. With 9
                // photos, cells 1 to 6 are shown and the text over the sixth reports 9 through
                // seeAllPhotos.
                for(int i=0; i<size && i<6; i++) {
                    if(i < uploadedList.size()){
                        ImageLoaderHelper.getInstance().show(uploadedList.get(i).path, ivs[i]);
                        layouts[i].setVisibility(View.VISIBLE);
                    }
                }

                if(size > 6) {
                    findViewById(R.id.clear_activity_multiPhotosView_TV6).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.clear_activity_multiPhotosView_TV6)).setText(Global.getString(R.string.seeAllPhotos, uploadedList.size()));
                }
                findViewById(R.id.clear_activity_multiPhotosView).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reuses mData.space as the freed amount and announces the cleanup on the event bus.
     */
    private void clearDone() {
        doneTV.setText(mData.space + "MB");
        doneLL.setVisibility(View.VISIBLE);
        EventBus.getDefault().removeStickyEvent(DiskClearBean.class);
        EventBus.getDefault().post(new DiskClearEvent());
    }

    @OnClick({R.id.clear_activity_skipBtn})
    void clickSkip() {
        // Stores false under showClearActivity in the app preferences, clears the home screen's
        // disk-clear hint, and sends the same events as a finished cleanup.
        SharedPreferenceProvider.getInstance().putAppSPBoolean("showClearActivity", false);
        finish();
        HomeNotificationHintPresenter.getInstance().setDiskClear(null);
        EventBus.getDefault().removeStickyEvent(DiskClearBean.class);
        EventBus.getDefault().post(new DiskClearEvent());
    }

    /**
     * Holder for one photo in the detail grid: a viewWidth square with the checkbox hidden and the
     * mark shown.
     */
    private class ClearDetailVH extends RecyclerView.ViewHolder {
        private ImageView mIV;
        private RelativeLayout mRoot;
        private NMomentUploaded photo;

        public ClearDetailVH(View itemView) {
            super(itemView);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.photo_local_grid_iv_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = layoutParams.width;
            layoutParams.rightMargin = 0;
            // Only the bottom gap is fixed here; the left margin depends on the column and is set
            // on every bind.
            layoutParams.bottomMargin = DeviceUtils.dpToPx(4);
            mRoot.setLayoutParams(layoutParams);

            mIV = (ImageView) itemView.findViewById(R.id.photo_local_grid_iv);
            itemView.findViewById(R.id.photo_local_grid_iv_cb).setVisibility(View.GONE);
            itemView.findViewById(R.id.photo_local_grid_iv_mark).setVisibility(View.VISIBLE);
        }

        public void setData(int position, NMomentUploaded data) {
            photo = data;
            ImageLoaderHelper.getInstance().show(photo.path, mIV);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
            // A recycled holder can land in any column, so the margin is reset each time. Position
            // 7 gives 7 % 3 = 1 and a 1.5 dp left margin, position 8 gives 3 dp, and position 9
            // gives 0.
            int lp = position%3;
            if(lp == 0) {
                layoutParams.leftMargin = 0;
            } else if(lp == 1) {
                layoutParams.leftMargin = DeviceUtils.dpToPx(1.5);
            } else {
                layoutParams.leftMargin = DeviceUtils.dpToPx(3);
            }
            mRoot.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows every photo of the list it is given, which ClearActivity passes as mData.data; a null
     * list counts as empty.
     */
    private class ClearDetailAdapter extends RecyclerView.Adapter<ClearDetailVH> {
        List<NMomentUploaded> photos;

        public ClearDetailAdapter(List<NMomentUploaded> photos) {
            this.photos = photos;
        }

        @Override
        public ClearDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_local_grid_iv_relative, parent, false);
            return new ClearDetailVH(rootView);
        }

        @Override
        public void onBindViewHolder(ClearDetailVH holder, int position) {
            holder.setData(position, photos.get(position));
        }

        @Override
        public int getItemCount() {
            return photos != null ? photos.size() : 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clear_setting_menu, menu);
        // Kept so that showDetail and onBackPressed can hide and show it.
        mMenu = menu.findItem(R.id.clear_setting_menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.clear_setting_menuItem) {
            // Opens the clear settings screen but still lets the base class handle the item.
            startActivity(new Intent(this, ClearSettingActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int onCreateBase() {
        return R.layout.clear_activity;
    }
}
