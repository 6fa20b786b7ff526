/*
 * Shows the available skins as pages of a ViewPager and sets one action button from the selected
 * page's state: downloading with a percentage, applied, apply, or download. Skins come from
 * SkinServerFactory, and buildData fills the adapter and refreshes the button for page 0. A click
 * either starts a download through a lazily created SkinDownloadHelper or applies the skin through
 * SkinUtils. During a download, progress is kept in mDownloadTaskId and fed back into
 * onPageSelected on the main thread. A successful apply posts SkinCustomEvent, which this activity
 * receives itself and answers by finishing with RESULT_OK.
 */
package com.seltanex.soltefen.skin;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.CoverSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.events.SkinCustomEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.SkinServerFactory;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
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

public class SkinCustomActivity extends ActivityBase implements ViewPager.OnPageChangeListener
{
    /**
     * Created in initActivityBaseView. Its getData returns null for positions past the list, and
     * the page and click handlers use that null as their guard.
     */
    ThemeViewPagerAdapter mAdapter;

    @BindView(R.id.skin_change_VP)
    ViewPager mVP;

    @BindView(R.id.skin_change_sp)
    CirclePageIndicator mIndicator;

    @BindView(R.id.skin_change_Btn)
    PressTextView mBtn;

    /**
     * Set while SkinUtils applies a skin so that further taps are ignored; cleared in both
     * onSuccess and onFailed.
     */
    private boolean isProcessing;

    /**
     * Created and initialised on the first download, and released by recycle from onDestroy.
     */
    private SkinDownloadHelper mSkinDownloadHelper;

    //仅仅用于显示下载进度
    private HashMap<Long, Integer> mDownloadTaskId;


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
        // The page listener is registered on the indicator, which has just been given the pager.
        mIndicator.setOnPageChangeListener(this);

        ViewGroup.LayoutParams lp = mVP.getLayoutParams();
        // Pager width is set to the screen width in pixels, with 20dp between pages.
        lp.width = DeviceUtils.screenWPixels;
        mVP.setLayoutParams(lp);
        mVP.setPageMargin(DeviceUtils.dpToPx(20));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void loadDataOnCreate() {
        // Paired with unregister in onDestroy; onEvent needs this registration to close the screen
        // after a skin is applied.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recycle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinCustomEvent event){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    private void loadData(){
        // A null result and a failure both lead to buildData(null), which leaves the pager empty.
        SkinServerFactory.getAllSkins(new DataCallback<SkinInfo>(){
            @Override
            public void dataLoadSuccess(SkinInfo result, Object... args) {
                if( result != null )
                    buildData(result.themes);
                else
                    buildData(null);
            }

            @Override
            public void dataLoadFail(Object... args) {
                buildData(null);
            }
        });
    }
    private void buildData(List<Skin> lst) {
        mAdapter.setData(lst);
        mAdapter.notifyDataSetChanged();
        // Setting data raises no selection event, so the button is refreshed by hand for the first
        // page; with no data, getData returns null and nothing changes.
        onPageSelected(0);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageSelected(int position) {
        Skin skin = mAdapter.getData(position);
        if( skin == null )
            return;
        String skinName = String.valueOf(skin.id);
        // Downloading takes priority over every other state. Example: with 42 stored for this id,
        // the label is download_msg filled with "42%", and the background and text colour are left
        // unchanged.
        if( isSkinDownloading(skin.id) ) {
            mBtn.setText(Global.getString(R.string.download_msg, String.valueOf(mDownloadTaskId.get(skin.id)) + "%"));
        }else if(skinName.equals(SkinCompatManager.getInstance().getCurSkinName()) || "8".equals(skinName) && "".equals(SkinCompatManager.getInstance().getCurSkinName())) {
            mBtn.setBackgroundResource(R.drawable.round_green_normal);
            mBtn.setText(R.string.skin_status_applied);
            mBtn.setTextColor(Color.WHITE);
        }else {
            // Id 8, ids of zero or below, and skins already present in SkinCompatManager get the
            // apply label; all other ids get download.
            if( "8".equals(skinName) || skin.id <= 0 || SkinCompatManager.getInstance().isSkinExists(skinName)){
                mBtn.setText(R.string.skin_action_apply);
            }else {
                mBtn.setText(R.string.skin_action_download);
            }
            mBtn.setBackgroundResource(R.drawable.fillet_rect_appmain);
            mBtn.setTextColor(ResourceUtils.getAppMainColor());
        }
    }

    @OnClick(R.id.skin_change_Btn)
    void clickBtn(final View v) {
        // Uses the same tests as onPageSelected to choose between doing nothing, downloading and
        // applying.
        int curIndex = mVP.getCurrentItem();
        final Skin skin = mAdapter.getData(curIndex);
        if( skin == null )
            return;
        String skinName = String.valueOf(skin.id);

        if(skinName.equals(SkinCompatManager.getInstance().getCurSkinName()) || "8".equals(skinName) && "".equals(SkinCompatManager.getInstance().getCurSkinName())) {
            return;
        }else if( skin.id>0 && !"8".equals(skin.id+"") && !SkinCompatManager.getInstance().isSkinExists(skinName) ){
            // The label shows 0% at once; later percentages arrive through onProgress.
            mBtn.setText(Global.getString(R.string.download_msg, "0%"));
            download(skin);
        } else {
            if ("8".equals(skin.id+"")) {
                // The id is changed on the Skin object held by the adapter, so SkinUtils receives
                // -1 instead of 8.
                skin.id = -1;
            }
            // When the current baby has a background, the skin is applied only after
            // CoverSelectDialog reports onCoverSelected.
            if (BabyProvider.getInstance().getCurrentBaby().background != null) {
                new CoverSelectDialog(v.getContext(), new CoverSelectDialog.CoverSelectDialogListener() {
                    @Override
                    public void onCoverSelected() {
                        applyThisSkin(skin);
                    }
                }).show();
            } else
                applyThisSkin(skin);
        }
    }

    /**
     * The synchronized method and the isSkinDownloading check together keep one task per skin id.
     * The map entry starts at 0 before the helper starts, so the button shows progress from the
     * first refresh.
     */
    private synchronized void download(Skin theme){
        if(theme == null )
            return;
        if( isSkinDownloading(theme.id) )
            return;

        if(mDownloadTaskId==null){
            mDownloadTaskId = new HashMap<>();
        }
        mDownloadTaskId.put(theme.id, 0);

        if( mSkinDownloadHelper == null ) {
            mSkinDownloadHelper = new SkinDownloadHelper();
            mSkinDownloadHelper.init();
        }

        // Copied so that every callback keys the map by the skin that started this download.
        final long id = theme.id;
        mSkinDownloadHelper.startDownLoad(theme.link, theme.getLocalFileName(), new SkinDownloadHelper.SkinDownloadCallback() {
            @Override
            public void onComplete() {
                mDownloadTaskId.remove(id);
                // The item index is read on the callback's thread, but subscribeOn moves the
                // subscription, and with it onPageSelected, onto the main thread.
                Single.just(mVP.getCurrentItem())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                onPageSelected(integer.intValue());
                            }
                        });
            }

            @Override
            public void onProgress(int i) {
                // Progress that arrives after onComplete or onError has removed the id is dropped,
                // so it cannot bring back the downloading state.
                if( mDownloadTaskId.containsKey(id) ) {
                    mDownloadTaskId.put(id, i);
                    Single.just(mVP.getCurrentItem())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    onPageSelected(integer.intValue());
                                }
                            });
                }
            }

            @Override
            public void onError(String e) {
                // The helper's error text is appended to the toast; removing the id lets the
                // button fall back to download.
                THToast.show(Global.getString(R.string.prompt_download_failed) + " : " + e);
                mDownloadTaskId.remove(id);
                Single.just(mVP.getCurrentItem())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                onPageSelected(integer.intValue());
                            }
                        });
            }
        });
    }

    public boolean isSkinDownloading(long skinId){
        // Returns false before the first download, because the map is still null then.
        return mDownloadTaskId!=null && mDownloadTaskId.containsKey(skinId);
    }

    public void recycle(){
        if( mSkinDownloadHelper != null )
            mSkinDownloadHelper.onDestroy();
    }

    public void applyThisSkin(final Skin skin){
        if( isProcessing )
            return;
        isProcessing = true;
        SkinUtils.applySoltefenSkin(skin, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                THToast.show(R.string.skin_change_success);
                // The button is refreshed before the event is posted, and onEvent then finishes
                // the activity.
                onPageSelected(mVP.getCurrentItem());
                EventBus.getDefault().post(new SkinCustomEvent());
                isProcessing = false;
            }

            @Override
            public void onFailed(String errMsg) {
                // A failure only refreshes the button and unlocks applyThisSkin; no message is
                // shown here.
                onPageSelected(mVP.getCurrentItem());
                isProcessing = false;
            }
        });
    }

    /**
     * Each page is a new SkinViewPagerItem for the skin at that position. setData does not notify,
     * so callers follow it with notifyDataSetChanged.
     */
    private static class ThemeViewPagerAdapter extends FragmentPagerAdapter
    {
        private List<Skin> mData;
        public ThemeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SkinViewPagerItem.newInstance(mData.get(position));
        }

        @Override
        public int getCount() {
            // An unset list counts as zero pages.
            return mData!=null?mData.size():0;
        }

        public void setData(List<Skin> d){
            mData = d;
        }

        public Skin getData(int pos){
            if(mData!=null && pos<mData.size())
                return mData.get(pos);
            return null;
        }
    }
}
