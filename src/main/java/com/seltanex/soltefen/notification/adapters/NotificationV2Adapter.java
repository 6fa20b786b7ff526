/*
 * Binds notification rows into a RecyclerView and shows a single loading footer until a list is
 * supplied through setData. onBindViewHolder fetches the model for the position and hands it, with
 * the adapter and position, to NotificationV2ViewHolder. The holder's setData then runs a fixed
 * chain of setters for avatar, time, title, content, image and read state. Each setter hides or
 * defaults its view when the model or field is missing, so recycled rows do not keep stale
 * content. A click marks the notification read, asks the adapter to rebind the row, then opens the
 * notification URL or an intent built by NotificationManager, resolving the target moment first
 * when the intent is flagged as text.
 */
package com.seltanex.soltefen.notification.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.diary.DiaryActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.notification.view.NotificationV2ImageView;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotificationV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LOADING = 1;
    /**
     * Null means no data has arrived yet, which makes the adapter report one loading row. setData
     * stores the caller's list reference without notifying RecyclerView, so the caller must
     * refresh the view.
     */
    private List<NotificationV2Model> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_LOADING:
                view = inflater.inflate(R.layout.list_footer_loading, parent, false);
                holder = new HomeListLoadingViewHolder(view);
                break;
            case TYPE_DEFAULT:
                view = inflater.inflate(R.layout.notification_v2_item, parent, false);
                holder = new NotificationV2ViewHolder(view);
                break;
            // getItemViewType only returns the two declared types, so this adapter never reaches
            // this branch.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_LOADING:
                ((HomeListLoadingViewHolder)holder).setLoadingShow(true);
                break;
            case TYPE_DEFAULT:
                // Stays null if the list is shorter than the position; the holder's setters treat
                // a null model as empty and hide or default every view.
                NotificationV2Model model = null;
                if(mData != null && position < mData.size()) {
                    model = mData.get(position);
                }
                ((NotificationV2ViewHolder)holder).setData(this, position, model);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 1, which is the loading row. An empty list gives 0 rows, so
        // no footer shows once an empty result has been set.
        return mData == null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        //1 means loading view
        if(mData == null
                && position == getItemCount() - 1)
            return TYPE_LOADING;
        return TYPE_DEFAULT;
    }

    public void setData(List<NotificationV2Model> data) {
        mData = data;
    }

    public static class NotificationV2ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RelativeLayout mRoot;
        private ImageView mAvatarIV;
        private ImageView mMoreIV;
        private TextView mTitleTV;
        private TextView mTimeTV;
        private TextView mContentTV;
        /**
         * Four thumbnail slots that the caption-update path in setImage fills in order; the array
         * length is also the threshold for the more icon.
         */
        private ImageView[] mMomentIVS;
        private NotificationV2ImageView mIV;
        private LinearLayout mMomentLL;

        private NotificationV2Model mData;
        /**
         * Adapter position captured at bind time; onClick uses it to request a rebind of this row
         * after marking it read.
         */
        private int mPosition;
        //use to refresh notify item
        private NotificationV2Adapter mAdapter;

        public NotificationV2ViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.notification_v2_item_root);
            mAvatarIV = itemView.findViewById(R.id.notification_v2_item_avatarIV);
            mTimeTV = itemView.findViewById(R.id.notification_v2_item_timeTV);
            mTitleTV = itemView.findViewById(R.id.notification_v2_item_titleTV);
            mContentTV = itemView.findViewById(R.id.notification_v2_item_contentTV);
            mIV = itemView.findViewById(R.id.notification_v2_item_IV);
            mMomentLL = itemView.findViewById(R.id.notification_v2_item_momentsLL);
            mMomentIVS = new ImageView[4];
            mMomentIVS[0] = itemView.findViewById(R.id.notification_v2_item_momentsIV1);
            mMomentIVS[1] = itemView.findViewById(R.id.notification_v2_item_momentsIV2);
            mMomentIVS[2] = itemView.findViewById(R.id.notification_v2_item_momentsIV3);
            mMomentIVS[3] = itemView.findViewById(R.id.notification_v2_item_momentsIV4);
            mMoreIV = itemView.findViewById(R.id.notification_v2_item_momentsIVMore);
            mRoot.setOnClickListener(this);
        }

        /**
         * Position, adapter and model are stored before the setters run because each setter reads
         * these fields rather than parameters. setImage's async callback compares against this
         * mData to recognise stale results.
         */
        public void setData(NotificationV2Adapter adapter, int position, NotificationV2Model model) {
            mPosition = position;
            mAdapter = adapter;
            mData = model;
            setAvatar();
            setTime();
            setTitle();
            setContent();
            setImage();
            setRead();
        }

        private void setAvatar() {
            if (mData != null)
                mData.setIconWithImageView(mAvatarIV);
            else {
                // Removes any click listener a previous binding may have left on the recycled
                // avatar view, then shows the system icon.
                mAvatarIV.setOnClickListener(null);
                mAvatarIV.setImageResource(R.drawable.notice_icon_system);
            }
        }

        private void setTime() {
            // A zero or negative time hides the label. The value is multiplied by 1000 before
            // formatting, so it is treated as seconds: 1500 becomes 1,500,000 milliseconds.
            if (mData != null && mData.time > 0L) {
                mTimeTV.setText(DateHelper.getDistanceNowTime(mData.time * 1000L));

                mTimeTV.setVisibility(View.VISIBLE);
            } else {
                mTimeTV.setVisibility(View.GONE);
            }
        }

        private void setTitle() {
            if (mData != null && !TextUtils.isEmpty(mData.msg)) {
                mData.setTitleWithTextView(mTitleTV);

                mTitleTV.setVisibility(View.VISIBLE);
            } else {
                mTitleTV.setVisibility(View.GONE);
            }
        }

        private void setContent() {
            if (mData == null || TextUtils.isEmpty(mData.content)) {
                mContentTV.setVisibility(View.GONE);
            } else {
                mContentTV.setText(mData.content);
                mContentTV.setVisibility(View.VISIBLE);
            }
        }

        private void setImage() {
            // Both image areas start hidden because the holder is recycled; each branch below
            // re-shows only the area it fills.
            mMomentLL.setVisibility(View.GONE);
            mIV.setVisibility(View.GONE);
            if (mData != null && !TextUtils.isEmpty(mData.momentsStr)) {
                //restoreMoment() runs off the main thread
                if ("updateCaption".equals(mData.category)) {
                    Single
                            .just(mData)
                            .map(new Func1<NotificationV2Model, NotificationV2Model>() {
                                @Override
                                public NotificationV2Model call(NotificationV2Model model) {
                                    // The callback below reads model.moments after this call, so
                                    // this step must finish before the views are filled.
                                    model.restoreMoment();
                                    return model;
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                                @Override
                                public void onNext(NotificationV2Model model) {
                                    // The holder may have been rebound to another notification
                                    // while restoreMoment ran. A result for an older model is
                                    // dropped so it cannot overwrite the current row.
                                    if (model != mData) {
                                        return;
                                    }
                                    if (mData.moments != null
                                            && mData.moments.size() > 0) {

                                        // i advances only when an image view is filled or hidden
                                        int index = 0;
                                        // index walks the moments while i walks the slots, and
                                        // moments that are neither video nor picture are skipped
                                        // without using a slot. Example with moments [text,
                                        // picture, video]: index 0 is skipped, index 1 fills slot
                                        // 0, index 2 fills slot 1, and indexes 3 and 4 are past
                                        // the list and hide slots 2 and 3.
                                        for (int i = 0; i < mMomentIVS.length; ) {
                                            if (index < mData.moments.size()) {
                                                NMoment tmpMoment = mData.moments.get(index);
                                                if (tmpMoment.isVideo() || tmpMoment.isPicture()) {
                                                    ImageLoaderHelper.getInstance().show(tmpMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mMomentIVS[i]);
                                                    mMomentIVS[i].setVisibility(View.VISIBLE);
                                                    i++;
                                                }
                                            } else {
                                                mMomentIVS[i].setVisibility(View.GONE);
                                                i++;
                                            }
                                            index++;
                                        }

                                        // Compares the total moment count, skipped non-image
                                        // moments included, with the four slots. Five moments show
                                        // the more icon even if only two of them are pictures.
                                        if (mData.moments.size() > mMomentIVS.length)
                                            mMoreIV.setVisibility(View.VISIBLE);
                                        else
                                            mMoreIV.setVisibility(View.GONE);

                                        mMomentLL.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                } else {
                    mIV.setData(mData);
                    mIV.setVisibility(View.VISIBLE);
                }
            } else if (mData != null) {
                mIV.setVisibility(View.VISIBLE);
                if (mData.texts == 1) {
                    mIV.setImageResource(R.drawable.notification_v2_diary);
                } else if ("request".equals(mData.type) || "baby_friend".equals(mData.type)) {
                    mIV.setImageResource(R.drawable.notification_v2_invite);
                } else if ("baby_gift".equals(mData.type)) {
                    mIV.setImageResource(R.drawable.notification_v2_redbag);
                } else if (!TextUtils.isEmpty(mData.open_url) && mData.open_url.contains("time_capsules")) {
                    mIV.setImageResource(R.drawable.notification_v2_letter);
                } else if (!TextUtils.isEmpty(mData.open_url) && mData.open_url.contains("growth_events")) {
                    mIV.setImageResource(R.drawable.icon_milestone_notify);
                }else {
                    mIV.setVisibility(View.GONE);
                }
            }
        }

        private void setRead() {
            // Unread or missing models draw at full opacity; read ones are dimmed to half.
            if (mData == null || !mData.read) {
                mRoot.setAlpha(1);
            } else {
                mRoot.setAlpha(0.5f);
            }
        }

        @Override
        public void onClick(View v) {
            //read
            NotificationV2Model data = mData;
            // The flag is set locally before notifying the adapter, so the rebind from
            // notifyItemChanged runs setRead with read true and dims the row. NotificationManager
            // records the change by id. A notification that is already read skips this block.
            if (!data.read) {
                data.read = true;
                NotificationManager.getInstance().setNotificationRead(data.id);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mPosition, "FUCK");
                }
            }
            //click
            if (!TextUtils.isEmpty(data.open_url)) {
                SwitchToUriHelper.switchTo(v.getContext(), Uri.parse(data.open_url), "main_webview");
            }
            else {
                Intent intent = NotificationManager.getInstance().getNotificationsIntent(v.getContext(), data);
                StatisticsProcesser.getInstance().postLaunchStatistics(false, data.category, data.type);
                // The try covers reading the intent extra and startActivity; a failure is logged
                // with the intent's string form and does not crash the click. nMomentCheck starts
                // asynchronously, so its later startActivity runs outside this try.
                try {
                    if (intent != null) {
                        // A true "text" extra means the target activity depends on the moment's
                        // type, which must be looked up before starting.
                        if (intent.getBooleanExtra("text", false)) {
                            nMomentCheck(v.getContext(), intent);
                        } else {
                            v.getContext().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    LogForServer.e("通知跳转错误:", intent + "");
                }
            }
        }

        /**
         * Reads the moment id from the intent's "tag" extra and looks it up in the local store,
         * falling back to the server, on the io scheduler. On the main thread it then sets the
         * intent's target class and starts it. A null moment starts nothing, and errors go to the
         * base subscriber's onError.
         */
        private void nMomentCheck(final Context context, final Intent intent) {
            Single.just(intent.getStringExtra("tag"))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, NMoment>() {
                        @Override
                        public NMoment call(String momentId) {
                            NMoment momentDB = NMomentFactory.getInstance().getMomentById(momentId);
                            if (momentDB == null)
                                momentDB = NMomentFactory.getInstance().getMomentFromServer(momentId);
                            return momentDB;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<NMoment>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(NMoment nMoment) {
                            super.onNext(nMoment);
                            if (nMoment == null) {
                                return;
                            }

                            // Text and rich text moments open DiaryActivity; any other type opens
                            // AlbumDetailActivity.
                            if ("text".equals(nMoment.type) || "rich_text".equals(nMoment.type))
                                intent.setClass(context, DiaryActivity.class);
                            else
                                intent.setClass(context, AlbumDetailActivity.class);

                            context.startActivity(intent);
                        }
                    });
        }
    }
}
