/*
 * Fills a RecyclerView with notification rows, or with a single loading row while no list has been
 * given. Each row's holder binds avatar, relative time, title, content, a thumbnail area and
 * read-state dimming from one NotificationV2Model, and hides text parts whose data is missing. A
 * tap marks the notification read locally and through NotificationManager, rebinds the row, then
 * opens the notification's URL. Without a URL it opens the Intent NotificationManager builds, and
 * moment-based Intents are resolved off the main thread to pick the diary or album detail screen.
 * Two Rx chains move model and moment work onto background schedulers and deliver results on the
 * main thread.
 */
package com.seltanex.soltefen.views.notification.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.notification.view.NotificationV2ImageView;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotificationV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one row plus the model and adapter position it was last bound to. onClick
     * passes that position to notifyItemChanged.
     */
    public static class NotificationV2ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mRoot;
        private ImageView mAvatarIV;
        private TextView mTimeTV;
        private TextView mTitleTV;
        private TextView mContentTV;
        private NotificationV2ImageView mIV;
        private LinearLayout mMomentLL;
        private ImageView mMoreIV;
        /**
         * Four thumbnail slots, filled in order with picture or video moments. Extra moments
         * appear only as the more indicator.
         */
        private ImageView[] mMomentIVS;

        private int mPosition;
        private NotificationV2Model mData;
        private NotificationV2Adapter mAdapter;

        public NotificationV2ViewHolder(View itemView) {
            super(itemView);

            mRoot = (RelativeLayout) itemView.findViewById(R.id.notification_v2_item_root);
            mAvatarIV = (ImageView) itemView.findViewById(R.id.notification_v2_item_avatarIV);
            mTimeTV = (TextView) itemView.findViewById(R.id.notification_v2_item_timeTV);
            mTitleTV = (TextView) itemView.findViewById(R.id.notification_v2_item_titleTV);
            mContentTV = (TextView) itemView.findViewById(R.id.notification_v2_item_contentTV);
            mIV = (NotificationV2ImageView) itemView.findViewById(R.id.notification_v2_item_IV);
            mMomentLL = (LinearLayout) itemView.findViewById(R.id.notification_v2_item_momentsLL);
            mMomentIVS = new ImageView[4];
            mMomentIVS[0] = (ImageView) itemView.findViewById(R.id.notification_v2_item_momentsIV1);
            mMomentIVS[1] = (ImageView) itemView.findViewById(R.id.notification_v2_item_momentsIV2);
            mMomentIVS[2] = (ImageView) itemView.findViewById(R.id.notification_v2_item_momentsIV3);
            mMomentIVS[3] = (ImageView) itemView.findViewById(R.id.notification_v2_item_momentsIV4);
            mMoreIV = (ImageView) itemView.findViewById(R.id.notification_v2_item_momentsIVMore);

            mRoot.setOnClickListener(this);
        }

        /**
         * Runs on every bind, so each setter below sets visibility on both branches: a recycled
         * holder still shows the previous row's state. data may be null when the position lies
         * past the list.
         */
        public void setData(NotificationV2Adapter adapter, int position, NotificationV2Model data) {
            mPosition = position;
            mAdapter = adapter;
            mData = data;

            setAvatar();
            setTime();
            setTitle();
            setContent();
            setImage();
            setRead();
        }

        private void setAvatar() {
            if(mData != null) {
                mData.setIconWithImageView(mAvatarIV);
            } else {
                mAvatarIV.setOnClickListener(null);
                mAvatarIV.setImageResource(R.drawable.notice_icon_system);
            }
        }
        private void setTime() {
            if(mData != null && mData.time > 0) {
                // The model's time is multiplied by 1000, so it is treated as seconds and passed
                // on as milliseconds.
                mTimeTV.setText(DateHelper.getDistanceNowTime(mData.time * 1000));
                mTimeTV.setVisibility(View.VISIBLE);
            } else {
                mTimeTV.setVisibility(View.GONE);
            }
        }
        private void setTitle() {
            if(mData != null && !TextUtils.isEmpty(mData.msg)) {
                mData.setTitleWithTextView(mTitleTV);
                mTitleTV.setVisibility(View.VISIBLE);
            } else {
                mTitleTV.setVisibility(View.GONE);
            }
        }
        private void setContent() {
            if(mData != null && !TextUtils.isEmpty(mData.content)) {
                mContentTV.setText(mData.content);
                mContentTV.setVisibility(View.VISIBLE);
            } else {
                mContentTV.setVisibility(View.GONE);
            }
        }
        private void setImage() {
            // Both image areas start hidden on each bind, so a recycled row never keeps the
            // previous notification's thumbnails.
            mMomentLL.setVisibility(View.GONE);
            mIV.setVisibility(View.GONE);

            if(mData != null && !TextUtils.isEmpty(mData.momentsStr)) {
                if("updateCaption".equals(mData.category)) {
                    Single.just(mData)
                            .map(new Func1<NotificationV2Model, NotificationV2Model>() {
                                @Override
                                public NotificationV2Model call(NotificationV2Model notificationV2Model) {
                                    // restoreMoment runs on the computation scheduler, off the
                                    // main thread, and the result is delivered on the main thread.
                                    notificationV2Model.restoreMoment();

                                    return notificationV2Model;
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                                @Override
                                public void onNext(NotificationV2Model notificationV2Model) {
                                    // The identity check drops the result if this holder was
                                    // rebound to another model while restoreMoment was running.
                                    // Nothing is shown if no moments were restored.
                                    if (notificationV2Model == mData && mData.moments != null && mData.moments.size() > 0) {
                                        int i = 0;
                                        // i walks the moments and j walks the four slots. A moment
                                        // that is neither picture nor video undoes the j step, so
                                        // the next moment fills the same slot. With moments text,
                                        // picture, picture, slots 0 and 1 show the two pictures
                                        // and slots 2 and 3 are hidden.
                                        for (int j = 0; j < mMomentIVS.length; j++,i++) {
                                            if (i < mData.moments.size()) {
                                                NMoment moment = mData.moments.get(i);
                                                if (!moment.isVideo() && !moment.isPicture()) {
                                                    j--;
                                                    continue;
                                                }
                                                ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mMomentIVS[j]);
                                                mMomentIVS[j].setVisibility(View.VISIBLE);
                                            } else {
                                                mMomentIVS[j].setVisibility(View.GONE);
                                            }
                                        }
                                        // Compares the total moment count, including skipped
                                        // non-media moments, against the four slots.
                                        if(mData.moments.size() > mMomentIVS.length) {
                                            mMoreIV.setVisibility(View.VISIBLE);
                                        } else {
                                            mMoreIV.setVisibility(View.GONE);
                                        }

                                        mMomentLL.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                } else {
                    mIV.setData(mData);
                    mIV.setVisibility(View.VISIBLE);
                }
            } else if(mData != null){
                // Without moments, the first matching rule picks a fixed icon: texts equal to 1,
                // then the request or baby_friend types, then baby_gift, then open_url containing
                // time_capsules or growth_events. If none matches, the image stays hidden.
                mIV.setVisibility(View.VISIBLE);
                if(mData.texts == 1) {
                    mIV.setImageResource(R.drawable.notification_v2_diary);
                } else if("request".equals(mData.type) || "baby_friend".equals(mData.type)) {
                    mIV.setImageResource(R.drawable.notification_v2_invite);
                } else if("baby_gift".equals(mData.type)) {
                    mIV.setImageResource(R.drawable.notification_v2_redbag);
                } else if(!TextUtils.isEmpty(mData.open_url) && mData.open_url.contains("time_capsules")) {
                    mIV.setImageResource(R.drawable.notification_v2_letter);
                } else if(!TextUtils.isEmpty(mData.open_url) && mData.open_url.contains("growth_events")) {
                    mIV.setImageResource(R.drawable.icon_milestone_notify);
                } else {
                    mIV.setVisibility(View.GONE);
                }
            }
        }

        private void setRead() {
            if(mData != null && mData.read) {
                // Read rows are drawn at half opacity.
                mRoot.setAlpha(0.5f);
            } else {
                mRoot.setAlpha(1);
            }
        }

        @Override
        public void onClick(View v) {
            // Marking read updates the model in place and informs NotificationManager by id. This
            // adapter never reads the payload; its two-argument onBindViewHolder rebinds the whole
            // row, so setRead applies the dimmed alpha.
            if(!mData.read) {
                mData.read = true;
                NotificationManager.getInstance().setNotificationRead(mData.id);
                if(mAdapter != null) mAdapter.notifyItemChanged(mPosition, "FUCK");
            }

            // A non-empty open_url takes priority over the Intent route and skips the launch
            // statistics.
            if(!TextUtils.isEmpty(mData.open_url)) {
                SwitchToUriHelper.switchTo(v.getContext(), Uri.parse(mData.open_url), "main_webview");
            } else {
                Intent intent = NotificationManager.getInstance().getNotificationsIntent(v.getContext(), mData);
                StatisticsProcesser.getInstance().postLaunchStatistics(false,mData.category,mData.type);
                if(intent != null) {
                    try {
                        // A true text extra means the target depends on the moment's type, which
                        // nMomentCheck resolves asynchronously. Errors there reach the
                        // subscriber's onError, not this catch.
                        if(intent.getBooleanExtra("text", false)) {
                            nMomentCheck(v.getContext(), intent);
                        } else {
                            v.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogForServer.e("通知跳转错误:", intent + "");
                    }
                }
            }
        }

        /**
         * Uses the Intent's tag extra as a moment id, looking it up locally first and then falling
         * back to the server, both on the io scheduler. On the main thread it retargets the same
         * Intent, keeping its extras, to DiaryActivity for text and rich_text moments and to
         * AlbumDetailActivity otherwise. A moment found nowhere launches nothing.
         */
        private void nMomentCheck(final Context content, final Intent intent){
            Single.just(intent.getStringExtra("tag"))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, NMoment>() {
                        @Override
                        public NMoment call(String id) {
                            NMoment moment = NMomentFactory.getInstance().getMomentById(id);
                            if(moment == null) moment = NMomentFactory.getInstance().getMomentFromServer(id);

                            return moment;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<NMoment>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(NMoment moment) {
                            super.onNext(moment);
                            if (moment == null) return;
                            if ("text".equals(moment.type) || "rich_text".equals(moment.type)) {
                                intent.setClass(content, DiaryActivity.class);
                            } else {
                                intent.setClass(content, AlbumDetailActivity.class);
                            }
                            content.startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Row kinds returned by getItemViewType. onCreateViewHolder returns null for any other value.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LOADING = 1;

    /**
     * Null means no list has been set yet, which shows one loading row. An empty list shows no
     * rows.
     */
    private List<NotificationV2Model> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_DEFAULT:
                View itemView = inflater.inflate(R.layout.notification_v2_item, parent, false);
                return new NotificationV2ViewHolder(itemView);
            case TYPE_LOADING:
                View loadingItemView = inflater.inflate(R.layout.list_footer_loading, parent, false);
                return new HomeListLoadingViewHolder(loadingItemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationV2Model data;

        switch (getItemViewType(position)) {
            case TYPE_DEFAULT:
                // The bounds check guards positions outside the list by binding null, so the
                // holder hides its content.
                data = mData != null && position < mData.size() ? mData.get(position) : null;
                ((NotificationV2ViewHolder)holder).setData (this, position, data);
                break;
            case TYPE_LOADING:
                ((HomeListLoadingViewHolder) holder).setLoadingShow(true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the single position counted while mData is null is a loading row. Once a list is
        // set, every position is a notification.
        if(mData == null && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }

        return TYPE_DEFAULT;
    }

    public void setData(List<NotificationV2Model> data) {
        // Only stores the reference, so the caller has to notify the adapter for the RecyclerView
        // to refresh.
        mData = data;
    }
}
