/*
 * Shows the available skins as a swipeable pager with one action button whose text and style
 * reflect the selected skin: downloading with a percentage, already applied, needs download, or
 * ready to apply. loadData fills the adapter through buildData, and every later refresh (page
 * change, download progress, completion, error, apply result) goes through onPageSelected for the
 * current page. A button click either starts a download tracked in mDownloadTaskId or applies the
 * skin, first through a CoverSelectDialog when the current baby has a background. A successful
 * apply posts a SkinCustomEvent on the default EventBus, which this activity also receives, so it
 * finishes with RESULT_OK; registration lasts from loadDataOnCreate to onDestroy.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.SkinServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;
import com.seltanex.soltefen.views.baby.skin.event.SkinCustomEvent;
import com.seltanex.soltefen.views.baby.skin.helper.SkinDownloadHelper;
import com.seltanex.soltefen.views.baby.skin.helper.SkinUtils;
import com.seltanex.soltefen.widgets.CoverSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.HashMap;
import java.util.List;

import velvenor.freedom.indicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import skin.support.SkinCompatManager;

public class SkinCustomActivity extends ActivityBase implements ViewPager.OnPageChangeListener {

    @BindView(R.id.skin_change_VP) ViewPager        mVP;
    @BindView(R.id.skin_change_sp) CirclePageIndicator mIndicator;
    @BindView(R.id.skin_change_Btn) PressTextView   mBtn;

    ThemeViewPagerAdapter   mAdapter;
    /**
     * Maps a skin id to its last reported download percent; a key being present is what marks that
     * skin as downloading. Created lazily in download, so it stays null until the first download.
     */
    private HashMap<Long, Integer>      mDownloadTaskId;
    /**
     * Created and initialised on the first download only, and released by recycle when the
     * activity is destroyed.
     */
    private SkinDownloadHelper mSkinDownloadHelper;

    /**
     * Set while SkinUtils is applying a skin so repeated taps are ignored; cleared in both
     * onSuccess and onFailed.
     */
    private boolean isProcessing = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.skin_change_vp_layout;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(Global.getString(R.string.setting_skin));
        mAdapter = new ThemeViewPagerAdapter(getSupportFragmentManager());
        mVP.setAdapter(mAdapter);
        mIndicator.setViewPager(mVP);
        mIndicator.setOnPageChangeListener(this);
        ViewGroup.LayoutParams lp = mVP.getLayoutParams();
        // Pages span the full screen width in pixels, with a 20dp gap between them converted to
        // pixels.
        lp.width = DeviceUtils.screenWPixels;
        mVP.setLayoutParams(lp);
        mVP.setPageMargin(DeviceUtils.dpToPx(20.0));
    }

    @Override
    protected void loadDataOnCreate() {
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the download helper after unregistering; does nothing if no download was ever
        // started.
        recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    private void loadData(){
        SkinServerFactory.getAllSkins(new THDataCallback<SkinInfo>() {
            @Override
            public void dataLoadSuccess(int data_total, SkinInfo object) {
                buildData(object.themes);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                // On failure the list is null, so the adapter count becomes 0 and
                // onPageSelected(0) gets a null skin and leaves the button unchanged.
                buildData(null);
            }
        });
    }

    private void buildData(List<Skin> list){
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
        // Sets the button for the first page directly rather than waiting for a page change to
        // reach the listener.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Skin skin = mAdapter.getData(position);
        if(skin == null)
            return;

        // The skin id as a string is compared against SkinCompatManager's current skin name and
        // used for its local-file check.
        String skinName = String.valueOf(skin.id);
        //下载中?
        if(isSkinDownloading(skin.id)){
            // Example: progress 42 stored for this id gives the download_msg text with "42%";
            // background and text colour keep whatever an earlier branch set.
            mBtn.setText(Global.getString(R.string.download_msg, String.valueOf(mDownloadTaskId.get(skin.id)) + "%"));
        }
        //正在使用？
        else if(skinName.equals(SkinCompatManager.getInstance().getCurSkinName()) ||
                ("8".equals(skinName) && "".equals(SkinCompatManager.getInstance().getCurSkinName()))){
            mBtn.setBackgroundResource(R.drawable.round_green_normal);
            mBtn.setText(R.string.skin_status_applied);
            mBtn.setTextColor(Color.WHITE);
        }
        //未下载？
        else if((!"8".equals(skinName) && skin.id > 0 && !SkinCompatManager.getInstance().isSkinExists(skinName))){
            mBtn.setText(R.string.skin_action_download);
            mBtn.setBackgroundResource(R.drawable.fillet_rect_appmain);
            mBtn.setTextColor(ResourceUtils.getAppMainColor());
        }
        //不在使用但是已经下载
        else {
            mBtn.setText(R.string.skin_action_apply);
            mBtn.setBackgroundResource(R.drawable.fillet_rect_appmain);
            mBtn.setTextColor(ResourceUtils.getAppMainColor());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.skin_change_Btn)
    void clickBtn(View v){
        // Always acts on the page currently shown, not on the page the button text was last
        // computed for.
        int index = mVP.getCurrentItem();
        Skin skin = mAdapter.getData(index);
        if(skin == null)
            return;
        String skinName = String.valueOf(skin.id);
        // Same test as the applied branch of onPageSelected, so tapping an applied skin does
        // nothing.
        if(skinName.equals(SkinCompatManager.getInstance().getCurSkinName()) ||
                ("8".equals(skinName) && "".equals(SkinCompatManager.getInstance().getCurSkinName())))
            return;

        //需要下载
        if(skin.id > 0 && !"8".equals(""+skin.id) && !SkinCompatManager.getInstance().isSkinExists(skinName)){
            // Shows 0% at once, before the helper reports any progress.
            mBtn.setText(Global.getString(R.string.download_msg, "0%"));
            download(skin);
        }else{
            //选中默认皮肤后，重置ID为-1
            if("8".equals(""+skin.id)){
                // Changes the Skin object held in the adapter's list, so this page later reports
                // id -1.
                skin.id = -1;
            }
            // With a baby background set, the skin is applied only after the dialog calls
            // onCoverSelected; otherwise it is applied straight away.
            if(BabyProvider.getInstance().getCurrentBaby().background != null) {
                CoverSelectDialog coverSelectDialog = new CoverSelectDialog(v.getContext(), new CoverSelectDialog.CoverSelectDialogListener() {
                    @Override
                    public void onCoverSelected() {
                        applyThisSkin(skin);
                    }
                });
                coverSelectDialog.show();
            }else
                applyThisSkin(skin);
        }
    }

    private synchronized void download(final Skin skin){
        // Returns for a skin that already has a map entry, so a second tap does not start a second
        // download.
        if(skin == null || isSkinDownloading(skin.id))
            return;

        if(mDownloadTaskId == null)
            mDownloadTaskId = new HashMap<>();
        // The entry with 0 is put in before the helper starts, so isSkinDownloading is true from
        // this point on.
        mDownloadTaskId.put(skin.id, 0);

        if(mSkinDownloadHelper == null){
            mSkinDownloadHelper = new SkinDownloadHelper();
            mSkinDownloadHelper.init();
        }
        // The callbacks key the map with this copy of the id taken at start.
        final long id = skin.id;
        mSkinDownloadHelper.startDownLoad(skin.link, skin.getLocalFileName(), new SkinDownloadHelper.SkinDownloadCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress that arrives after completion or error has removed the entry is
                // dropped, so the button does not go back to a percentage.
                if(!mDownloadTaskId.containsKey(id)){
                    return;
                }
                mDownloadTaskId.put(id, progress);
                // Re-renders whichever page is current through AndroidSchedulers.mainThread(); the
                // percentage only shows if that page is the skin being downloaded.
                Single.just(mVP.getCurrentItem())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>(){
                            @Override
                            public void onNext(Integer integer) {
                                onPageSelected(integer);
                            }
                        });
            }

            @Override
            public void onComplete() {
                // Removing the entry ends the downloading state, so the refresh now picks the
                // applied, download or apply branch from SkinCompatManager.
                mDownloadTaskId.remove(id);
                Single.just(mVP.getCurrentItem())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>(){
                            @Override
                            public void onNext(Integer integer) {
                                onPageSelected(integer);
                            }
                        });
            }

            @Override
            public void onError(String msg) {
                THToast.show(Global.getString(R.string.prompt_download_failed)+" : "+msg);
                // After the toast, the entry is removed so the current page leaves the downloading
                // state.
                mDownloadTaskId.remove(id);
                Single.just(mVP.getCurrentItem())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>(){
                            @Override
                            public void onNext(Integer integer) {
                                onPageSelected(integer);
                            }
                        });
            }
        });
    }


    public boolean isSkinDownloading(long id){
        if(mDownloadTaskId != null && mDownloadTaskId.containsKey(id)){
            return true;
        }
        return false;
    }

    public void recycle() {
        if(mSkinDownloadHelper != null)
            mSkinDownloadHelper.onDestroy();
    }

    public void applyThisSkin(Skin skin){
        if(isProcessing)
            return;
        isProcessing = true;
        // onStart does nothing; only onSuccess and onFailed refresh the button and release
        // isProcessing.
        SkinUtils.applySoltefenSkin(skin, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                //更新当前item状态
                THToast.show(R.string.skin_change_success);
                onPageSelected(mVP.getCurrentItem());
                //通知其它页面刷新皮肤相关
                EventBus.getDefault().post(new SkinCustomEvent());
                isProcessing = false;
            }

            @Override
            public void onFailed(String errMsg) {
                onPageSelected(mVP.getCurrentItem());
                isProcessing = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinCustomEvent event) {
        // Runs on the main thread and finishes with RESULT_OK, including when this activity posted
        // the event itself.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Holds the skin list set by buildData; mData is null until then and also after a failed load.
     */
    private static class ThemeViewPagerAdapter extends FragmentPagerAdapter {

        private List<Skin> mData;
        public ThemeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager only asks for positions below getCount, so mData is non-null whenever this
            // runs.
            SkinViewPagerItem item = SkinViewPagerItem.newInstance(mData.get(position));
            return item;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        public void setData(List<Skin> list){
            mData = list;
        }

        public Skin getData(int pos){
            // Returns null for a null list or an index past the end, e.g. position 3 in a list of
            // three skins.
            if(mData == null || pos >= mData.size())
                return null;
            return mData.get(pos);
        }
    }

}
