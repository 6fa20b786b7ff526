/*
 * Binds one home-timeline album card, either from an event through the three-argument setData or
 * from a single moment through setData(NMoment). It fills the header, caption and video, photo and
 * star count badges. A click opens a full-screen viewer or an album screen with shared-element
 * transitions. If the entry is older than its baby's hidden cutoff on a non-VIP account, a tips
 * panel appears and clicks only reach its renew and backup buttons. For event cards it polls
 * upload progress each second off the main thread, shows it on the main thread, and stops on the
 * first tick with no matching state.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import app.moment3.MomentNavigation;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.home.MainHome.helper.UploadStatePool;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayout;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the caption listener so that captions loaded later by NEvents.getCaption come back
 * through getEventCaption.
 */
public class HomeListAlbumViewHolder extends BaseRVHolder implements NEvents.GetCaptionListener{

    @BindView(R.id.moment_listadapter_item_dailyevents)
    RelativeLayout root;

    @BindView(R.id.MLI_albumLayout)
    MainAlbumLayout                 mAlbumLayout;

    @BindView(R.id.MLI_album_headerTime1TV)
    TextView mHeaderTime1TV;
    @BindView(R.id.MLI_album_headerTime2TV)
    TextView mHeaderTime2TV;
    @BindView(R.id.MLI_album_headerAuthorTV)
    TextView mHeaderAuthorTV;

    @BindView(R.id.MLI_album_bottom_Root)
    LinearLayout    mBottomRoot;
    @BindView(R.id.MLI_album_captionTV)
    TextView        mCaptionTV;
    @BindView(R.id.MLI_album_bottom_showAllTV)
    View            mShowAll;
    @BindView(R.id.MLI_album_bottom_videoTV)
    TextView		mVideoTV;
    @BindView(R.id.MLI_album_bottom_photoTV)
    TextView		mPhotoTV;
    @BindView(R.id.MLI_album_bottom_starTV)
    TextView		mStarTV;

    @BindView(R.id.MLI_albumLayout_VIPTipsTV)
    TextView                MLI_VIPTipsTV;
    @BindView(R.id.MLI_albumLayout_VIPTipsLL)
    LinearLayout            MLI_VIPTipsLL;
    @BindView(R.id.MLI_albumLayout_upgradeBtn)
    TextView                upgradeBtn;
    @BindView(R.id.MLI_albumLayout_showInBtn)
    TextView                showInBtn;

    @BindView(R.id.MLI_dailyEvents_old_white)
    View                    oldWhiteView;

    @BindView(R.id.MLI_uploadStateRL)
    RelativeLayout          uploadStateRL;
    @BindView(R.id.MLI_uploadStateTV)
    TextView                uploadStateTV;
    @BindView(R.id.MLI_uploadStatePB)
    ProgressBar             uploadStatePB;
    @BindView(R.id.MLI_uploadStateIV)
    ImageView               uploadStateIV;

    /**
     * Event bound by the three-argument setData; it keys caption callbacks, upload polling and the
     * album launch.
     */
    private NEvents         mData;
    /**
     * List handed on to the album screen so it can scroll to neighbouring events.
     */
    private List<NEvents>   data4ScorllInAlbum;
    /**
     * Moment bound by setData(NMoment); when non-null it is checked before mData in clicks and in
     * the VIP check.
     */
    private NMoment         moment;

    private boolean previewMode = false;
    /**
     * Subscription of the running once-a-second upload poll, or null when none runs.
     */
    private Subscription    mUploadStateTask;

    public HomeListAlbumViewHolder(View itemView) {
        super(itemView);
    }

    public void setPreviewMode(){
        previewMode = true;
    }
    /**
     * The upload row is hidden only when a different event arrives, so rebinding the same event
     * keeps its visible progress until the next poll tick decides.
     */
    public void setData(boolean isShowTopStar, NEvents data, List<NEvents> data4ScorllInAlbum) {
        if(mData == null || !mData.id.equals(data.id)) {
            uploadStateRL.setVisibility(View.GONE);
        }

        mData = data;
        this.data4ScorllInAlbum = data4ScorllInAlbum;

        // The album layout is cleared only when its stored layout ids differ, ignoring case, so
        // rebinding with ids "a,b" after "A,B" keeps the loaded images.
        boolean isNeedRefresh = mAlbumLayout.getTag(R.id.item_view_tag_a) == null || !((String)mAlbumLayout.getTag(R.id.item_view_tag_a)).equalsIgnoreCase(data.layoutDetailIds);
        mAlbumLayout.setTag(data.id);
        // The keyed tag keeps the ids for the comparison on the next bind.
        mAlbumLayout.setTag(R.id.item_view_tag_a, data.layoutDetailIds);

        if(isNeedRefresh) {
            mAlbumLayout.clearState();
        }

        // An event whose baby is not one of the user's own babies is built as coming from a topic.
        boolean isFromTopic = BabyProvider.getInstance().isMyBaby(data.baby_id) ? false : true;
        // The bean arrives by callback; on failure the layout is left as it was, which is empty if
        // it was just cleared.
        data.getMainAlbumBean(isFromTopic, new THDataCallback<MainAlbumBean>() {
            @Override
            public void dataLoadSuccess(int flag, MainAlbumBean dataComing) {
                mAlbumLayout.setData(dataComing);
            }

            @Override
            public void dataLoadFail(int flag, ServerError error) {

            }
        });

        // The caption is hidden first. getEventCaption shows it again only for a caption whose id
        // matches the event bound when it arrives, so a late reply for an earlier event is
        // dropped.
        mCaptionTV.setVisibility(View.GONE);
        data.getCaption(this);
        setHeader(data ,null);

        // Each badge is shown only for a positive count; videos_count 0 hides the video badge.
        if(data.videos_count>0) {
            mVideoTV.setText(data.videos_count+"");
            mVideoTV.setVisibility(View.VISIBLE);
        }
        else
            mVideoTV.setVisibility(View.GONE);
        if(data.pictures_count>0) {
            mPhotoTV.setText(data.pictures_count+"");
            mPhotoTV.setVisibility(View.VISIBLE);
        }
        else
            mPhotoTV.setVisibility(View.GONE);
        if(data.stars_count>0) {
            mStarTV.setText(data.stars_count+"");
            mStarTV.setVisibility(View.VISIBLE);
        }
        else
            mStarTV.setVisibility(View.GONE);

        oldWhiteView.setVisibility(View.GONE);

        // Each bind cancels any earlier poll before possibly starting a new one.
        queryUploadState();

        // The VIP panel is set on every bind so a recycled view does not keep a stale panel.
        if(checkIsVIPOverflow()){
            showVIPSpaceOverflow();
        }else{
            MLI_VIPTipsLL.setVisibility(View.GONE);
        }
    }

    /**
     * A single moment has no counts, so each badge reads "1" or is hidden by the moment's type
     * flags. Its caption comes straight from its content, and no upload polling runs.
     */
    public void setData(NMoment data){
        moment = data;

        mAlbumLayout.setData(new MainAlbumBean(data));
        setContext(data.content);

        if(data.isVideo()) {
            mVideoTV.setText("1");
            mVideoTV.setVisibility(View.VISIBLE);
        }
        else
            mVideoTV.setVisibility(View.GONE);
        if(data.isPicture()) {
            mPhotoTV.setText("1");
            mPhotoTV.setVisibility(View.VISIBLE);
        }
        else
            mPhotoTV.setVisibility(View.GONE);
        if(data.isStar()) {
            mStarTV.setText("1");
            mStarTV.setVisibility(View.VISIBLE);
        }
        else mStarTV.setVisibility(View.GONE);

        oldWhiteView.setVisibility(View.GONE);
        setHeader(null, data);

        if(checkIsVIPOverflow()){
            showVIPSpaceOverflow();
        }else{
            MLI_VIPTipsLL.setVisibility(View.GONE);
        }
    }

    /**
     * The event is used if given, otherwise the moment; with both null the three header texts are
     * cleared. taken_at_gmt is read as milliseconds for the Date.
     */
    private void setHeader(NEvents event, NMoment data){
        if(event != null) {
            mHeaderTime1TV.setText(DateHelper.ymddayFromMD(event.months, event.days));
            mHeaderTime2TV.setText("(" + DateHelper.prettifyDate(new Date(event.taken_at_gmt)) + ")");
            mHeaderAuthorTV.setText(event.getHomeListRelationShowStr());
        }
        else if(data != null) {
            mHeaderTime1TV.setText(DateHelper.ymddayFromMD(data.months, data.days));
            mHeaderTime2TV.setText("(" + DateHelper.prettifyDate(new Date(data.taken_at_gmt)) + ")");
            mHeaderAuthorTV.setText(data.getHomeListRelationShowStr());
        }
        else {
            mHeaderTime1TV.setText(null);
            mHeaderTime2TV.setText(null);
            mHeaderAuthorTV.setText(null);
        }
    }

    /**
     * Shared handler for the listed views; the anti-shake check drops rapid repeat clicks.
     */
    @OnClick({2131361805, 2131361810, 2131364637, 2131361804, 2131361803, 2131362044, 2131362045, 2131362046})
    void clickRoot(View v){
        if(AntiShakeUtils.isInvalidClick(v))
            return;

        // While overflowed, only the two panel buttons act; a click on any other bound view is
        // swallowed by the return.
        if(checkIsVIPOverflow()){
            switch (v.getId()){
                case R.id.MLI_albumLayout_showInBtn:
                    // A moment-bound holder opens the backup with its moment's event id.
                    new EnterBean().launchDownloadMoments(v.getContext(), moment != null ? moment.event_id : mData.id);
                    break;
                case R.id.MLI_albumLayout_upgradeBtn:
                    // The upgrade screen gets the currently selected baby's id, not the card's
                    // baby.
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(v.getContext(), BabyProvider.getInstance().getCurrentBabyId(), "expire_no_show");
                    break;
            }
            return;
        }

        // Moment mode opens the big-photo viewer with a one-element list.
        if(moment != null){
            ArrayList<NMoment> tmpList = new ArrayList<>();
            tmpList.add(moment);
            NAlbumBigPhotoActivity.launch(root.getContext(), new MomentNavigation((int) moment.baby_id, tmpList));
        }
        else if(mData != null)
        {
            //放大效果
            List<Pair<View, String>> pairList = new ArrayList<>();
            // Each of the three thumbnails becomes a shared element only if it is visible, the
            // device is Lollipop or later, and its transition name is non-empty. Two visible
            // images give two pairs.
            if(itemView.findViewById(R.id.album_layout_iv1).getVisibility() == View.VISIBLE && DeviceUtils.isUpAsLollipop()){
                String transName = itemView.findViewById(R.id.album_layout_iv1).getTransitionName();
                if(!TextUtils.isEmpty(transName))
                    pairList.add(new Pair<>(itemView.findViewById(R.id.album_layout_iv1), transName));
            }
            if(itemView.findViewById(R.id.album_layout_iv2).getVisibility() == View.VISIBLE && DeviceUtils.isUpAsLollipop()){
                String transName = itemView.findViewById(R.id.album_layout_iv2).getTransitionName();
                if(!TextUtils.isEmpty(transName))
                    pairList.add(new Pair<>(itemView.findViewById(R.id.album_layout_iv2), transName));
            }
            if(itemView.findViewById(R.id.album_layout_iv3).getVisibility() == View.VISIBLE && DeviceUtils.isUpAsLollipop()){
                String transName = itemView.findViewById(R.id.album_layout_iv3).getTransitionName();
                if(!TextUtils.isEmpty(transName))
                    pairList.add(new Pair<>(itemView.findViewById(R.id.album_layout_iv3), transName));
            }
            // The bundle stays null when the context is not an Activity, on older devices, or if
            // building the options throws. The album then opens without the transition.
            Bundle bundle = null;
            try {
                if(v.getContext() instanceof Activity && DeviceUtils.isUpAsLollipop()){
                    ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity)v.getContext(), pairList.toArray(new Pair[pairList.size()]));
                    bundle = transitionActivityOptions.toBundle();
                }
            }catch (Exception e){}

            // The timeline index and the full list let the opened album scroll to neighbouring
            // events; the bundle travels as the holder's extras.
            AlbumSocialActivity.launch(root.getContext(),
                    new AlbumEventHolder(mData).setEventWindow(mData.indexInTimeline, data4ScorllInAlbum).setExtras(bundle));
        }
    }

    /**
     * hidden_before is in seconds and is multiplied by 1000L to compare with millisecond
     * taken_at_gmt. With hidden_before 1,000,000, a non-VIP entry taken before 1,000,000,000 ms is
     * overflowed. An unknown baby counts as not overflowed.
     */
    private boolean checkIsVIPOverflow(){
        if(moment != null){
            Baby baby = BabyProvider.getInstance().getBabyById(moment.baby_id);
            return (baby!=null && !baby.isVipAccount() && moment.taken_at_gmt < (baby.hidden_before*1000L));
        }
        else if(mData != null){
            Baby baby = BabyProvider.getInstance().getBabyById(mData.baby_id);
            return (baby!=null && !baby.isVipAccount() && mData.taken_at_gmt < (baby.hidden_before*1000L));
        }
        return false;
    }

    /**
     * Literal backslash-n pairs in the text become real line breaks. Null or empty text hides the
     * caption.
     */
    private void setContext(String context){
        if(!TextUtils.isEmpty(context)){
            mCaptionTV.setText(context.replace("\\n","\n"));
            mCaptionTV.setVisibility(View.VISIBLE);
        }else{
            mCaptionTV.setVisibility(View.GONE);
        }
    }

    /**
     * Polling starts only for the user's own baby, with at least one upload task queued, and while
     * the holder has an adapter position.
     */
    private void queryUploadState(){
        clearUploadStateQuery();
        if(mData == null || getLayoutPosition() < 0)
            return;

        if(BabyProvider.getInstance().isMyBaby(mData.baby_id)
                && THUploadTaskManager.getInstance().getAllTaskCount() >= 1){
            // The row's tag records the bound event id so onNext can reject state that belongs to
            // another event after a rebind.
            uploadStateRL.setTag(mData.id);
            // The interval first fires after one second on the computation scheduler, so the map
            // step and its lookups run off the main thread.
            mUploadStateTask = Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                    .map(new Func1<Long, UploadStatePool.HomeUploadStateItem>() {
                        @Override
                        public UploadStatePool.HomeUploadStateItem call(Long aLong) {
                            UploadStatePool.HomeUploadStateItem state = null;
                            String eventsId = null;
                            // mData is read on each tick because the holder may have been rebound
                            // since polling began.
                            if(mData != null) {
                                eventsId = mData.id;
                            }
                            if(!TextUtils.isEmpty(eventsId) && getLayoutPosition() >= 0){
                                try {
                                    // Both the event id and its mapped id are passed. Any
                                    // throwable is swallowed, leaving state null.
                                    state = UploadStatePool.getInstance().requestUploadState(eventsId,
                                            EventUUIDMappingHelper.getInstance().getMappintEventId(eventsId));
                                }catch (Throwable t){

                                }
                            }
                            // A null result makes onNext hide the row and stop polling.
                            return state;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<UploadStatePool.HomeUploadStateItem>() {
                        @Override
                        public void onNext(UploadStatePool.HomeUploadStateItem state) {
                            // State matches when either its server id or its local id equals the
                            // tagged event id.
                            if(state != null && (state.id.equals(uploadStateRL.getTag()) || state.localId.equals(uploadStateRL.getTag()))) {
                                // An error shows the icon in place of the progress bar.
                                if (state.isError) {
                                    uploadStatePB.setVisibility(View.GONE);
                                    uploadStateIV.setVisibility(View.VISIBLE);
                                }
                                else {
                                    uploadStatePB.setProgress(state.progress);
                                    uploadStatePB.setVisibility(View.VISIBLE);
                                    uploadStateIV.setVisibility(View.GONE);
                                }

                                uploadStateTV.setText(state.stateInfo);
                                uploadStateRL.setVisibility(View.VISIBLE);
                            }else{
                                // Any null or mismatched state hides the row and ends polling; it
                                // restarts only on the next bind.
                                uploadStateRL.setVisibility(View.GONE);
                                clearUploadStateQuery();
                            }
                        }
                    });
        }
    }

    /**
     * Can be called repeatedly; it does nothing once the subscription is cleared.
     */
    private void clearUploadStateQuery(){
        if(mUploadStateTask != null){
            mUploadStateTask.unsubscribe();
            mUploadStateTask = null;
        }
    }

    @Override
    public void getEventCaption(String eventsID, String caption) {
        // The id check drops captions for events other than the one now bound.
        if(mData != null && mData.id != null && mData.id.equals(eventsID)){
            setContext(caption);
        }
    }

    private void showVIPSpaceOverflow(){
        // The baby comes from mData first, then from the moment, then from the current selection,
        // whereas checkIsVIPOverflow tries the moment first.
        long babyId = 0;
        if(mData != null)
            babyId = mData.baby_id;
        else if(moment != null)
            babyId = moment.baby_id;
        else
            babyId = BabyProvider.getInstance().getCurrentBabyId();

        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        // Without a baby or its vip data the whole panel is hidden.
        if(baby == null || baby.vip == null) {
            MLI_VIPTipsLL.setVisibility(View.GONE);
            return;
        }

        // Empty tips hide only the text; the two buttons are still set below.
        if(TextUtils.isEmpty(baby.vip.tips)){
            MLI_VIPTipsTV.setVisibility(View.GONE);
        }else
        {
            String tips = baby.vip.tips;

            // Fill in the days left, defaulting to 30 and never below 1
            if(tips.contains("%{remove_date}")){
                int removeDate = 30;
                // A remove_date of 12 replaces every placeholder with "12"; zero or negative
                // values leave the default 30.
                if(baby.vip.remove_date > 0)
                    removeDate = (int) baby.vip.remove_date;
                removeDate = removeDate < 1 ? 1 : removeDate;
                tips = tips.replace("%{remove_date}", removeDate + "");
            }

            MLI_VIPTipsTV.setText(tips);
            MLI_VIPTipsTV.setVisibility(View.VISIBLE);
            // One statistics event is recorded each time the tips text is bound.
            THStatisticsUtils.recordVIPCover();
        }

        // Each button is shown only when its label text is non-empty, and its text is that label.
        if(!TextUtils.isEmpty(baby.vip.btn_renew_show)){
            upgradeBtn.setText(baby.vip.btn_renew_show);
            upgradeBtn.setVisibility(View.VISIBLE);
        }else {
            upgradeBtn.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(baby.vip.btn_backup_show)){
            showInBtn.setText(baby.vip.btn_backup_show);
            showInBtn.setVisibility(View.VISIBLE);
        }else {
            showInBtn.setVisibility(View.GONE);
        }

        // The panel is made visible even when the tips and both buttons are hidden.
        MLI_VIPTipsLL.setVisibility(View.VISIBLE);
    }
}
