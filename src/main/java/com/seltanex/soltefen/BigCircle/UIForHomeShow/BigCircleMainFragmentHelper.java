/*
 * Drives a feed screen's data and actions for its fragment. It builds the adapters off the main
 * thread and, in mode 1, shows a cached page. It then loads pages from the server according to the
 * feed mode: an empty max asks for a first page that replaces the list, and any other value
 * appends to it. Results come back through MediaDataCallback or InteractionDataCallback, which
 * write into the fragment's adapter and fields. The constructor registers for EventBus events that
 * keep the list in step, so destory must be called to unregister.
 */
package com.seltanex.soltefen.BigCircle.UIForHomeShow;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePublishFeedActivity;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleBabiesSpinnerAdapter;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleFeedsAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.BigCircle.models.InteractionServerModel;
import com.seltanex.soltefen.BigCircle.widget.SexSpinnerAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.controls.AgeSelectDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.InteractionsBean;
import com.seltanex.soltefen.models.eventbus.AddCommentEvent;
import com.seltanex.soltefen.models.eventbus.BigCircleMediaBeanEvent;
import com.seltanex.soltefen.models.eventbus.CancelWantEvent;
import com.seltanex.soltefen.models.eventbus.HomepageShowUploadGuideEvent;
import com.seltanex.soltefen.models.eventbus.PostMediaRightNowEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleBaseServerModel;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.sns.SNSBaseActivity;

import im.ene.lab.toro.Toro;

import java.util.ArrayList;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps almost no state of its own: the adapters, feed mode, paging value, age filter and views
 * all live on the fragment returned by getUI(), which every method reads and writes.
 */
public class BigCircleMainFragmentHelper extends BaseUIHelper<BigCircleMainFragment> {

    /**
     * Shared-preferences key for the JSON copy of the adapter's main model; saveFeedsCache writes
     * it and loadFeedsCache reads it back only in mode 1.
     */
    private final String FEED_CACHE_KEY = "CIRCLE_FEED_CACHE";
    /**
     * Held in a field so the confirm listener can read the chosen year and month from the same
     * dialog instance; it is set to null after dismissal.
     */
    private AgeSelectDialog mAgeSelectDialog;

    public BigCircleMainFragmentHelper(BigCircleMainFragment ui) {
        super(ui);

        // Attaches Toro to the host activity, which must already be available when the helper is
        // built; destory detaches from the same activity.
        Toro.attach(getUI().getActivity());
        // Registration makes the @Subscribe methods below live from construction on, so events can
        // arrive before loadData has finished creating the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        Toro.detach(getUI().getActivity());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs backInitTask on an io thread, then initTaskDone on the main thread once the observable
     * completes; adapters are therefore only bound after this round trip.
     */
    public void loadData() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {

                backInitTask();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Called on the main thread because of observeOn, so binding adapters to
                        // views inside initTaskDone is done on the UI thread.
                        initTaskDone();
                    }
                });
    }

    private void backInitTask() {
        // Creates the feed adapter for the current mode; the spinner adapters are only needed when
        // the app bar with filters is shown.
        getUI().mFeedsAdapter = new BigCircleFeedsAdapter(getUI(), getUI().mFeedMode);
        if(getUI().isShowAppBar()) {
            getUI().mBabySpinnerAdapter = new BigCircleBabiesSpinnerAdapter();
            getUI().mSexSpinnerAdapter = new SexSpinnerAdapter();
        }
    }

    private void initTaskDone() {
        // The background task finishes asynchronously, so the fragment or its views may be gone by
        // now; returning here skips binding and loading.
        if(getUI() == null || getUI().mRecyclerView == null) {
            return;
        }

        getUI().mRecyclerView.setAdapter(getUI().mFeedsAdapter);
        if(getUI().isShowAppBar()) {
            getUI().mBabySpinner.setAdapter(getUI().mBabySpinnerAdapter);
            getUI().mSexSpinner.setAdapter(getUI().mSexSpinnerAdapter);
            getUI().refreshSpinner();
        }

        // Loading starts only after the adapter is attached, so cache and server results always
        // find an adapter to write into.
        loadFeedsData();
    }

    public void loadFeedsData() {
        // The cache read runs asynchronously while refreshData is called right away, so either the
        // cache or fresh data may reach the adapter first.
        loadFeedsCache();

        getUI().refreshData();
    }

    private void loadFeedsCache() {
        // Only mode 1 uses the cache; other modes start empty until their server page arrives.
        if (getUI().mFeedMode == 1) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    String json = Global.globeSharedPreferences.getString(FEED_CACHE_KEY, null);
                    // With no stored JSON, or JSON that Gson cannot parse, nothing is emitted and
                    // the observable never completes, so the adapter is left untouched.
                    if (!TextUtils.isEmpty(json)) {
                        BigCircleMainServerModel bean = null;
                        try {
                            bean = new Gson().fromJson(json, BigCircleMainServerModel.class);
                        } catch (Exception e) {
                            LogHelper.e("CACHE ERROR:" + e.getMessage());
                        }
                        if (bean != null) {
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // Skips the cache when the adapter already has a model, for example
                            // one set by MediaDataCallback, so stale cached data never replaces
                            // newer data.
                            if(getUI() == null || getUI().mFeedsAdapter == null || getUI().mFeedsAdapter.getMainModel() != null) {
                                return;
                            }

                            getUI().mFeedsAdapter.setMainModel((BigCircleMainServerModel) o);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if(getUI() == null || getUI().mFeedsAdapter == null) {
                                return;
                            }

                            getUI().mFeedsAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * An empty max means a first-page load: the scroll listener's paging state is reset and, in
     * the callbacks, the whole model is replaced instead of appended to.
     */
    public void loadFeedsFromServer(String max) {
        if(TextUtils.isEmpty(max)) {
            getUI().mOnScrollListener.reset();
        }
        switch (getUI().mFeedMode) {
            case 1:
                // Posts the upload-guide event only for a manual load when more than 259200000 ms
                // (72 hours) have passed since the guide was last shown and no upload time has
                // ever been stored (the default 0 counts as none).
                if(!getUI().isAutoRefresh && System.currentTimeMillis() - Global.globeSharedPreferences.getLong("LAST_SHOW_UPLOAD_GUIDE_TIME", 0) > 259200000 && Global.globeSharedPreferences.getLong("LAST_UPLOAD_MEDIA_TIME", 0) == 0) {
                    EventBus.getDefault().post(new HomepageShowUploadGuideEvent());
                }
                // Clears the flag after each mode-1 load, so only the one load that set it is
                // treated as automatic.
                getUI().isAutoRefresh = false;
            // Mode 1 has no break and falls through, so it loads the same list as mode 2;
            // loadStreetData then picks the channel by mode.
            case 2:
                loadStreetData(max);
                break;
            case 3:
                loadMyFollowData(max);
                break;
            case 4:
                loadPersonalData(getUI().mUserId, max);
                break;
            case 5:
                loadMyWantData(max);
                break;
        }
    }

    private void loadStreetData(String max) {
        // Mode 2 asks for the "circle" channel and mode 1 for "street". The month filter is
        // years*12+months from the fragment, and gender comes from the fragment too.
        BigCircleServerFactory.getBigCircleMainList(getUI().mFeedMode == 2 ? "circle" : "street", max, getMonths(), getUI().mGender, new MediaDataCallback(max));
    }

    private void loadMyWantData(String max) {
        BigCircleServerFactory.getIWantBigCircle(max, new InteractionDataCallback(max));
    }

    /**
     * Handles list results for modes 1, 2 and 3. The max captured at request time decides whether
     * the result replaces the list or is appended.
     */
    class MediaDataCallback implements DataCallback<BigCircleMainServerModel> {

        String max;

        public MediaDataCallback(String max) {
            this.max = max;
        }

        @Override
        public void dataLoadSuccess(BigCircleMainServerModel model, Object... info) {
            // A response can arrive after the fragment's views are gone; with no pull-to-refresh
            // layout nothing is updated.
            if(getUI() == null || getUI().mPtrLayout == null) {
                return;
            }

            // Stores the server's next value on the fragment for later page requests.
            getUI().mNext = model.next;
            if(TextUtils.isEmpty(max)) {
                getUI().mFeedsAdapter.setMainModel(model);
                getUI().mFeedsAdapter.notifyDataSetChanged();

                // The empty view is only considered on a first page; an empty appended page leaves
                // the current rows as they are.
                if(null == model.list || model.list.size() < 1) {
                    getUI().showEmptyView();
                }
            }
            else {
                // start is the count before appending. For example, with 20 rows and 10 added,
                // currCount is 10: row 19 is refreshed and rows 20 to 29 are reported as inserted.
                int start = getUI().mFeedsAdapter.getItemCount();
                getUI().mFeedsAdapter.addMedias(model);
                int currCount = getUI().mFeedsAdapter.getItemCount() - start;
                getUI().mFeedsAdapter.notifyItemChanged(start - 1);
                getUI().mFeedsAdapter.notifyItemRangeInserted(start, currCount);
            }

            getUI().loadFinish();
        }

        @Override
        public void dataLoadFail(Object... info) {
            if(getUI() == null || getUI().mPtrLayout == null) {
                return;
            }

            getUI().loadFinish();
            // A failed load only swaps in the retry view when nothing is shown, so a failed
            // next-page load keeps the existing rows.
            if(getUI().mFeedsAdapter.getItemCount() < 1) {
                getUI().showRetryView();
            }
        }
    }

    /**
     * Same replace-or-append logic as MediaDataCallback, but for interaction results used by modes
     * 4 and 5.
     */
    class InteractionDataCallback implements DataCallback<InteractionServerModel> {

        String max;

        public InteractionDataCallback(String max) {
            this.max = max;
        }

        @Override
        public void dataLoadSuccess(InteractionServerModel model, Object... info) {
            if(getUI() == null || getUI().mPtrLayout == null) {
                return;
            }

            getUI().mNext = model.next;
            if(TextUtils.isEmpty(max)) {
                // The adapter takes this interaction model through the same setMainModel and
                // addMedias calls used for media models.
                getUI().mFeedsAdapter.setMainModel(model);
                getUI().mFeedsAdapter.notifyDataSetChanged();

                if(null == model.list || model.list.size() < 1) {
                    getUI().showEmptyView();
                }
            }
            else {
                int start = getUI().mFeedsAdapter.getItemCount();
                getUI().mFeedsAdapter.addMedias(model);
                int currCount = getUI().mFeedsAdapter.getItemCount() - start;
                getUI().mFeedsAdapter.notifyItemChanged(start - 1);
                getUI().mFeedsAdapter.notifyItemRangeInserted(start, currCount);
            }

            getUI().loadFinish();
        }

        @Override
        public void dataLoadFail(Object... info) {
            if(getUI() == null || getUI().mPtrLayout == null) {
                return;
            }

            getUI().loadFinish();
            if(getUI().mFeedsAdapter.getItemCount() < 1) {
                getUI().showRetryView();
            }
        }
    }

    private void loadMyFollowData(String max) {
        // Mode 3 uses the followed-users list but shares MediaDataCallback with modes 1 and 2.
        BigCircleServerFactory.getBigCircleFollerList(max, new MediaDataCallback(max));
    }

    private void loadPersonalData(long userId, String max) {
        // Mode 4 loads the interactions of the user id held on the fragment.
        BigCircleServerFactory.getUserInteractions(userId, max, new InteractionDataCallback(max));
    }

    /**
     * Saves whatever model the adapter currently holds, in any mode, under the one cache key. With
     * no model, the previous cache stays as it is.
     */
    public void saveFeedsCache() {
        if(getUI() == null || getUI().mFeedsAdapter == null) {
            return;
        }
        BigCircleBaseServerModel bean = getUI().mFeedsAdapter.getMainModel();
        if(bean != null) {
            String json = new Gson().toJson(bean);
            // apply() writes the preference asynchronously, so the call returns without waiting
            // for the disk.
            Global.globeSharedPreferences.edit().putString(FEED_CACHE_KEY, json).apply();
        }
    }

    public void switchBaby(long babyId) {
    }

    public void changeAge() {
        // The dialog starts from the current filter: index 0 holds years and index 1 holds months.
        mAgeSelectDialog = new AgeSelectDialog(getUI().getContext(), getUI().mYMD[0], getUI().mYMD[1]);
        mAgeSelectDialog.setCanceledOnTouchOutside(true);
        mAgeSelectDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldY = getUI().mYMD[0];
                int oldM = getUI().mYMD[1];
                int newY = mAgeSelectDialog.getYM()[0];
                int newM = mAgeSelectDialog.getYM()[1];

                // Picking the same year and month only dismisses the dialog, with no refresh or
                // reload.
                if(oldY != newY || oldM != newM) {
                    getUI().mYMD[0] = mAgeSelectDialog.getYM()[0];
                    getUI().mYMD[1] = mAgeSelectDialog.getYM()[1];

                    resetTmpBabyInfo();
                    getUI().refreshAge();
                    getUI().refreshData();
                    // After a new age is chosen, the baby selection is cleared, since the filter
                    // is now set by age.
                    getUI().unselectBaby();
                }
                mAgeSelectDialog.dismiss();
                mAgeSelectDialog = null;
            }
        });
        mAgeSelectDialog.show();
    }

    public void resetTmpBabyInfo() {
        LocalDate today = LocalDate.now();
        // Goes back years*12+months from today; for example, 2 years and 1 month gives 25 months.
        LocalDate tmpBirthda = today.minusMonths(getUI().mYMD[0] * 12 + getUI().mYMD[1]);

        // Takes the start of that day at offset zero and converts it to epoch milliseconds.
        long tmpLong = tmpBirthda.atStartOfDay().toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli();
    }

    private int getMonths() {
        // Converts the year and month pair into total months; for example, {1, 3} gives 15. This
        // is the age value sent with street and circle requests.
        return getUI().mYMD[0] * 12 + getUI().mYMD[1];
    }

    private void toReportOrDelete(IFeedBean bean, boolean isDelete) {
        // When offline, only a toast is shown and neither delete nor report is attempted.
        if(!NetworkUtils.isNetworkAvailable()) {
            ViewHelper.showToast(R.string.offline_edit_tip);
        }
        else {
            // Two ids are involved: the server delete and the report use the media id, while the
            // posted event carries the feed item id.
            long itemId = bean.id;
            long deleteId = bean.getMediaId();
            if(isDelete) {
                SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(getUI().getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUI().showDataLoadProgressDialog();
                        // The server call and event post run on a NormalEngine worker after the
                        // user confirms; the progress dialog is hidden at the end of that
                        // runnable.
                        NormalEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                BigCircleServerFactory.deleteBigCircleItemById(deleteId);
                                EventBus.getDefault().post(new BigCircleMediaBeanEvent(itemId));
                                ViewHelper.showToast(Global.getString(R.string.prompt_deleted));
                                getUI().hideProgressDialog();
                            }
                        });
                    }
                });
                dialog.setFullScreen(true);
                dialog.setTitle(R.string.dlg_delete);
                dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                dialog.show();
            }
            else {
                // Reporting runs in the background without waiting for a result, and the success
                // toast appears at once.
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        BigCircleServerFactory.reportBigCircleItem(deleteId);
                    }
                });
                ViewHelper.showToast(Global.getString(R.string.reportSuccess));
            }
        }
    }

    /**
     * Receives the string-resource id of the tapped row and, as the first tag object, the
     * IFeedBean it was opened for; rows not listed here are ignored.
     */
    public SquareShareDialog.SquareShareDialogItemClickListener moreDialogListener = new SquareShareDialog.SquareShareDialogItemClickListener() {
        @Override
        public void clickSquareShareDialogItem(int rowId, Object... tagObject) {
            IFeedBean bean = (IFeedBean) tagObject[0];
            switch (rowId) {
                case R.string.trans_share_weixin_visible:
                    // Each share row maps to a channel key passed to BigCircleHelper.shareToApp,
                    // and the host activity is cast to SNSBaseActivity.
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "weixin");
                    break;
                case R.string.trans_share_weixin_circle_visible:
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "WX_FRIEND");
                    break;
                case R.string.share_to_circle:
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "SHARE_CIRCLE");
                    break;
                case R.string.share_to_chat:
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "SHARE_CHAT");
                    break;
                case R.string.trans_share_weibo_visible:
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "weibo");
                    break;
                case R.string.trans_share_facebook_visible:
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "facebook");
                    break;
                case R.string.dlg_share_other:
                    BigCircleHelper.shareToApp((SNSBaseActivity)getUI().getActivity(), bean, "SHARE_MORE");
                    break;
                case R.string.btn_edit:
                    // For an InteractionsBean, its medium is edited rather than the wrapper
                    // itself; 319 is the request code for the result.
                    getUI().startActivityForResult(CirclePublishFeedActivity.getStartToEditActivityIntent(getUI().getContext(), bean instanceof InteractionsBean? ((InteractionsBean) bean).medium: bean), 319);
                    break;
                case R.string.btn_remove:
                    toReportOrDelete(bean, true);
                    break;
                case R.string.report:
                    toReportOrDelete(bean, false);
                    break;
            }
        }
    };

    /**
     * Wraps a single image into a new media bean stamped with the current user and the current
     * time, then opens the publish screen.
     */
    public void toYoutubeUpload(BigCircleImage image, CircleSubject subject) {
        ArrayList<BigCircleImage> list = new ArrayList<>();
        list.add(image);
        BigCircleMediaBean bean = new BigCircleMediaBean(list);
        bean.user_id = Global.getUser().id;
        bean.subject = subject;
        bean.taken_at_gmt = System.currentTimeMillis();
        Global.toPublishActivity(getUI().getContext(), bean);
    }

    /**
     * Builds a media bean from picked items: Uri entries are resolved to file paths with their
     * image size, and any other entry is taken as a Photo.
     */
    public void toUpload(Parcelable[] uris, long takenTime, CircleSubject subject) {
        ArrayList<BigCircleImage> list = new ArrayList<>();
        if(uris != null) {
            for (Parcelable parcelable : uris) {
                if(parcelable instanceof Uri) {
                    Uri uri = (Uri)parcelable;
                    String path = GetContentHelper.getRealPathFromURI(uri);
                    BigCircleImage image;
                    // A Uri whose path cannot be resolved is skipped, so the list may be shorter
                    // than the input, or empty.
                    if(!TextUtils.isEmpty(path)) {
                        image = new BigCircleImage(path);
                        // getImageSize returns width at index 0 and height at index 1.
                        int[] size = CalendarHelper.getImageSize(path);
                        image.picture_width = size[0];
                        image.picture_height = size[1];

                        list.add(image);
                    }
                }
                else {
                    list.add(new BigCircleImage((Photo)parcelable));
                }
            }
        }
        // The publish screen is opened even when uris is null or every entry was skipped.
        BigCircleMediaBean bean = new BigCircleMediaBean(list);
        bean.user_id = Global.getUser().id;
        bean.subject = subject;
        bean.taken_at_gmt = takenTime;
        Global.toPublishActivity(getUI().getContext(), bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCommentEvent event) {
        // Runs on the main thread and hands the commented bean to the adapter to update its row.
        getUI().mFeedsAdapter.updateMedia(event.bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigCircleMediaBeanEvent event) {
        if(getUI() == null || getUI().mFeedsAdapter == null) {
            return;
        }

        // Edit and Delete go straight to the adapter. Add inserts a new media bean only into feeds
        // that show its channel: street in mode 1, circle in modes 2 and 3.
        switch (event.action) {
            case Edit:
                getUI().mFeedsAdapter.updateMedia(event.bean);
                break;
            case Delete:
                getUI().mFeedsAdapter.removeMedia(event.deleteId);
                break;
            case Add:
                if(event.bean instanceof BigCircleMediaBean) {
                    if("street".equals(event.bean.getChannel()) && getUI().mFeedMode == 1) {
                        getUI().mFeedsAdapter.addMedia((BigCircleMediaBean)event.bean);
                        getUI().mFeedsAdapter.notifyDataSetChanged();
                    }
                    else if("circle".equals(event.bean.getChannel()) && (getUI().mFeedMode == 2 || getUI().mFeedMode == 3)) {
                        getUI().mFeedsAdapter.addMedia((BigCircleMediaBean)event.bean);
                        getUI().mFeedsAdapter.notifyDataSetChanged();
                    }

                    // The empty view is hidden for any added media bean, even one whose channel
                    // does not match this feed.
                    getUI().hideEmptyView();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostMediaRightNowEvent event) {
        if(getUI() == null) {
            return;
        }

        // Only the mode-1 feed reacts, by running the fragment's upload action.
        if(getUI().mFeedMode == 1) {
            getUI().clickUploadBtn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelWantEvent event) {
        if(getUI() == null || event.mBean == null) {
            return;
        }

        // Mode 5 removes the row by the bean's id. Other modes pass the bean, or an
        // InteractionsBean's medium, to the Edit path above so the row shows its changed state.
        if(getUI().mFeedMode == 5) {
            getUI().mFeedsAdapter.removeMedia(event.mBean.id);
        }
        else {
            onEvent(new BigCircleMediaBeanEvent(event.mBean instanceof InteractionsBean ? ((InteractionsBean)event.mBean).medium : event.mBean, BigCircleMediaBeanEvent.Action.Edit));
        }
    }
}
