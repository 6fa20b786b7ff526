/*
 * Renders one notification row and reports row taps over EventBus as CircleNotifyDirectEvent. The
 * row shows an avatar, a relative time, a title, content text, and a thumbnail chosen from the
 * open URL and type. setData stores the model and then runs the setters, each of which reads that
 * stored entity. For moment-backed notifications the thumbnail data is restored off the main
 * thread. It is drawn only if the holder still shows the same model when the result arrives, since
 * a recycled holder may have been rebound.
 */
package com.seltanex.soltefen.views.babycircle.notifymessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotifyViewVH extends BaseHolder {

    @BindView(R.id.iv_baby_avatar)
    public ImageView mAvatarIV;
    @BindView(R.id.tv_des)
    public TextView mContentTV;
    @BindView(R.id.tv_parent_name)
    public TextView mTitleTV;
    @BindView(R.id.tv_time)
    public TextView mTimeTV;
    @BindView(R.id.iv_image)
    public ImageView mImageIv;
    /**
     * Set by setData and read by every setter and by the click handler. It is replaced whenever
     * the holder is reused for another row.
     */
    public NotificationV2Model entity;

    public NotifyViewVH(View view) {
        super(view);
    }

    public void setData(NotificationV2Model entity) {
        this.entity = entity;
        setAvatar();
        setTime();
        setTitle();
        setContent();
        setImage();
    }

    private void setAvatar() {
        setIconWithImageView(mAvatarIV);
    }

    private void setTime() {
        if (entity != null && entity.time > 0) {
            // The value is multiplied by 1000L in long arithmetic to get milliseconds. A time of
            // zero or less hides the view instead.
            mTimeTV.setText(DateHelper.getDistanceNowTime(entity.time * 1000L, true, false, true));
            mTimeTV.setVisibility(View.VISIBLE);
        } else {
            mTimeTV.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        // The relation label is used only when the baby is known locally and the label is
        // non-empty. Otherwise the sender name in who is shown.
        if (BabyProvider.getInstance().getBabyById(entity.baby_id) != null && !TextUtils.isEmpty(entity.from_relation)) {
            mTitleTV.setText(entity.from_relation);
        } else {
            mTitleTV.setText(entity.who);
        }
    }

    private void setContent() {
        // A type other than like or comment gets an empty text and no drawable.
        if ("like".equals(entity.type)) {
            mContentTV.setText("");
            mContentTV.setCompoundDrawables(ResourceUtils.getDrawable(R.drawable.icon_baby_circle_btn_like_light), null, null, null);
        } else if ("comment".equals(entity.type)) {
            StringBuilder content = new StringBuilder();
            // For a reply the text becomes the reply string, then reply_name, then ": ", then the
            // content.
            if (entity.reply) {
                content.append(Global.getString(R.string.replyBaby)).append(entity.reply_name).append(": ");
            }
            mContentTV.setText(content.append(entity.content).toString());
            // The transparent drawable replaces a like icon that an earlier bind may have left on
            // this recycled view.
            mContentTV.setCompoundDrawables(ResourceUtils.getDrawable(R.drawable.transparent), null, null, null);
        } else {
            mContentTV.setText("");
            mContentTV.setCompoundDrawables(null, null, null, null);
        }
    }

    @OnClick({R.id.item_new_notify_ll})
    public void onClick(View view) {
        if (entity != null) {
            // The subscribing activity decides whether this notification opens anything.
            EventBus.getDefault().post(new CircleNotifyDirectEvent(entity));
        }
    }

    /**
     * Tries the sender's picture first, then the local baby's circle avatar, then the system icon.
     */
    public void setIconWithImageView(ImageView imageView) {
        //News消息可能有发送人头像
        if (!TextUtils.isEmpty(entity.from_profile_picture)) {
            ImageLoaderHelper.getInstance().showCircle(entity.from_profile_picture, imageView);
        } else {
            Baby baby = BabyProvider.getInstance().getBabyById(entity.baby_id);
            if (baby != null) {
                ViewHelper.showBabyCircleAvatar(baby, imageView);
            } else {
                imageView.setImageResource(R.drawable.notice_icon_system);
            }
        }
    }

    private void setImage() {
        // On an early return the image is hidden.
        if (entity == null || TextUtils.isEmpty(entity.open_url)) {
            mImageIv.setVisibility(View.GONE);
            return;
        }
        mImageIv.setVisibility(View.VISIBLE);
        // The checks run in order and the first match wins. For example, a URL containing both
        // rich_text and birthday shows the diary icon.
        if (entity.open_url.contains("rich_text")) {//日记
            mImageIv.setImageResource(R.drawable.notification_v2_diary);
        } else if (entity.open_url.contains("growth_event")) {
            mImageIv.setImageResource(R.drawable.icon_milestone_notify);
        } else if (entity.open_url.contains("birthday")) {
            mImageIv.setImageResource(R.drawable.icon_circle_birthday);
        } else if ("red_like".equals(entity.type)) {
            mImageIv.setImageResource(R.drawable.notification_v2_redbag);
        } else {
            // restoreMoment runs on the computation scheduler. entity.moments is then read on the
            // main thread.
            if (!TextUtils.isEmpty(entity.momentsStr) || entity.open_url.contains("yesteryear") || entity.open_url.contains("collection")) {//时光机和Moment则从moments中取图片
                Single.just(entity)
                        .map(new Func1<NotificationV2Model, NotificationV2Model>() {
                            @Override
                            public NotificationV2Model call(NotificationV2Model entity) {
                                entity.restoreMoment();
                                return entity;
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                            @Override
                            public void onNext(NotificationV2Model temp) {
                                // temp == entity confirms the holder was not rebound meanwhile; a
                                // stale result is dropped. With no moments, the view stays visible
                                // with whatever image it already had.
                                if (temp == entity && entity.moments != null && entity.moments.size() > 0) {
                                    NMoment moment = entity.moments.get(0);
                                    // Video and picture moments show a small thumbnail. Any other
                                    // moment kind falls back to the diary icon.
                                    if (moment.isVideo() || moment.isPicture()) {
                                        ImageLoaderHelper.getInstance()
                                                .show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mImageIv);
                                    } else {
                                        mImageIv.setImageResource(R.drawable.notification_v2_diary);
                                    }
                                }
                            }
                        });
            } else {
                // With no moments, and neither yesteryear nor collection in the URL, the thumbnail
                // is hidden.
                mImageIv.setVisibility(View.GONE);
            }
        }
    }
}
