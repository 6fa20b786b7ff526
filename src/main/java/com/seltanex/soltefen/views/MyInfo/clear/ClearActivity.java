/*
 * Lists the NMomentUploaded records stored for one baby, shows their total space figure, and lets
 * the user delete the local files at their paths. The DiskClearBean loaded in
 * getIntentDataInActivityBase is the shared state. loadDataOnCreate fills the size labels and
 * photo preview from it, showDetail lists every item in a grid inflated on demand, and
 * onClickClear hands the bean to ClearDetailDialog. Confirming in the dialog deletes each file on
 * a background scheduler and then shows the done panel. Finishing the clear or skipping it both
 * drop the sticky DiskClearBean from EventBus and post a DiskClearEvent for listeners elsewhere.
 */
package com.seltanex.soltefen.views.MyInfo.clear;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.clear.beans.DiskClearEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.UploadMaskAvatarListView;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;

@Deprecated
public class ClearActivity extends ActivityBase {

    @BindView(R.id.clear_activity_doneLL)
    LinearLayout doneLL;
    @BindView(R.id.clear_done_clearTV)
    TextView doneTV;
    @BindView(R.id.clear_activity_clearTV)
    TextView clearTV;
    @BindView(R.id.clear_activity_clearTipsTV)
    TextView clearTipsTV;
    @BindView(R.id.clear_activity_detailVS)
    ViewStub clearDetailVS;

    private MenuItem mMenu;

    private DiskClearBean mData;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The baby comes from the "baby_id" extra, falling back to the current baby when the extra
        // is absent.
        long baby_id = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mData = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(baby_id);
        // When no records come back, the screen closes at once.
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
        // Returns early when the bound views are absent; the space figure gets an "MB" suffix, so
        // space 35 shows "35MB".
        if(clearTV == null)
            return;

        clearTV.setText(mData.space + "MB");
        clearTipsTV.setText(Global.getString(R.string.clear_tips, mData.space + "MB"));
        showPhotos(mData.data);
    }

    /**
     * Root of the detail panel inflated from clearDetailVS; it is null until the first showDetail,
     * so it also serves as the "already inflated" flag.
     */
    LinearLayout mDetailRoot;
    @OnClick(R.id.clear_activity_multiPhotosView)
    void showDetail() {
        // A ViewStub can inflate only once, so the first call inflates and wires the grid and
        // later calls just make the panel visible again.
        if(mDetailRoot == null) {
            clearDetailVS.inflate();
            mDetailRoot = (LinearLayout) findViewById(R.id.clear_detail_root);
            // The detail panel's own clear button goes through the same confirmation dialog as the
            // main button.
            findViewById(R.id.clear_detail_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickClear();
                }
            });
            mDetailRV = (RecyclerView) findViewById(R.id.clear_detail_rv);
            // Three columns, matching the cell width in viewWidth and the per-column left margins
            // set in ClearDetailVH.setData.
            mDetailRV.setLayoutManager(new GridLayoutManager(this, 3));
            mDetailRV.setAdapter(new ClearDetailAdapter(mData.data));
        } else {
            mDetailRoot.setVisibility(View.VISIBLE);
        }

        // The settings menu item is hidden while the detail panel is showing; onBackPressed brings
        // it back.
        if(mMenu != null)
            mMenu.setVisible(false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible detail panel and restores the menu item; only when the panel
        // is hidden or never inflated does it leave the activity.
        if(mDetailRoot != null && mDetailRoot.getVisibility() == View.VISIBLE) {
            mDetailRoot.setVisibility(View.GONE);
            if(mMenu != null)
                mMenu.setVisible(true);
            return ;
        }

        super.onBackPressed();
    }

    @OnClick(R.id.clear_done_btn)
    void onDoneClick() {
        finish();
    }

    @OnClick(R.id.clear_activity_btn)
    void onClickClear() {
        ClearDetailDialog d = new ClearDetailDialog();
        d.setData(mData);
        d.setListener(new ClearDetailDialog.ClearDetailDialogListener() {
            @Override
            public void onClearConfirm() {
                // Iterates over a copy of mData.data, so the items emitted are fixed at the moment
                // of confirmation; observeOn moves each onNext onto the settings scheduler.
                Observable.from(new ArrayList<>(mData.data))
                        .observeOn(ThreadExecutorHelper.settingsSchedulers())
                        .subscribe(new Observer<NMomentUploaded>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NMomentUploaded nMomentUploaded) {
                        //delete file
                        new File(nMomentUploaded.path).delete();

                        // Runs after the delete, for the same path turned into a full file URI by
                        // ImageHelper.getFullFileUri.
                        ImageHelper.notifySystemDCIM(SolteFenApplication.getInstance(), Uri.parse(ImageHelper.getFullFileUri(nMomentUploaded.path)));
                    }
                });
                // Called as soon as subscribe returns, on the calling thread, so deletions on the
                // settings scheduler may still be running when the done panel appears.
                ClearActivity.this.clearDone();
            }
        });
        d.show(getSupportFragmentManager());
    }

    /**
     * Square side for three cells per row across the screen width minus 8dp; a 1080px screen at
     * density 3 gives (1080 - 24) / 3 = 352px. Used by both the preview frames and the grid cells.
     */
    private final int viewWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(8)) / 3;
    private void showPhotos(List<NMomentUploaded> data) {
        if(data == null)
            return;

        // Picks a layout by count: one, two and three photos each have their own view, and any
        // other count, zero included, uses the six-cell multi-photo view.
        switch (data.size()) {
            case 1: {
                ImageLoaderHelper.getInstance().show(data.get(0).path, (ImageView) findViewById(R.id.clear_activity_singleIV1));
                findViewById(R.id.clear_activity_singleIV1).setVisibility(View.VISIBLE);
            }
            break;
            case 2:
                findViewById(R.id.clear_activity_doubleFL).setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(data.get(0).path, (ImageView) findViewById(R.id.clear_activity_doubleIV1));
                ImageLoaderHelper.getInstance().show(data.get(1).path, (ImageView) findViewById(R.id.clear_activity_doubleIV2));
                break;
            case 3:
                findViewById(R.id.clear_activity_tripleFL).setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(data.get(0).path, (ImageView) findViewById(R.id.clear_activity_tripleIV1));
                ImageLoaderHelper.getInstance().show(data.get(1).path, (ImageView) findViewById(R.id.clear_activity_tripleIV2));
                ImageLoaderHelper.getInstance().show(data.get(2).path, (ImageView) findViewById(R.id.clear_activity_tripleIV3));
                break;
            default: {//multi photos
                FrameLayout[] fls = new FrameLayout[]{
                        (FrameLayout) findViewById(R.id.clear_activity_multiPhotosView_FL1),
                        (FrameLayout) findViewById(R.id.clear_activity_multiPhotosView_FL2),
                        (FrameLayout) findViewById(R.id.clear_activity_multiPhotosView_FL3),
                        (FrameLayout) findViewById(R.id.clear_activity_multiPhotosView_FL4),
                        (FrameLayout) findViewById(R.id.clear_activity_multiPhotosView_FL5),
                        (FrameLayout) findViewById(R.id.clear_activity_multiPhotosView_FL6)
                };
                // All six frames get the square size, even those that stay hidden because there
                // are fewer photos.
                for (int i = 0; i < fls.length; i++) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fls[i].getLayoutParams();
                    params.width = viewWidth;
                    params.height = params.width;
                    fls[i].setLayoutParams(params);
                }

                ImageView[] ivs = new ImageView[]{
                        (ImageView) findViewById(R.id.clear_activity_multiPhotosView_IV1),
                        (ImageView) findViewById(R.id.clear_activity_multiPhotosView_IV2),
                        (ImageView) findViewById(R.id.clear_activity_multiPhotosView_IV3),
                        (ImageView) findViewById(R.id.clear_activity_multiPhotosView_IV4),
                        (ImageView) findViewById(R.id.clear_activity_multiPhotosView_IV5),
                        (ImageView) findViewById(R.id.clear_activity_multiPhotosView_IV6)
                };
                // Shows at most six photos; frames past the photo count keep the visibility the
                // layout gives them.
                for (int i = 0; i < data.size() && i < ivs.length; i++) {
                    if (i < data.size()) {
                        ImageLoaderHelper.getInstance().show(data.get(i).path, ivs[i]);
                        fls[i].setVisibility(View.VISIBLE);
                    }
                }
                // With more than six photos the sixth cell also shows the seeAllPhotos text with
                // the full count, so 9 photos put 9 into that string while six are shown.
                if(data.size() > 6) {
                    findViewById(R.id.clear_activity_multiPhotosView_TV6).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.clear_activity_multiPhotosView_TV6)).setText(Global.getString(R.string.seeAllPhotos, data.size()));
                }
                findViewById(R.id.clear_activity_multiPhotosView).setVisibility(View.VISIBLE);
            }
                break;
        }
    }

    /**
     * Shows the done panel with the same space figure that was offered, then removes the sticky
     * DiskClearBean and posts DiskClearEvent so subscribers learn the clear step is over.
     */
    private void clearDone() {
        doneTV.setText(mData.space + "MB");
        doneLL.setVisibility(View.VISIBLE);

        EventBus.getDefault().removeStickyEvent(DiskClearBean.class);
        EventBus.getDefault().post(new DiskClearEvent());
    }

    @OnClick(R.id.clear_activity_skipBtn)
    void clickSkip() {
        // Saves "showClearActivity" as false before closing, then clears the EventBus state the
        // same way clearDone does.
        SoltefenKVProvider.getInstance().putAppKVBoolean("showClearActivity", false);
        ClearActivity.this.finish();
        EventBus.getDefault().removeStickyEvent(DiskClearBean.class);
        EventBus.getDefault().post(new DiskClearEvent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clear_setting_menu, menu);
        // Kept so showDetail and onBackPressed can toggle the item; it stays null until the menu
        // is created, which is why they check for null.
        mMenu = menu.findItem(R.id.clear_setting_menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear_setting_menuItem) {
            // Opens ClearSettingActivity, then still passes the item on to the superclass and
            // returns its result.
            Intent intent = new Intent(this, ClearSettingActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int onCreateBase() {
        return R.layout.clear_activity;
    }

    /**
     * Grid inside the detail panel, assigned on the first showDetail.
     */
    RecyclerView mDetailRV;

    /**
     * Adapter over the same list object as mData.data, held by reference; a null list gives zero
     * items.
     */
    private class ClearDetailAdapter extends RecyclerView.Adapter<ClearDetailVH> {

        List<NMomentUploaded> d;
        public ClearDetailAdapter(List<NMomentUploaded> data) {
            this.d = data;
        }

        @Override
        public ClearDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_local_grid_iv, parent, false);
            return new ClearDetailVH(v);
        }

        @Override
        public void onBindViewHolder(ClearDetailVH holder, int pos) {
            holder.setData(pos, d.get(pos));
        }

        @Override
        public int getItemCount() {
            return d!=null?d.size():0;
        }
    }

    /**
     * Square grid cell showing one photo, with the checkbox hidden and the
     * UploadMaskAvatarListView made visible in every cell.
     */
    private class ClearDetailVH extends RecyclerView.ViewHolder {
        private final ViewGroup mRoot;
        private final ImageView mIV;

        private NMomentUploaded d;
        public ClearDetailVH(View itemView) {
            super(itemView);

            mRoot = (ViewGroup) itemView.findViewById(R.id.photo_local_grid_iv_root);
            // Sizes the cell to a viewWidth square with no right margin and a 4dp gap below each
            // row; the left margin depends on the column and is set in setData.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
            params.width = viewWidth;
            params.height = params.width;
            params.rightMargin = 0;
            params.bottomMargin = DeviceUtils.dpToPx(4);
            mRoot.setLayoutParams(params);

            mIV = (ImageView) itemView.findViewById(R.id.photo_local_grid_iv);
            itemView.findViewById(R.id.photo_local_grid_iv_cb).setVisibility(View.GONE);
            UploadMaskAvatarListView lv = (UploadMaskAvatarListView) itemView.findViewById(R.id.mask_list_view);
            lv.setVisibility(View.VISIBLE);
            lv.setData(MemberProvider.getInstance().getMemberByBabyId(""));

            // hide the location indicator
            itemView.findViewById(R.id.layoutHasLocation).setVisibility(View.GONE);
        }

        public void setData(int pos, NMomentUploaded d) {
            this.d = d;
            ImageLoaderHelper.getInstance().show(this.d.path, mIV);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
            // Column from position: pos 0 gets 0, pos 4 (column 1) gets 1.5dp, and pos 5 (column
            // 2) gets 3dp. The margin is set on every bind because RecyclerView reuses a holder at
            // any column.
            int div = pos % 3;
            if(div == 0) {
                params.leftMargin = 0;
            } else if(div == 1) {
                params.leftMargin = DeviceUtils.dpToPx(1.5);
            } else {
                params.leftMargin = DeviceUtils.dpToPx(3);
            }
            mRoot.setLayoutParams(params);
        }
    }
}
